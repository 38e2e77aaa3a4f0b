/*
 * Shows a pull-to-refresh, single-column list of factory entries, but only after a stored
 * test-login flag is set; otherwise it opens the test login screen and closes. onCreate binds the
 * RecyclerView to ModularAdapter, fills the shared movies list through getDataList, requests the
 * notice list, and then handles any push notification that launched the activity. getDataList
 * rebuilds that same list in place and hands it back to the adapter, and both the pull gesture and
 * NewsBean events go through it. A notification carrying a route can open a WeChat mini program at
 * that path.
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
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.HttpJsonBean;
import com.alririo.app.activity.MovieBean;
import com.alririo.app.activity.MsgBean;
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

public class FactoryListActivity extends AppCompatActivity {

    private Banner banner;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared list handed to the adapter; getDataList clears and refills this same instance, so
     * onCreate creates it before the first getDataList call, since movies.add would throw on null.
     */
    private List<MovieBean.DataBean> movies;
    private ModularAdapter modularAdapter;
    private TextView btn_towx;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialHeader;
    private SimplePageHlep simplePageHlep;
    private static final String TAG = "yp>>>>>";
    private List<String> imagesList = new ArrayList<>();
    /**
     * Reused by setNewsState: it is cleared before each request so it carries exactly one sid,
     * sent as a JSON array string.
     */
    private ArrayList<String> sidList = new ArrayList<>();
    /**
     * Keys read from the notification JSON in handleOpenClick; rom_type identifies which push
     * channel delivered the message.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factorylist);
        ScreenUtils.setStatusBarTransparent(getWindow());//透明栏
        simplePageHlep = new SimplePageHlep();


        // The flag is read with the same string for both arguments; when it is false the user is
        // redirected and onCreate returns before any views, data or EventBus registration are set
        // up.
        boolean istest = MySharedPreferences.ReadBoolean(FactoryListActivity.this, "istestlogin", "istestlogin");
        if (!istest) {
            Intent intent = new Intent(FactoryListActivity.this, LoginTestActivity.class);
            startActivity(intent);
            finish();
            return;

        }
        Log.e("yp>>>>>>>>>>>>>>>>>>>" + "registration_id", JPushInterface.getRegistrationID(this));

        imagesList.add("https://static.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.example/%E5%9B%BE1.png");
        // Registration lets onGetEventBus and onReceiveMsg receive posts on the main thread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // This button closes the screen rather than navigating to another one.
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //初始化适配器
        modularAdapter = new ModularAdapter();

        // A span count of 1 makes the grid behave as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //初始化RecylerView
        recyclerView.setLayoutManager(gridLayoutManager);//布局
        recyclerView.setAdapter(modularAdapter);//适配器

        //添加数据
        movies = new ArrayList<>();
        // The adapter is bound to the empty list first, so the RecyclerView already has an adapter
        // before rows are added.
        modularAdapter.replaceData(movies);

        getDataList(true);
        //关闭拉加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        //设置下拉刷新监听


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(true);
            }
        });


//启用加载动画
        modularAdapter.openLoadAnimation();

        // The notice request runs without waiting; handleOpenClick reads the Intent that created
        // this activity.
        getappNoticeList();
        handleOpenClick();
    }
    /**
     * Logs any posted MsgBean as JSON; the list is left as it is.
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
    /**
     * Any posted NewsBean triggers a full list rebuild on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        getDataList(true);
    }

    /**
     * Runtime permission requests exist only on API 23 and above, so older devices skip this; the
     * request code is 100.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    /**
     * Re-submits the current list to the adapter, then posts a one-element sid array with the
     * given state; for example sid "a1" is sent as sId ["a1"]. A successful reply is ignored and
     * errors go to the default callback handling.
     */
    private void setNewsState(String sid, int state) {
        modularAdapter.replaceData(movies);

        if (sidList != null) {
            sidList.clear();
        }

        sidList.add(sid);
        // Both requests in this class use the tag "get" and the same cache key with
        // CacheMode.DEFAULT.
        OkHttpUtils.post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .params("sId", JSON.toJSONString(sidList))
                .params("type", state)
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

    /**
     * 获取消息中心 信息
     */
    private void getappNoticeList() {
        // Requests the first page of notices with a page size of five; the reply body is not read
        // here.
        OkHttpUtils.post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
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

    /**
     * 加载列表
     */
    private void getDataList(Boolean onFirst) {

        // Existing rows are cleared and pushed to the adapter first, so the list is empty before
        // it is refilled; a null list skips this step.
        if (movies != null) {
            if (movies.size() != 0) {
                movies.clear();
                modularAdapter.replaceData(movies);
            }
        }

        // Adds exactly 20 rows titled with a fixed prefix plus the index, so i = 3 gives
        // "2223ST1833". The adapter receives the list after every add and ends up holding all 20.
        int i = 0;
        while (i < 20) {
            MovieBean.DataBean dataBean = new MovieBean.DataBean();
            dataBean.setTitle("2223ST183" + i);
            movies.add(dataBean);
            modularAdapter.replaceData(movies);
            i = i + 1;
        }


        // Both refresh and load-more states are ended here, so the header spinner stops once the
        // synchronous fill is done.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    public void useBanner() {
    }

    //Glide 加载图片简单用法
    public class GlideImageLoader extends ImageLoader {


        public GlideImageLoader() {
        }


        /**
         * Hands each banner path to Glide, which loads it into the given ImageView using the
         * context passed by the banner.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    //item样式和点击事件（item无子条目）
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {
        public ModularAdapter() {
            super(R.layout.item_factory);

        }

        /**
         * Binds each DataBean's title into an item_factory row; tapping the row opens
         * FactoryDetailsActivity with no extras, so the details screen is not told which item was
         * tapped.
         */
        @Override
        protected void convert(BaseViewHolder helper, final MovieBean.DataBean item) {
            RelativeLayout linearLayout_on = helper.getView(R.id.LinearLayout_on);
            helper.setText(R.id.title, item.getTitle());

            linearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FactoryListActivity.this, FactoryDetailsActivity.class);
                    startActivity(intent);
                }
            });

        }

    }

    //item有子条目
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        /**
         * Binds icon, title and count for child rows. The count badge is visible only when the
         * count is non-empty and not "0", so "3" is shown while "" and "0" are hidden. The text is
         * set either way, so a hidden badge still holds the value.
         */
        @Override
        protected void convert(BaseViewHolder helper, final MovieBean.DataBean.ChildBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(FactoryListActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());

            TextView tv_num = helper.getView(R.id.tv_num);
            if (!TextUtils.isEmpty(item.getNum())) {
                if (item.getNum().equals("0")) {
                    tv_num.setVisibility(View.GONE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                }
            } else {
                tv_num.setVisibility(View.GONE);

            }
            tv_num.setText(item.getNum());
            {
                RelativeLayout linearLayout_on = helper.getView(R.id.LinearLayout_on);

                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    linearLayout_on.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_on.setVisibility(View.VISIBLE);
                }
                linearLayout_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap launches the release build of the mini program at the child's url
                        // path through the WeChat SDK; a row with an empty url does nothing when
                        // tapped.
                        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                            String appId = "YOUR_WX_APP_ID";

                            IWXAPI api = WXAPIFactory.createWXAPI(FactoryListActivity.this, appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; //跳不同的微信端小程序产品功能
                            req.path = item.getUrl();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);

                        }
                    }
                });
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another activity passes the current list to the adapter again without
        // changing its contents.
        modularAdapter.replaceData(movies);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gets the notification payload from the Intent's data URI first and falls back to the
     * JMessageExtra extra; with neither it returns. A non-empty route in the extras opens the mini
     * program, and then the same JSON is parsed for the message fields and the open is reported to
     * the push service.
     */
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && null != getIntent().getExtras()) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Parses the payload into an OfLineBean; the bean and its extras are each null-checked
        // before the route is read.
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<OfLineBean>(data, OfLineBean.class);
        if (offLineBeanHttpJsonBean != null && offLineBeanHttpJsonBean.getBean() != null && offLineBeanHttpJsonBean.getBean().getN_extras()!=null) {

            if (!TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())) {
                String appId = "YOUR_WX_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; //跳不同的微信端小程序产品功能
                req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }

        }
        try {
            // The payload is parsed again as a plain JSONObject; optString and optInt return
            // defaults for missing keys, so only malformed JSON reaches the catch.
            JSONObject notification = new JSONObject(data);
            String msgId = notification.optString(KEY_MSGID);
            // rom_type is narrowed to the byte that reportNotificationOpened takes; a missing key
            // gives 0, which getPushSDKName maps to the default label.
            byte pushSDK = (byte) notification.optInt(KEY_WHICH_PUSH_SDK);
            String title = notification.optString(KEY_TITLE);
            String content = notification.optString(KEY_CONTENT);
            String extras = notification.optString(KEY_EXTRAS);

            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            sb.append("platform:").append(getPushSDKName(pushSDK));

            JPushInterface.reportNotificationOpened(this, msgId, pushSDK, data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Maps the rom_type byte to a channel label; codes 1 to 6 and 8 have their own names, and any
     * other value, such as 0 or 7, yields "jpush".
     */
    private String getPushSDKName(byte pushSDK) {
        String name;
        switch (pushSDK) {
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
            case 8:
                name = "fcm";
                break;
            case 6:
                name = "asus";
                break;
            default:
                name = "jpush";
                break;
        }
        return name;
    }

    //轮播图片
    public static class BannerItem {
        public BannerItem() {

        }

        /**
         * Pairs a caption with an int picture value; the no-argument constructor leaves title null
         * and pic at 0.
         */
        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }

        public String title;
        public int pic;
    }


}
