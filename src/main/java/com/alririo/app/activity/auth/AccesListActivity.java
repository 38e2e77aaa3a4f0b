/*
 * Shows a one-column list of accessory records parsed from the bundled JSON in
 * AccesListBean.appJson, but only after a saved test-login flag is found; otherwise it redirects
 * to LoginTestActivity. onCreate registers with EventBus, wires the RecyclerView to
 * ModularAdapter, fills the list and hooks pull-to-refresh to reload it, and a posted NewsBean
 * also reloads it. It then posts a notice-list request and reads a push payload from the launching
 * Intent, which can open a WeChat mini program route and is reported to JPush as opened. The
 * movies list is the shared state that getDataList clears and refills and every adapter refresh
 * hands to replaceData.
 */
package com.alririo.app.activity.auth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

public class AccesListActivity extends AppCompatActivity {

    private static final String TAG = "yp>>>>>";
    /**
     * Keys read from the push payload JSON in handleOpenClick when reporting an opened
     * notification.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private SimplePageHlep simplePageHlep;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Bound to R.id.refreshLayout in onCreate; getDataList ends its refresh animation, so it must
     * be assigned before the first getDataList call.
     */
    private RefreshLayout refreshLayout;
    private TextView btn_towx;
    private RecyclerView recyclerView;

    private Banner banner;
    /**
     * Filled with three image URLs in onCreate after the login check passes.
     */
    private List<String> imagesList = new ArrayList<>();
    private ModularAdapter modularAdapter;
    /**
     * Backing list for ModularAdapter; getDataList clears and refills it, and onActivityResult and
     * setNewsState pass it to replaceData again.
     */
    private List<AccesListBean> movies;

