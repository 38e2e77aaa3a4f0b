/*
 * Shows a scrolling screen of groups, each drawing its own nested vertical list of child rows, but
 * only when a stored boolean flag is set; otherwise it opens LoginTestActivity and closes itself.
 * The list content comes from getDataList, which rebuilds one shared movies list in place with
 * placeholder groups. That rebuild runs at startup, on pull-to-refresh and whenever a NewsBean
 * event arrives over EventBus. At startup the screen also reads any notification payload from the
 * launching Intent: it may start a WeChat mini program at the route the payload carries, then
 * reports the notification as opened to JPush. Two POST helpers send form parameters through
 * OkHttpUtils, and both use the same request tag and cache key.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.HttpJsonBean;
import com.alririo.app.activity.MovieBean;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.activity.SimplePageHlep;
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

public class FactoryDetailsActivity extends AppCompatActivity {

    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "yp>>>>>";
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The one list instance handed to modularAdapter; getDataList clears and refills this same
     * object, so it must be created before the first getDataList call.
     */
    private List<MovieBean.DataBean> movies;
    private ModularAdapter modularAdapter;
    private TextView btn_towx;
    private Banner banner;
    private SimplePageHlep simplePageHlep;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialHeader;
    /**
     * Filled with three image URLs in onCreate, and only on the branch where the stored flag is
     * set.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Rebuilt by setNewsState so that it holds exactly one id before being serialized.
     */
    private ArrayList<String> sidList = new ArrayList();

    /*填充适配器数据项*/
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        /**
         * Each group row inflates item_factorydetails, which must contain a RecyclerView with id
         * recyclerView2 for convert to bind.
         */
        public ModularAdapter() {
            super(R.layout.item_factorydetails);
        }

        /**
         * Binding builds a fresh QuickAdapter and a one-column vertical grid for each bound group,
         * so a recycled row never keeps the previous group's children. Children are pushed only
         * when the list is non-null and non-empty, so a group with no children shows an empty
         * inner list.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean dataBean) {
            RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView2);
            QuickAdapter quickAdapter = new QuickAdapter();
            /*设置为垂直的排列方式*/
            GridLayoutManager gridLayoutManager = new GridLayoutManager(FactoryDetailsActivity.this, 1, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(quickAdapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(dataBean.getChild()));
            if (dataBean.getChild() != null && dataBean.getChild().size() != 0) {
                quickAdapter.replaceData(dataBean.getChild());
            }
        }
    }

    //以上代码为 ModularAdapter 的代码（适配器） RecyclerView的Item布局

    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_factorydetails2);
        }

        /**
         * The body is empty, so each child row shows item_factorydetails2 exactly as inflated; the
         * placeholder ChildBean objects carry nothing to bind anyway.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean.ChildBean childBean) {

        }
    }


    /**
     * Runs on the main thread and only logs the received MsgBean as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(com.alririo.app.activity.MsgBean msg) {
        Log.d(TAG, JSON.toJSONString(msg));
    }


    /**
     * Any NewsBean posted on the default bus rebuilds the whole list, the same way a
     * pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean msg) {
        getDataList(true);
    }

    /**
     * Setup order matters: refreshLayout and movies must exist before getDataList runs, because it
     * adds to movies and then calls finishRefresh on refreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factorydetails);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        // EventBus registration, list setup and notification handling all happen only inside this
        // branch.
        if (MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin")) {
            EventBus.getDefault().register(this);
            imagesList.add("https://static.app.example/%E5%9B%BE3.jpg");
            imagesList.add("https://static.app.example/%E5%9B%BE2.jpg");
            imagesList.add("https://static.app.example/%E5%9B%BE1.png");

            recyclerView = findViewById(R.id.recyclerView);
            refreshLayout = findViewById(R.id.refreshLayout);
            findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            modularAdapter = new ModularAdapter();
            /*设置为垂直的排列方式*/
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(modularAdapter);
            movies = new ArrayList<>();
            // Binds the adapter to the same list object that getDataList later mutates.
            modularAdapter.replaceData(movies);
            getDataList(true);
            // Only pull-down refresh is enabled; getDataList still calls finishLoadMore, which is
            // harmless here.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getDataList(true);
                }
            });
            modularAdapter.openLoadAnimation();
            // The header is inflated without a parent and added as an adapter header, so it
            // scrolls together with the groups above the first one.
            View view = getLayoutInflater().inflate(R.layout.factorydatails_head, null);
            modularAdapter.addHeaderView(view);
            getappNoticeList();
            handleOpenClick();
        } else {
            // Without the stored flag the user is sent to LoginTestActivity, and finishing here
            // keeps this screen off the back stack.
            startActivity(new Intent(this, LoginTestActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Clearing the badge on every resume resets the app icon count each time the screen comes
        // back to the front.
        super.onResume();
        /*APP端清掉角标*/
        JPushInterface.setBadgeNumber(this, 0);
    }

    /**
     * The runtime request only exists from API 23, so older versions skip the call; 100 is the
     * request code the permission result will carry.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    /**
     * Clearing sidList first means the request always carries exactly one id, for example a sid of
     * "42" is sent as the JSON array string ["42"].
     */
    private void setNewsState(String sid, int type) {
        modularAdapter.replaceData(movies);
        if( sidList != null){
            sidList.clear();
        }
        sidList.add(sid);
        // Shares the tag "get" and the cache key with getappNoticeList, so under CacheMode.DEFAULT
        // both requests use the same cache entry.
        OkHttpUtils.post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")        //
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }


    /**
     * Requests the first page at five items per page.
     */
    private void getappNoticeList() {
        OkHttpUtils.post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")        //
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage", 1)
                .params("sizePage", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Always produces 20 groups of 3 children, which is 60 child rows. The result does not depend
     * on isRefresh. The refresh indicator is closed at the end, even when the rebuild was started
     * by an event rather than by a pull.
     */
    private void getDataList(Boolean isRefresh) {
      /*彻底清空列表data同时更新recyclerViewAdapter*/
        if (movies != null && movies.size() != 0) {
            // The list is cleared and rebound first, so a repeat call replaces the groups instead
            // of appending another 20.
            movies.clear();
            modularAdapter.replaceData(movies);
        }
        /*填充20组占位数据，每组3个子项*/
        for (int i = 0; i < 20; i++) {
            MovieBean.DataBean dataBean = new MovieBean.DataBean();
            List<MovieBean.DataBean.ChildBean> childBeanList = new ArrayList<>();
            for (int m = 0; m < 3; m++) {
                MovieBean.DataBean.ChildBean childBean = new MovieBean.DataBean.ChildBean();
                childBeanList.add(childBean);
            }
            dataBean.setChild(childBeanList);
            movies.add(dataBean);
            /*实时更新数据*/
            modularAdapter.replaceData(movies);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }


    public void useBanner() {

    }

    /**
     * Whatever the request or result code, the current movies list is rebound to the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, matching the register call made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理点击通知启动时传递过来的 Intent内容
     */
    private void handleOpenClick() {
        // The payload comes from the Intent's data URI first, and otherwise from the JMessageExtra
        // string extra. With neither present, the method returns before any parsing.
        String data = null;
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // When the parsed payload has n_extras with a non-empty route, a release-type WeChat mini
        // program is launched at that route. This does not stop the JSON parsing below, which
        // still runs.
        HttpJsonBean<OfLineBean> offlineBean = new HttpJsonBean<OfLineBean>(data, OfLineBean.class);
        if (offlineBean.getBean() != null) {
            if (offlineBean.getBean().getN_extras() != null && !TextUtils.isEmpty(offlineBean.getBean().getN_extras().getRoute())) {
                IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.path = offlineBean.getBean().getN_extras().getRoute();                 // 拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }

        // Missing keys do not throw: optString gives "" and optInt gives 0, so a payload without
        // rom_type is reported with type 0.
        try {
            JSONObject jsonObject = new JSONObject(data);

            //消息ID
            String msgId = jsonObject.optString(KEY_MSGID);
            //推送SDK的类型
            byte pushSDKType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            //通知标题
            String title = jsonObject.optString(KEY_TITLE);
            //通知内容
            String content = jsonObject.optString(KEY_CONTENT);
            //extra内容
            String extra = jsonObject.optString(KEY_EXTRAS);

            StringBuilder showMsg = new StringBuilder();
            showMsg.append("msgId:" + String.valueOf(msgId)).append("\n");
            showMsg.append("title:" + String.valueOf(title)).append("\n");
            showMsg.append("content:" + String.valueOf(content)).append("\n");
            showMsg.append("extras:" + String.valueOf(extra)).append("\n");
            // The cast to byte keeps only the low 8 bits of rom_type before the value goes to
            // getPushSDKName and the report.
            showMsg.append("platform:" + getPushSDKName(pushSDKType));

            // The notification is reported as opened with its message id, the push type and the
            // raw payload. The text built into showMsg is not used afterwards.
            JPushInterface.reportNotificationOpened(this, msgId, pushSDKType, data);

        } catch (JSONException e) {
            // A payload that is not valid JSON is only logged, and the mini program launch above
            // may already have happened.
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * 获取推送SDK的名称
     *
     * @param sdkType 推送的类型
     * @return sdkName
     */
    private String getPushSDKName(byte sdkType) {
        // Maps the push type code to a fixed name. For example, 5 gives "vivo", while 7 and any
        // other code without a case fall to the default, "jpush", as 0 does.
        String name;
        switch (sdkType) {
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
            case 0:
            default:
                name = "jpush";
                break;
        }
        return name;
    }

    /**
     * Lets a youth Banner load each item with Glide, passing the path object through unchanged
     * into the given ImageView.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * A picture given as an int alongside a title; the no-argument constructor leaves pic at 0 and
     * title null.
     */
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

}
