/*
 * An activity that lists sample items in a one-column pull-to-refresh list and opens a detail
 * screen for the row the user taps. The list data is parsed from the JSON string held in
 * ForeignListBean.appJson, not fetched from the network. Each reload clears and refills one shared
 * list in place, and the adapter renders that same list. The screen only proceeds when a stored
 * login flag is set; otherwise it sends the user to LoginTestActivity. It also subscribes to
 * EventBus, where a NewsBean reloads the list. When it is started from a push notification, it may
 * launch a WeChat mini program route and reports the open to JPush.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alririo.app.activity.bean.ForeignListBean;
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

public class ForeignSmListActivity extends AppCompatActivity {

    private static final String TAG = "yp>>>>>";
    private TextView btn_towx;
    private RecyclerView recyclerView;
    private ModularAdapter modularAdapter;
    /**
     * The single list instance behind the adapter: getDataList clears and refills it, and
     * setNewsState and onActivityResult pass it back to the adapter to re-render.
     */
    private List<ForeignListBean> movies;
    private Banner banner;
    /**
     * Filled with three image addresses in onCreate, after the login check has passed.
     */
    private List<String> imagesList = new ArrayList<>();
    private MaterialHeader materialHeader;
    private RefreshLayout refreshLayout;
    private SimplePageHlep simplePageHlep;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds exactly one sid per setNewsState call, because it is cleared before the add; it is
     * sent as a JSON array, so sid "42" goes out as ["42"].
     */
    private ArrayList<String> sidList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreignsm);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        // Without the "istestlogin" flag the user is sent to LoginTestActivity and this screen
        // closes. Returning here also skips the EventBus register, so it must stay before that call.
        if (!MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin")) {
            startActivity(new Intent(this, LoginTestActivity.class));
            finish();
            return;
        }
        // The same registration id is read and logged again in handleOpenClick.
        String registrationID = JPushInterface.getRegistrationID(this);
        Log.e("yp>>>>>>>>>>>>>>>>>>>registration_id", registrationID);
        imagesList.add("https://static.images.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.images.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.images.example/%E5%9B%BE1.png");
        // Registered only after the login check passes; onDestroy unregisters.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modularAdapter = new ModularAdapter();
        // A span count of 1 makes the grid lay out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(modularAdapter);
        // The empty list is handed to the adapter before loading, so getDataList's in-place edits
        // act on the list the adapter renders.
        movies = new ArrayList<>();
        modularAdapter.replaceData(movies);
        getDataList(true);
        // Only pull-to-refresh is enabled; getDataList still calls finishLoadMore, so both
        // indicators are stopped.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });
        modularAdapter.openLoadAnimation();
        // Posts for page 1 with a page size of 5, using the same request tag and cache key as
        // setNewsState.
        getappNoticeList();
        //用于监听接受到应用消息以后跳转会应用
        handleOpenClick();
    }

    /**
     * Logs each MsgBean posted on EventBus as JSON, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        Log.d(TAG, JSON.toJSONString(msgBean));
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resets the launcher badge count to zero every time the screen returns to the foreground.
        JPushInterface.setBadgeNumber(this, 0);
    }

    //用来刷新主界面的代办任务列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        // Any NewsBean posted on EventBus reloads the whole list; the event's own fields are not
        // read.
        getDataList(true);
    }
    private void requestPermissions() {
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 (M), so older devices skip the
            // request; 100 is the request code.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }
    //更改消息已查看状态
    private void setNewsState(String sid, int state) {
        // Re-renders the current list before the server call; the request does not wait for or use
        // the reply.
        modularAdapter.replaceData(movies);
        if(sidList!=null){
            sidList.clear();
        }
        sidList.add(sid);
        // Sends "sId" as the JSON array from sidList and "type" as the given state; the success
        // callback does nothing and errors go to the library's default handling.
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.setNewsStart);
        postRequest.tag("get").cacheKey("getCacheKey").cacheMode(CacheMode.DEFAULT).params("sId", JSON.toJSONString(sidList))
                .params("type",state).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });


    }

    private void getappNoticeList() {

        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appNoticeList);
        postRequest.tag("get").cacheKey("getCacheKey").cacheMode(CacheMode.DEFAULT)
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

    //加载列表数据
    private void getDataList(Boolean isRefresh) {
        // Clears the existing list in place rather than replacing it, so the adapter keeps
        // pointing at the same list.
        if (movies != null && movies.size() != 0) {
            movies.clear();
            modularAdapter.replaceData(movies);
        }
        String json= ForeignListBean.appJson;
        // HttpJsonBean parses the constant JSON into ForeignListBean items; if it yields no list,
        // movies stays empty and the screen shows no rows.
        HttpJsonBean<ForeignListBean> httpJsonBean = new HttpJsonBean<>(json, ForeignListBean.class);
        if (httpJsonBean.getBeanList() != null) {
            for (int i = 0; i < httpJsonBean.getBeanList().size(); i++) {
                // replaceData runs once per item, so three items mean three redraws; the final
                // state matches a single call after the loop.
                movies.add(httpJsonBean.getBeanList().get(i));
                modularAdapter.replaceData(movies);
            }

        }

        // Both indicators are stopped on every call, including the first load from onCreate and
        // reloads from NewsBean events.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    /**
     * Tapping a row opens the detail screen with the whole item as JSON under "dataBean".
     */
    public class ModularAdapter extends BaseQuickAdapter<ForeignListBean, BaseViewHolder> {

        public ModularAdapter() {
            // Each row is inflated from item_foreignsm.
            super(R.layout.item_foreignsm);
        }

        @Override
        protected void convert(BaseViewHolder helper, ForeignListBean item) {
            ImageView imageViewGlide = helper.getView(R.id.image_style);
            // Loads the item's file path into the row image with Glide, tied to this activity's
            // lifecycle.
            Glide.with(ForeignSmListActivity.this).load(item.getsFilesPath()).into(imageViewGlide);
            helper.setText(R.id.title, item.getsSampleClothName());
            helper.setText(R.id.tv_name, item.getsStyleNum());
            helper.setText(R.id.tv_yanse, item.getsStatusColor());
            helper.setText(R.id.tv_chima, item.getsStatusName());
            helper.setText(R.id.tv_rukushijian, item.getsWarehouseTime());
            RelativeLayout LinearLayout_on = helper.getView(R.id.LinearLayout_on);
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            LinearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(ForeignSmListActivity.this, ForeignSmDetailsActivity.class);
                    intent.putExtra("dataBean", JSON.toJSONString(item));
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Binds MovieBean child items into rows with an icon, a title and a count badge; a tap opens a
     * WeChat mini program at the item's url.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean.ChildBean item) {
            ImageView imageViewGlide = helper.getView(R.id.image_view);
            Glide.with(ForeignSmListActivity.this).load(item.getIcon()).into(imageViewGlide);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // The badge shows only for a non-empty value other than "0": "3" is visible, while
            // "0", "" and null are hidden.
            if(!TextUtils.isEmpty(item.getNum())&&!item.getNum().equals("0")){
                tv_num.setVisibility(View.VISIBLE);
            }else{
                tv_num.setVisibility(View.GONE);
            }
            tv_num.setText(item.getNum());
            RelativeLayout LinearLayout_on = helper.getView(R.id.LinearLayout_on);
            if (item==null||TextUtils.isEmpty(item.getUrl())){
                LinearLayout_on.setVisibility(View.VISIBLE);
            }else{
                LinearLayout_on.setVisibility(View.VISIBLE);
            }
            LinearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose item has no url do nothing on tap.
                    if(item==null||TextUtils.isEmpty(item.getUrl())){
                        return;
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(ForeignSmListActivity.this, "YOUR_WX_APP_ID");
                    // The request names the mini program, uses the item's url as the route inside
                    // it, and targets the release build.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始 id
                    req.path = item.getUrl(); //填小程序的路由地址
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);

                }
            });
        }
    }
    /**
     * Banner image loader that passes whatever path object it receives straight to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Plain holder pairing a picture resource id with a title.
     */
    public static class BannerItem {
        public int pic;
        public String title;

        public BannerItem(){}
        public BannerItem(String title, int pic){
            this.pic = pic;
            this.title = title;
        }
    }

    public void useBanner(){

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-renders the current list after any started activity returns, whatever the request
        // code or result.
        modularAdapter.replaceData(movies);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads a notification payload from the launching intent; without one, the method returns and
     * the screen opens normally.
     */
    private void handleOpenClick() {
        String registrationID = JPushInterface.getRegistrationID(this);
        Log.d(TAG, registrationID);
        String data = null;
        //获取数据
        if (getIntent().getData() != null) {
            // The intent's URI data takes priority; the "JMessageExtra" extra is read only when
            // the URI data is absent or empty.
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Launches the mini program only if the payload parses, has n_extras, and n_extras carries
        // a non-empty route.
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(data, OfLineBean.class);
        if (offLineBeanHttpJsonBean.getBean() != null&&offLineBeanHttpJsonBean.getBean().getN_extras()!=null&&!TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始 id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute(); //填小程序的路由地址
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        try {
            // The payload is parsed a second time as plain JSON; a missing key gives "" for
            // strings and 0 for rom_type.
            JSONObject jobj = new JSONObject(data);
            String msgId = jobj.optString(KEY_MSGID);
            // The int is narrowed to a byte to match the argument type of getPushSDKName and
            // reportNotificationOpened.
            byte rom_type = (byte) jobj.optInt(KEY_WHICH_PUSH_SDK);
            String title = jobj.optString(KEY_TITLE);
            String content = jobj.optString(KEY_CONTENT);
            String extras = jobj.optString(KEY_EXTRAS);

            StringBuilder notifyMsg = new StringBuilder();
            notifyMsg.append("msgId:").append(String.valueOf(msgId)).append("\n");
            notifyMsg.append("title:").append(String.valueOf(title)).append("\n");
            notifyMsg.append("content:").append(String.valueOf(content)).append("\n");
            notifyMsg.append("extras:").append(String.valueOf(extras)).append("\n");
            // For example, rom_type 2 appends "platform:huawei".
            notifyMsg.append("platform:").append(getPushSDKName(rom_type));

            // Reports the open to JPush with the message id, the channel code and the raw payload.
            JPushInterface.reportNotificationOpened(this, msgId, rom_type, data);

        } catch (JSONException e) {
            // Malformed JSON is only logged; any mini program launch above has already been sent
            // by then.
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Maps the channel codes 1 to 6 and 8 to vendor names; every other value, including 0 from a
     * missing key and 7, maps to "jpush".
     */
    private String getPushSDKName(byte rom_type) {
        String name;
        switch (rom_type) {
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
            default:
                name = "jpush";
        }
        return name;
    }

    /**
     * Keys read from the notification payload in handleOpenClick.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
}
