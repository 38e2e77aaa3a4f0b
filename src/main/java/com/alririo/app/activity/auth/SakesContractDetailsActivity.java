/*
 * Shows a sales contract detail screen that only stays open when a stored login flag is set,
 * otherwise handing off to the login screen. A vertical list of rows, each holding its own nested
 * list, is rebuilt by getDataList with placeholder data on creation, on pull-to-refresh and
 * whenever a NewsBean event arrives over EventBus. On creation it also reads a push notification
 * payload from the launching intent. If that payload carries a route, it opens a WeChat mini
 * program, and it reports the notification open to JPush. EventBus registration happens after the
 * login check and is undone in onDestroy; the launcher badge is reset on every resume.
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

/**
 * 销售人员详情合同
 */
public class SakesContractDetailsActivity extends AppCompatActivity {
    /**
     * Log tag shared by the Log calls in this activity.
     */
    private static final String TAG = "yp>>>>>";

    /**
     * Keys read from the notification JSON in handleOpenClick; the rom_type value is turned into a
     * platform name by getPushSDKName.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private MaterialHeader materialHeader;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ModularAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Backing list for the outer adapter; getDataList clears and refills it, and setNewsState and
     * onActivityResult push it to the adapter again.
     */
    private List<MovieBean.DataBean> movies;
    private Banner banner;

    private List<String> imagesList = new ArrayList<String>();
    private SimplePageHlep simplePageHlep;

    private TextView btn_towx;

