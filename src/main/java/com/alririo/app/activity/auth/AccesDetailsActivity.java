/*
 * Shows a detail screen for one AccesListBean passed in as JSON. Its file image is placed in a
 * rounded, auto-playing banner, but only once a stored test-login flag is set; otherwise the user
 * is redirected to LoginTestActivity. A two-level list can also be filled from the
 * project-platform endpoint: each ModularAdapter row holds a three-column grid of QuickAdapter
 * items that open other screens by type code, and getDataList and setNewsState both push the
 * shared movies list into it. Push-open handling reads a notification payload from the intent, may
 * start a mini-program page through the WeChat SDK, and reports the open to JPush.
 */
package com.alririo.app.activity.auth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.HttpJsonBean;
import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.MovieBean;
import com.alririo.app.activity.MsgBean;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.activity.SimplePageHlep;
import com.alririo.app.activity.bean.AccesListBean;
import com.alririo.app.baselibrary.ScreenUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccesDetailsActivity extends AppCompatActivity {
    private MaterialHeader materialHeader;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;


    private ModularAdapter modularAdapter;

    /**
     * This is the shared backing list: getDataList clears and refills it, and setNewsState and
     * onActivityResult hand it to modularAdapter.replaceData.
     */
    private List<MovieBean.DataBean> movies;

    private final static String TAG = "yp>>>>>";
    /**
     * These are the JSON field names read from the push payload in handleOpenClick.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    // 推送通道类型的 Key
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private static final String KEY_MSGID = "msg_id";
    private RefreshLayout refreshLayout;
    private AccesListBean accesListBean;
    private SimplePageHlep simplePageHlep;

    private Banner banner;

    private TextView btn_towx;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesdetails);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        // ReadBoolean defaults to false, so until "istestlogin" is written true every open
        // redirects. The return keeps the rest of onCreate from running on an activity that is
        // already finishing.
        boolean istestlogin = MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin");
        if(!istestlogin){
            Intent intent = new Intent(AccesDetailsActivity.this, LoginTestActivity.class);
            startActivity(intent);
            finish();
            return;
        }



        // The "dataBean" extra is a JSON string parsed into AccesListBean; its sFile value is the
        // only entry added to imagesList, so the banner shows a single picture.
        String dataBean = getIntent().getStringExtra("dataBean");
        HttpJsonBean<AccesListBean> jsonBean = new HttpJsonBean<>(dataBean, AccesListBean.class);
        accesListBean = jsonBean.getBean();
        imagesList.add(accesListBean.getsFile());


        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes this screen and returns to whatever started it.
                finish();
            }
        });


        Banner banner = findViewById(R.id.banner);
        // The outline covers the whole view with 30px corners. On Android an outline alone only
        // shapes the shadow, so setClipToOutline(true) below is what actually rounds the drawn
        // images.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {

                // 变成圆角
                int left = 0;
                int top = 0;
                int right = view.getWidth();
                int bottom = view.getHeight();
                int radius = 30;
                outline.setRoundRect(left, top, right, bottom, radius);
            }
        });
        banner.setClipToOutline(true);
        // Pages change every 7000 ms while auto-play is on.
        banner.setDelayTime(7000);
        banner.isAutoPlay(true);
        banner.setImages(imagesList).setImageLoader(new GlideImageLoader()).start();

    }


    /**
     * This loader lets the banner delegate each image path, here the sFile string, to Glide for
     * loading into the page's ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);

        }

    }


    /**
     * Although it is declared below onCreate, this field initializer runs when the object is
     * constructed, so the list already exists when onCreate adds to it.
     */
    private List<String> imagesList = new ArrayList<>();
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        // Logs each MsgBean event as JSON on the main thread and does nothing else.
        Log.d(TAG, JSON.toJSONString(msgBean));
    }


    public void useBanner() {
    }

    public static class BannerItem {
        public int pic;
        public String title;

        public BannerItem() {
        }

        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {


        // A NewsBean event triggers a full refresh, which clears and refills the list instead of
        // appending a page.
        getDataList(true);

    }


    private void requestPermissions() {
        // Runtime permission requests exist only from API 23 (M), so older versions skip the call;
        // 100 is the request code that comes back in the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);

        }
    }

    private ArrayList<String> sidList = new ArrayList<>();

    //更新消息阅读状态
    private void setNewsState(String sId, int type) {
        // The current list is redrawn first, so the change shows before the server call.
        modularAdapter.replaceData(movies);


        if (sidList != null) {
            // Clearing before the add means each request carries exactly one id, serialized as a
            // JSON array such as ["a1"]. The response is ignored.
            sidList.clear();
        }
        sidList.add(sId);
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.setNewsStart);
        postRequest.tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type", type)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    //获取通知列表
    private void getappNoticeList() {

        // This always asks for page 1 with five items, and both callbacks ignore the result.
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appNoticeList);
        postRequest.tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage", 1)
                .params("sizePage", 5)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });


    }

    //获取列表

    private void getDataList(final Boolean isRefresh) {


        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appProjectPlatform);
        postRequest.tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        HttpJsonBean<MovieBean> jsonBean = new HttpJsonBean<>(s, MovieBean.class);
                        // A msg of "410" is treated as an ended login: islogin is set to false,
                        // LoginActivity opens and this screen finishes. The return keeps the list
                        // from being touched afterwards.
                        if (jsonBean.getBean() != null && jsonBean.getBean().getMsg() != null && jsonBean.getBean().getMsg().equals("410")) {

                            MySharedPreferences.WritBoolean(AccesDetailsActivity.this, "islogin", "islogin", false);


                            Intent intent = new Intent(AccesDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }


                        // The list is cleared whether or not isRefresh is set, so a load-more also
                        // replaces the rows rather than appending them.
                        if (movies != null && movies.size() != 0) {
                            movies.clear();

                            modularAdapter.replaceData(movies);
                        }

                        // Each returned DataBean is appended, and the adapter is then refreshed
                        // once with the whole list.
                        if (jsonBean.getBean() != null && jsonBean.getBean().getData() != null && jsonBean.getBean().getData().size() > 0 && jsonBean.getBean().getData() != null) {
                            for (MovieBean.DataBean dataBean : jsonBean.getBean().getData()) {
                                movies.add(dataBean);
                            }
                            modularAdapter.replaceData(movies);
                        }

                        // The spinner matching the request is stopped: finishRefresh for a
                        // pull-down, finishLoadMore otherwise. onError does the same, so the
                        // indicator is stopped on failure as well as on success.
                        if (isRefresh) {

                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();

                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isRefresh) {

                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();

                        }
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pushing movies again on return redraws rows that the returning screen may have changed.
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AccesDetailsActivity.this);
    }

    //处理推送通知的点击
    private void handleOpenClick() {

        String registrationID = JPushInterface.getRegistrationID(this);
        Log.d(TAG, registrationID);
        String content;

        // The intent's data URI is used first. If it is empty, the "JMessageExtra" extra is tried,
        // and when both are empty there is nothing to handle.
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        } else {
            content = null;
        }
        //没有 data 时从 extras 中读取推送信息
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + String.valueOf(content));
        if (TextUtils.isEmpty(content)) {

            return;
        }
        // The mini-program request is sent only when the parsed payload has n_extras with a
        // non-empty route. That route becomes the page path, and the release build is opened.
        HttpJsonBean<OfLineBean> offLineBeanBean = new HttpJsonBean<>(content, OfLineBean.class);

        if (offLineBeanBean.getBean() != null && offLineBeanBean.getBean().getN_extras() != null && !TextUtils.isEmpty(offLineBeanBean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID"); //自己的appId

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
            req.path = offLineBeanBean.getBean().getN_extras().getRoute(); //拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            api.sendReq(req);
        }

        try {
            // The raw content is parsed again with org.json. optString and optInt give "" and 0
            // for missing keys, so absent fields do not throw and only malformed JSON reaches the
            // catch.
            JSONObject jsonObject = new JSONObject(content);

            String msgId = jsonObject.optString(KEY_MSGID);
            byte pushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String alert = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);


            final StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(alert)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");

            sb.append("platform:").append(getPushSDKName(pushSDK));


            // Reporting passes the channel code and the raw payload, so the open is credited to
            // the channel that delivered it.
            JPushInterface.reportNotificationOpened(this, msgId, pushSDK, content);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps a channel code to a name. Codes without a case, such as 0 or 7, keep the default
     * "jpush", while 8 returns "fcm", for example.
     */
    private String getPushSDKName(byte pushSDK) {
        String sdkName = "jpush";
        switch (pushSDK) {
            case 1:
                sdkName = "xiaomi";
                break;
            case 2:
                sdkName = "huawei";
                break;
            case 3:
                sdkName = "meizu";
                break;
            case 4:
                sdkName = "oppo";
                break;
            case 5:
                sdkName = "vivo";
                break;
            case 6:
                sdkName = "asus";
                break;
            case 8:
                sdkName = "fcm";
                break;
        }
        return sdkName;
    }

    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        /**
         * Each row shows the item title above a nested grid built from the item's children.
         */
        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());
            RecyclerView recyclerView2 = helper.getView(R.id.recyclerView2);
            // A new QuickAdapter and three-column layout manager are made on every bind. A
            // recycled row therefore never keeps the previous row's children, and a row with no
            // children simply shows an empty grid.
            QuickAdapter adapter = new QuickAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(AccesDetailsActivity.this, 3, RecyclerView.VERTICAL, false);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(adapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(item.getChild()));
            if (item.getChild() != null && item.getChild().size() != 0) {
                adapter.replaceData(item.getChild());

            }

        }
    }


    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final MovieBean.DataBean.ChildBean item) {
            // Shows the child's icon through Glide and its title, plus an optional count badge.
            ImageView view = helper.getView(R.id.image_view);
            Glide.with(AccesDetailsActivity.this).load(item.getIcon()).into(view);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // The badge shows only for a non-empty count other than "0": "3" is visible, while ""
            // or "0" is gone. The text is set in either case.
            if (!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")) {
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
            }
            tv_num.setText(item.getNum());

            RelativeLayout LinearLayout_on = helper.getView(R.id.LinearLayout_on);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                LinearLayout_on.setVisibility(View.VISIBLE);
            } else {
                LinearLayout_on.setVisibility(View.VISIBLE);
            }


            LinearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when the title is empty. Type 26 opens
                    // SalesContractListActivity, 246 opens FactoryListActivity and 264 opens
                    // AccesListActivity; any other type does nothing.
                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        switch (item.getType()) {
                            case 26:
                                Intent intent = new Intent(AccesDetailsActivity.this, SalesContractListActivity.class);
                                startActivity(intent);
                                break;
                            case 246:
                                Intent intent1 = new Intent(AccesDetailsActivity.this, FactoryListActivity.class);
                                startActivity(intent1);
                                break;
                            case 264:
                                Intent intent2 = new Intent(AccesDetailsActivity.this, AccesListActivity.class);
                                startActivity(intent2);
                                break;


                        }
                    }

                }


            });

        }
    }

}