    private MaterialHeader materialHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesslist);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep=new SimplePageHlep();

        // When the flag is false, the user goes to LoginTestActivity and this screen finishes; the
        // return skips view setup, EventBus registration and all loading.
        boolean istestlogin = MySharedPreferences.ReadBoolean(AccesListActivity.this, "istestlogin", "istestlogin");
        if (!istestlogin) {
            startActivity(new Intent(AccesListActivity.this, LoginTestActivity.class));
            finish();
            return;
        }
        Log.e("yp>>>>>>>>>>>>>>>>>>>registration_id", JPushInterface.getRegistrationID(AccesListActivity.this));
        imagesList.add("https://cdn.demo-shop.example/%E5%9B%BE3.jpg");
        imagesList.add("https://cdn.demo-shop.example/%E5%9B%BE2.jpg");
        imagesList.add("https://cdn.demo-shop.example/%E5%9B%BE1.png");
        // After this, onGetEventBus and onReceiveMsg receive posted MsgBean and NewsBean events on
        // the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The button only closes this screen.
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        modularAdapter = new ModularAdapter();
        // A grid with a span count of 1 lays rows out as a plain vertical list; the following
        // setOrientation call sets the same direction again.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(modularAdapter);
        // movies must exist before getDataList runs, because getDataList adds to it directly.
        movies = new ArrayList<>();
        modularAdapter.replaceData(movies);

        // Runs after refreshLayout is found, since getDataList calls finishRefresh and
        // finishLoadMore on it.
        getDataList(true);

        // Only pull-down refresh is enabled, and each refresh reloads the whole list from the
        // bundled JSON.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });
        modularAdapter.openLoadAnimation();

        getappNoticeList();

        // Reads the Intent that started this activity, so a tapped push notification is handled
        // when the screen opens.
        handleOpenClick();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        Log.d(TAG, JSON.toJSONString(msgBean));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the JPush badge count to zero whenever the screen returns to the foreground.
        JPushInterface.setBadgeNumber(AccesListActivity.this, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        getDataList(true);
    }

    /**
     * Asks for READ_PHONE_STATE with request code 100 on API 23 and above; older versions get no
     * runtime prompt.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }


    /**
     * Redraws the current rows, leaves sidList holding only sId, and posts that list as a JSON
     * array with type to setNewsStart; for sId "42" the sId parameter is ["42"]. The response is
     * not used.
     */
    private void setNewsState(String sId, int type) {
        modularAdapter.replaceData(movies);
        if (sidList != null && sidList.size() >= 0) {
            sidList.clear();
        }
        sidList.add(sId);
        PostRequest postRequest = OkHttpUtils
                .post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT).params("sId", JSON.toJSONString(sidList)).params("type", type);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Ids sent by setNewsStart; each setNewsStart call clears it first, so it holds at most the
     * one id just sent.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    /**
     * Requests page 1 of the notice list with 5 items per page, using the same tag and cache key
     * as setNewsStart; the response is not used.
     */
    private void getappNoticeList() {
        PostRequest postRequest = OkHttpUtils
                .post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT).params("currentPage", 1).params("sizePage", 5);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Loads from the local JSON string, not the network, so the refresh indicator is stopped in
     * the same call. replaceData runs after each added bean; with three beans it runs three times
     * and the last call shows all three.
     */
    private void getDataList(Boolean isDownload) {

        // Emptying the list and the adapter first keeps repeated refreshes from stacking duplicate
        // rows.
        if (movies != null && movies.size() != 0) {
            movies.clear();
            modularAdapter.replaceData(movies);
        }
        HttpJsonBean<AccesListBean> httpJsonBean = new HttpJsonBean<>(AccesListBean.appJson, AccesListBean.class);
        // When parsing yields no list, movies stays empty and the screen shows no rows, but the
        // refresh still finishes below.
        if (httpJsonBean.getBeanList() != null) {
            for (int i = 0; i < httpJsonBean.getBeanList().size(); i++) {
                movies.add(httpJsonBean.getBeanList().get(i));
                modularAdapter.replaceData(movies);
            }
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebinds the rows after any returning activity, whatever the request or result code.
        modularAdapter.replaceData(movies);
    }

    /**
     * Binds MovieBean child items to item_movie_item rows with an icon, a title, a count badge and
     * a tappable area.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {


        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, final MovieBean.DataBean.ChildBean item) {

            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(AccesListActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());

            TextView textView = helper.getView(R.id.tv_num);
            // The count shows only when it is non-empty and not "0"; "3" is shown, while "0" or ""
            // hides the view.
            if (!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            textView.setText(item.getNum());
            RelativeLayout linearLayout = helper.getView(R.id.LinearLayout_on);
            if (item == null || TextUtils.isEmpty(item.getUrl())) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a URL ignore the tap; otherwise the URL is used as the page
                    // path of a mini program opened in WeChat as the release build.
                    if (item == null || TextUtils.isEmpty(item.getUrl())) {
                        return;
                    }


                    IWXAPI api = WXAPIFactory.createWXAPI(AccesListActivity.this, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.path = item.getUrl();              // 填小程序页面路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
            });
        }
    }

    public class ModularAdapter extends BaseQuickAdapter<AccesListBean, BaseViewHolder> {

        public ModularAdapter() {
            super(R.layout.item_accessories);
        }


        /**
         * Tapping the row passes the whole bean to AccesDetailsActivity as a JSON string under
         * "dataBean".
         */
        @Override
        protected void convert(BaseViewHolder helper, final AccesListBean dataBean) {


            ImageView imageView = helper.getView(R.id.image_style);
            // Each row loads sFile with Glide and fills five text fields from the bean's getters.
            Glide.with(AccesListActivity.this).load(dataBean.getsFile()).into(imageView);
            helper.setText(R.id.title, dataBean.getsMaterialName());
            helper.setText(R.id.tv_huohao, dataBean.getsArticleNumber());
            helper.setText(R.id.tv_yanse, dataBean.getsColor());
            helper.setText(R.id.tv_guige, dataBean.getsComposition());
            helper.setText(R.id.tv_yongtu, dataBean.getsDesignFeaturesEn());

            RelativeLayout linearLayout = helper.getView(R.id.LinearLayout_on);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccesListActivity.this, AccesDetailsActivity.class);
                    intent.putExtra("dataBean", JSON.toJSONString(dataBean));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Plain holder pairing a banner title with an int picture value.
     */
    public static class BannerItem {
        public String title;
        public int pic;

        public BannerItem() {

        }

        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }
    }

    public void useBanner() {
    }

    /**
     * Bridges the banner's ImageLoader to Glide; path is passed to Glide.load as-is, so a URL
     * string from imagesList works.
     */
    public class GlideImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends EventBus delivery to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The payload comes from the Intent's data URI first, and only when that is empty from the
     * "JMessageExtra" extra. It is parsed twice: as an OfLineBean to find a mini program route,
     * and as a JSONObject to report the open to JPush.
     */
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(AccesListActivity.this));
        String data = null;
        //获取华为平台附带的jpush信息
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        //获取fcm
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + String.valueOf(data));
        if (TextUtils.isEmpty(data)) {
            return;
        }
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(data, OfLineBean.class);
        // A mini program is launched only when n_extras exists and its route is non-empty; the
        // route becomes the page path.
        if (offLineBeanHttpJsonBean.getBean() != null
                && offLineBeanHttpJsonBean.getBean().getN_extras() != null
                && !TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(AccesListActivity.this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();              // 填小程序页面路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }


        String msgId = null;
        byte pushSDK = 0;
        String title = null;
        String content = null;
        String extras = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            msgId = jsonObject.optString(KEY_MSGID);
            // A missing rom_type gives optInt's default 0, which getPushSDKName maps to "jpush";
            // the int is narrowed to a byte for the JPush report.
            pushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            title = jsonObject.optString(KEY_TITLE);
            content = jsonObject.optString(KEY_CONTENT);
            extras = jsonObject.optString(KEY_EXTRAS);

            StringBuilder sb = new StringBuilder();
            sb.append("msgId:");
            sb.append(String.valueOf(msgId));
            sb.append("\n");
            sb.append("title:");
            sb.append(String.valueOf(title));
            sb.append("\n");
            sb.append("content:");
            sb.append(String.valueOf(content));
            sb.append("\n");
            sb.append("extras:");
            sb.append(String.valueOf(extras));
            sb.append("\n");
            sb.append("platform:");
            sb.append(getPushSDKName(pushSDK));

            // Reports the open with the message id, the platform byte and the raw payload; if the
            // payload is not valid JSON, the exception is caught, a warning is logged and nothing
            // is reported.
            JPushInterface.reportNotificationOpened(this, msgId, pushSDK,data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps a platform code to a name. Codes with no case, such as 7, keep the starting value
     * "jpush"; 2 gives "huawei" and 8 gives "fcm".
     */
    private String getPushSDKName(byte pushSDK) {
        String name = "jpush";
        switch (pushSDK) {
            case 0:
                name = "jpush";//极光推送的消息
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
        }

        return name;
    }


}