    /**
     * Reused for each call of setNewsState, which empties it and adds one id, so it never holds
     * more than one entry at send time.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salescondetails);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        //是否是登陆状态
        boolean istestloginflag = MySharedPreferences.ReadBoolean(SakesContractDetailsActivity.this, "istestlogin", "istestlogin");
        // When the flag is false, the login screen opens and this activity finishes before
        // EventBus registration and view setup, so the list fields stay unset on that path.
        if (!istestloginflag) {
            startActivity(new Intent(SakesContractDetailsActivity.this, LoginTestActivity.class));
            finish();
            return;
        }

        // Registered only after the login check, so MsgBean and NewsBean events reach this
        // activity once it is actually shown.
        EventBus.getDefault().register(this);



        imagesList.add("https://static.app-images.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.app-images.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.app-images.example/%E5%9B%BE1.png");


        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Tapping btn_towx just finishes the activity and returns to the previous screen.
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A span count of 1 makes the grid behave as a single-column vertical list.
        adapter = new ModularAdapter();
        //新建并设置GridLayoutManager，布局方向为垂直布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this,
                1,
                GridLayoutManager.VERTICAL,
                false);

        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The list starts empty and is bound to the adapter before getDataList fills it, so the
        // adapter and the activity share the same list instance.
        movies = new ArrayList<>();
        adapter.replaceData(movies);

        getDataList(true);

        // Only pull-to-refresh is offered; getDataList always rebuilds the whole list, so there is
        // no paging to load more of.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });

        adapter.openLoadAnimation();
        // Inflated without a parent and added as the adapter header, so it scrolls as the first
        // item above the contract rows.
        View headerView = getLayoutInflater().inflate(
                R.layout.salescondatails_head, null);

        adapter.addHeaderView(headerView);

        // Runs last, after the list and refresh layout are ready, so a notification payload is
        // handled on a fully built screen.
        handleOpenClick();
    }

//    使用动态注解式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        // Delivered on the main thread because of ThreadMode.MAIN; each MsgBean posted while
        // registered is logged as JSON.
        Log.d(TAG, JSON.toJSONString(msgBean));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the JPush badge count every time the screen comes back to the foreground.
        JPushInterface.setBadgeNumber(this, 0);
    }

    /**
     * Push message listener
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean event) {
        // Any NewsBean posted to EventBus triggers a full rebuild of the list on the main thread.
        getDataList(true);
    }


    private void requestPermissions() {
        // Runtime permission requests exist from API 23 (M) on, so older devices skip this;
        // request code 100 identifies the READ_PHONE_STATE request in the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
            };
            int mRequestCode = 100;
            requestPermissions(mPermissionList, mRequestCode);
        }
    }

    /**
     * Redisplays the current rows, then posts the single id wrapped in a JSON array with the given
     * type; for example sId "abc" is sent as ["abc"]. Both callbacks are empty, so the server
     * reply does not change the screen.
     */
    private void setNewsState(String sId, int type) {
        adapter.replaceData(movies);
        if (sidList != null) {
            sidList.clear();
        }
        sidList.add(sId);

        // Uses the same tag "get" and cache key "getCacheKey" as getappNoticeList.
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.setNewsStart)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);
        postRequest.params("sId", JSON.toJSONString(sidList))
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



    private void getappNoticeList() {

        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appNoticeList)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);
        // Asks for page 1 with five notices per page; the reply is not processed in either
        // callback.
        postRequest.params("currentPage", 1)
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
     * Builds 20 placeholder rows, each with three empty ChildBean children, so the screen shows 20
     * outer rows and 60 nested items after every call. The work is synchronous, so the refresh
     * indicator is closed at the end of the same call.
     */
    private void getDataList(Boolean isClean) {
        //先清空当前数据
        if (movies != null && movies.size() != 0) {

            movies.clear();
            adapter.replaceData(movies);
        }

        //填充 20 条占位数据，每条 3 个子项
        for (int i = 0; i < 20; i++) {
            MovieBean.DataBean dataBean=new MovieBean.DataBean();
            List<MovieBean.DataBean.ChildBean> childlist=new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                childlist.add(new MovieBean.DataBean.ChildBean());
            }
            dataBean.setChild(childlist);
            movies.add(dataBean);
            // Called once per pass, so the adapter is refreshed 20 times as the list grows from 1
            // to 20 rows.
            adapter.replaceData(movies);
        }

        // Ends the pull-to-refresh animation that onRefresh started, since no network wait is
        // involved.
        refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
    }


    /**
     * Binds each outer row from item_salesdetails and gives its recyclerView2 a new QuickAdapter
     * and single-column layout manager on every bind, so recycled views never keep a previous
     * row's nested adapter.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {
        public ModularAdapter() {
            super(R.layout.item_salesdetails);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean dataBean) {
            RecyclerView recyclerView2 = baseViewHolder.getView(R.id.recyclerView2);

            QuickAdapter quickAdapter = new QuickAdapter();
            //新建并设置GridLayoutManager，布局方向为垂直布局
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(
                    SakesContractDetailsActivity.this,
                    1,
                    GridLayoutManager.VERTICAL,
                    false);


            gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);

            recyclerView2.setLayoutManager(gridLayoutManager2);
            recyclerView2.setAdapter(quickAdapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(dataBean.getChild()) );
            // A null or empty child list leaves the fresh nested adapter empty; rows from
            // getDataList always carry three children.
            if (dataBean.getChild() != null && dataBean.getChild().size()!=0){
                quickAdapter.replaceData(dataBean.getChild());
            }


        }
    }

    /**
     * Nested row adapter; convert sets nothing, so each item shows item_salescontract2 exactly as
     * inflated.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_salescontract2);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean.ChildBean item) {


        }
    }


    /**
     * Banner image loader that hands the path object straight to Glide, so it can be any model
     * Glide accepts.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    public void useBanner() {
    }


    /**
     * Looks for the payload in the intent data URI first and falls back to the "JMessageExtra"
     * extra only when the URI is absent or its string is empty; with neither, nothing happens.
     */
    private void handleOpenClick () {

        Log.d(TAG, JPushInterface.getRegistrationID(this));

        String data = null;
        //获取通知传过来的json 数据
        if (this.getIntent().getData() != null) {
            data = this.getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data)) {
            if (this.getIntent().getExtras() != null) {
                data = this.getIntent().getExtras().getString("JMessageExtra");
            }
        }
        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The payload is parsed into OfLineBean; a non-empty route in its extras opens the mini
        // program at that path, and otherwise no WeChat request is sent.
        HttpJsonBean<OfLineBean> bean = new HttpJsonBean(data, OfLineBean.class);
        //是否是跳转到小程序
        if (bean.getBean() != null && bean.getBean().getN_extras() != null) {
            if (!TextUtils.isEmpty(bean.getBean().getN_extras().getRoute())) {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                //跳转页面
                req.path = bean.getBean().getN_extras().getRoute();
                // Targets the released build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxApi.sendReq(req);
            }
        }


        try {
            // A second parse with org.json reads the raw fields; if the payload is not valid JSON,
            // a warning is logged and the JPush open report is skipped.
            JSONObject jsonObject = new JSONObject(data);

            //获取 title ，content ，extras 如果没有定义则不会返回对应 key
            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt returns 0 when rom_type is missing, and getPushSDKName maps 0 through its
            // default branch to "jpush".
            byte pushSDKType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);
            new StringBuilder()
                    .append("msgId:")
                    .append(String.valueOf(msgId))
                    .append("\n")
                    .append("title:")
                    .append(String.valueOf(title))
                    .append("\n")
                    .append("content:")
                    .append(String.valueOf(content))
                    .append("\n")
                    .append("extras:")
                    .append(String.valueOf(extras))
                    .append("\n")
                    .append("platform:")
                    .append(getPushSDKName(pushSDKType))
                    .toString();

            // 上报打开推送消息, 纯粹上报推送点击率
            JPushInterface.reportNotificationOpened(this, msgId, pushSDKType, data);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Maps the push channel code to a name; for example 2 gives "huawei" and 8 gives "fcm", while
     * 7 or any unlisted value keeps the initial "jpush".
     */
    private String getPushSDKName ( byte pushSDKType ) {
        String result = "jpush";
        switch (pushSDKType) {
            case 1://小米
                result = "xiaomi";
                break;

            case 2://华为
                result = "huawei";
                break;

            case 3://魅族
                result = "meizu";
                break;

            case 4://OPPO
                result = "oppo";
                break;

            case 5://VIVO
                result = "vivo";
                break;

            case 6://华硕
                result = "asus";
                break;

            case 8://fcm
                result = "fcm";
                break;

            default:
                break;
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code or result, returning from another activity redisplays the
        // current rows.
        adapter.replaceData(movies);
    }



    /**
     * Simple banner entry pairing an int picture value with a title; the two-argument constructor
     * takes the title first and the picture second.
     */
    public static class BannerItem {
        public int pic;
        public String title;

        public BannerItem() {
        }

        public BannerItem(String message, int shareRes) {
            pic = shareRes;
            title = message;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus registration made in onCreate, so no further events are delivered
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
