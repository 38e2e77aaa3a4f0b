/*
 * Shows a home screen of a rounded auto-playing image banner above a single-column list of
 * sections, each holding a three-column grid of entries, where tapping an entry opens the activity
 * picked by its type. The sections come from the embedded appJson string: getDataList parses it
 * into the shared movies list, and ModularAdapter and QuickAdapter render that list. If the stored
 * "istestlogin" flag is false, the screen hands off to LoginTestActivity and sets nothing up.
 * Pull-to-refresh and each NewsBean event from EventBus rebuild the list. At launch it also reads
 * push-notification data from the starting intent, may open a WeChat mini program at the route the
 * data carries, and reports the open to JPush.
 */
package com.alririo.app.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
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
 * 流程图
 */
public class ProcessActivity extends AppCompatActivity {
    private Banner banner;
    /**
     * Holds the three banner image URLs added in onCreate; GlideImageLoader is given each element
     * as its load path.
     */
    private List<String> imagesList = new ArrayList<>();

    private MaterialHeader materialHeader;

    private SmartRefreshLayout smartRefreshLayout;
    private RefreshLayout refreshLayout;
    private SimplePageHlep simplePageHlep;
    /**
     * The one list that getDataList clears and refills and that every replaceData call hands to
     * modularAdapter; onCreate must create it before the first getDataList call, because
     * getDataList adds to it without a null check.
     */
    private List<MovieBean.DataBean> movies;
    private RecyclerView recyclerView;
    private ModularAdapter modularAdapter;
    private TextView btn_towx;
    /**
     * Section data in the shape result, msg, data[], where each section has a title and a child[]
     * of entries with icon, title, url, type, num, hidden and value. It has two sections, with two
     * and four entries. Each type value here (26, 246, 264, 261, 108, 234) has a matching case in
     * QuickAdapter's click switch. num appears as null, 0, "" and "0", and QuickAdapter treats an
     * empty num and "0" alike by hiding the badge.
     */
    private String appJson = "{\n" +
            "\t\"result\": 1,\n" +
            "\t\"msg\": \"success\",\n" +
            "\t\"data\": [{\n" +
            "\t\t\"title\": \"审批\",\n" +
            "\t\t\"child\": [{\n" +
            "\t\t\t\"icon\": \"https:\\/\\/static.company.example\\/contract.png\",\n" +
            "\t\t\t\"title\": \"外销合同\",\n" +
            "\t\t\t\"url\": \"pages\\/salescontract\\/salescontractlist\\/index\",\n" +
            "\t\t\t\"type\": 26,\n" +
            "\t\t\t\"num\": null,\n" +
            "\t\t\t\"hidden\": true,\n" +
            "\t\t\t\"value\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"https:\\/\\/static.company.example\\/warehouse%20(1).png\",\n" +
            "\t\t\t\"title\": \"工厂报价\",\n" +
            "\t\t\t\"url\": \"pages\\/previeworder\\/previeworderlist\\/previeworder\",\n" +
            "\t\t\t\"type\": 246,\n" +
            "\t\t\t\"num\": 0,\n" +
            "\t\t\t\"hidden\": true,\n" +
            "\t\t\t\"value\": \"\"\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"title\": \"其他\",\n" +
            "\t\t\"child\": [{\n" +
            "\t\t\t\t\"icon\": \"https:\\/\\/static.company.example\\/empty-box2.png\",\n" +
            "\t\t\t\t\"title\": \"辅料库\",\n" +
            "\t\t\t\t\"url\": \"pages\\/material\\/materialList\\/MaterialList\",\n" +
            "\t\t\t\t\"type\": 264,\n" +
            "\t\t\t\t\"num\": \"\",\n" +
            "\t\t\t\t\"hidden\": true,\n" +
            "\t\t\t\t\"value\": \"\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"icon\": \"https:\\/\\/static.company.example\\/log-file.png\",\n" +
            "\t\t\t\t\"title\": \"外贸样衣\",\n" +
            "\t\t\t\t\"url\": \"pages\\/designsample\\/designSampleMian\\/DesignSampleMain\",\n" +
            "\t\t\t\t\"type\": 261,\n" +
            "\t\t\t\t\"num\": \"\",\n" +
            "\t\t\t\t\"hidden\": true,\n" +
            "\t\t\t\t\"value\": \"\"\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"icon\": \"https:\\/\\/static.company.example\\/code.png\",\n" +
            "\t\t\t\t\"title\": \"验证码\",\n" +
            "\t\t\t\t\"url\": \"pages\\/verification\\/index\",\n" +
            "\t\t\t\t\"type\": 108,\n" +
            "\t\t\t\t\"num\": \"\",\n" +
            "\t\t\t\t\"hidden\": true,\n" +
            "\t\t\t\t\"value\": \"\"\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"hidden\": true,\n" +
            "\t\t\t\t\"icon\": \"https://static.company.example/email.png\",\n" +
            "\t\t\t\t\"num\": \"0\",\n" +
            "\t\t\t\t\"title\": \"设置\",\n" +
            "\t\t\t\t\"type\": 234,\n" +
            "\t\t\t\t\"url\": \"pages/email/inbox/index\",\n" +
            "\t\t\t\t\"value\": \"\"\n" +
            "\t\t\t}\n" +
            "\t\t]\n" +
            "\t}]\n" +
            "}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_banner);
        ScreenUtils.setStatusBarTransparent(getWindow());

        simplePageHlep = new SimplePageHlep();
        // Gate on a stored boolean; when false, LoginTestActivity is started and this screen
        // finishes. The return skips EventBus registration, the list, the banner and notification
        // handling.
        boolean istestlogin = MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin");
        if (!istestlogin) {
            startActivity(new Intent(this, LoginTestActivity.class));
            finish();
            return;
        }
        // Registration comes after the gate so a redirected screen never receives events; it is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        imagesList.add("https://static.company.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.company.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.company.example/%E5%9B%BE1.png");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        modularAdapter = new ModularAdapter();
        // A span count of 1 gives a plain vertical list, one section per row; the setOrientation
        // call below repeats the vertical setting.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(modularAdapter);
        // The adapter is bound to the empty list first. getDataList then fills it and calls
        // refreshLayout.finishRefresh, which is why refreshLayout is looked up earlier.
        movies = new ArrayList<>();
        modularAdapter.replaceData(movies);
        getDataList(true);

        // Only pull-to-refresh is on. Each pull re-parses the same embedded JSON, and
        // getDataList(true) ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });

        modularAdapter.openLoadAnimation();
        // 添加头布局，设置轮播图
        View headView = getLayoutInflater().inflate(R.layout.recyclerview_head, null);
        // Added as a header, the banner scrolls with the sections instead of staying fixed above
        // them.
        modularAdapter.addHeaderView(headView);
        Banner banner = headView.findViewById(R.id.banner);
        //写圆角（必须要写，不然角标不会圆角）
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds all four corners with a 30-pixel radius, using the banner's size at the
                // time the outline is asked for.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });

        // Without clipping to the outline, the rounded shape would only affect the shadow and the
        // images would still draw square corners.
        banner.setClipToOutline(true);

        //轮播,自动轮播的时间
        banner.setDelayTime(7000);

        //是否轮播。true是，false否
        banner.isAutoPlay(true);

        //显示的图片集合
        banner.setImages(imagesList).setImageLoader(new GlideImageLoader()).start();
        TextView btn_news = headView.findViewById(R.id.btn_news);
        btn_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Both run once per creation, after the list and banner exist: the notice request and the
        // handling of any notification that opened this screen.
        getappNoticeList();
        handleOpenClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Reused for each setNewsState call and cleared first, so each request carries exactly one id.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    /**
     * 修改未读数
     */
    private void setNewsState(String id, int type) {

        // Rebinds the current sections, then posts the id as a JSON array string; for id "42" the
        // sId parameter becomes ["42"], along with the given type.
        modularAdapter.replaceData(movies);
        if (sidList != null) {
            sidList.clear();
        }
        sidList.add(id);
        // Uses the same tag "get" and cache key "getCacheKey" as getappNoticeList, so the two
        // requests share one cache entry.
        OkHttpUtils.post(HttpRequest.setNewsStart).tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 消息列表
     */
    private void getappNoticeList() {

        // Asks for the first page of notices, five per page.
        OkHttpUtils.post(HttpRequest.appNoticeList).tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage", 1)
                .params("sizePage", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        getDataList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(com.alririo.app.activity.MsgBean msgBean) {
        // Logs each received MsgBean as JSON under TAG.
        Log.d(TAG, JSON.toJSONString(msgBean));
    }


    /**
     * Bridges the banner's image loading to Glide; path is one element of imagesList, here a URL
     * string.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    private void requestPermissions() {
    }


    /*自定义的Adapter*/
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {

            helper.setText(R.id.title, item.getTitle());

            RecyclerView recyclerView = helper.getView(R.id.recyclerView2); //获取View
            QuickAdapter quickAdapter = new QuickAdapter();
            GridLayoutManager mLayoutManager = new GridLayoutManager(ProcessActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setAdapter(quickAdapter);

            Log.e("yp>>>>>>>", JSON.toJSONString(item.getChild()));

            if (item.getChild() != null && item.getChild().size() != 0) {
                quickAdapter.replaceData(item.getChild());
            }


        }
    }


    /*自定义的Adapter*/
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean.ChildBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(ProcessActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());

            TextView tv_num = helper.getView(R.id.tv_num);
            // The badge shows only for a non-empty num other than "0"; for example "" and "0" hide
            // it and "3" shows it. The text is set in every case.
            if (TextUtils.isEmpty(item.getNum()) || item.getNum().equals("0")) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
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
                public void onClick(View view) {
                    // Only entries with a non-empty title react. The type selects the target
                    // screen; for example 246 opens FactoryListActivity, and a type with no case
                    // does nothing.
                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        int type = item.getType();
                        switch (type) {
                            case 26:
                                Intent intent1 = new Intent(ProcessActivity.this, SalesContractListActivity.class);
                                startActivity(intent1);
                                break;
                            case 234:
                                Intent intent3 = new Intent(ProcessActivity.this, SetupActivity.class);
                                startActivity(intent3);
                                break;
                            case 246:
                                Intent intent10 = new Intent(ProcessActivity.this, FactoryListActivity.class);
                                startActivity(intent10);
                                break;
                            case 264:
                                Intent intent16 = new Intent(ProcessActivity.this, AccesListActivity.class);
                                startActivity(intent16);
                                break;
                            case 261:
                                Intent intent17 = new Intent(ProcessActivity.this, ForeignSmListActivity.class);
                                startActivity(intent17);
                                break;
                            case 108:
                                Intent intent19 = new Intent(ProcessActivity.this, CountDownActivity.class);
                                startActivity(intent19);
                                break;
                        }
                    }

                }
            });
        }
    }


    // 返回意图的处理方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from another activity the section list is rebound to the adapter as it stands.
        super.onActivityResult(requestCode, resultCode, data);
        modularAdapter.replaceData(movies);
    }

    /*
加载数据
*/
    private void getDataList(Boolean Refresh) {
        // Re-parses the embedded JSON on every call. It first empties movies and rebinds so the
        // old sections disappear, then appends each parsed section and rebinds again. If parsing
        // yields no bean or an empty data list, the list stays empty.
        HttpJsonBean<MovieBean> httpJsonBean = new HttpJsonBean<MovieBean>(appJson, MovieBean.class);
        if (movies != null && movies.size() != 0) {
            movies.clear();
            modularAdapter.replaceData(movies);
        }

        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getData() != null) {
            if (httpJsonBean.getBean().getData().size() > 0) {
                if (httpJsonBean.getBean().getData() != null) {
                    for (MovieBean.DataBean dataBean : httpJsonBean.getBean().getData()) {
                        movies.add(dataBean);
                    }
                    modularAdapter.replaceData(movies);
                }
            }
        }
        // Refresh picks which animation to end; calls here pass true, ending the pull-to-refresh
        // animation.
        if (Refresh) { //刷新
            refreshLayout.finishRefresh();
        } else { //加载
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Plain holder pairing a banner title with an image resource id kept in pic.
     */
    public static class BannerItem {
        public BannerItem() {
        }

        public BannerItem(String title, int imgRes) {
            this.pic = imgRes;
            this.title = title;
        }

        public int pic;
        public String title;


    }


    /**
     * Keys for reading the notification JSON in handleOpenClick; rom_type carries the numeric code
     * that getPushSDKName turns into a platform name.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "yp>>>>>";


    private void handleOpenClick() {
        // Logs this device's JPush registration id under TAG.
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        //获取数据
        Uri uri = getIntent().getData();
        // The intent's data URI takes precedence. Only when it is absent or empty is the
        // "JMessageExtra" extra used. If neither gives text, the method returns early.
        if (uri != null) {
            data = uri.toString();
        }
        if (TextUtils.isEmpty(data)) {
            //获取附加字段
            if (getIntent().getExtras() != null) {
                String extraJson = getIntent().getExtras().getString("JMessageExtra");
                if (!TextUtils.isEmpty(extraJson)) {
                    data = extraJson;
                }
            }
        }
        Log.w(TAG, "msg content is " + String.valueOf(data));
        if (TextUtils.isEmpty(data)) {
            return;
        }

        //解析自定义数据
        HttpJsonBean<OfLineBean> bean = new HttpJsonBean<>(data, OfLineBean.class);
        if (bean.getBean() != null && bean.getBean().getN_extras() != null && !TextUtils.isEmpty(bean.getBean().getN_extras().getRoute())) {

            //发起请求
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = bean.getBean().getN_extras().getRoute(); //拉起小程序页面的可带参路径
            // Requests the release build of the mini program rather than the development or trial
            // build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        //解析后台代码
        try {
            // Second pass reads the same data with org.json. Text that is not a JSON object, such
            // as a plain URI, throws JSONException, which is only logged, so the JPush report
            // below is skipped.
            JSONObject json = new JSONObject(data);
            String msgId = json.optString(KEY_MSGID);
            // optInt gives 0 when rom_type is missing. The byte cast keeps the low eight bits, and
            // getPushSDKName maps 0 to "jpush".
            byte platform = (byte) json.optInt(KEY_WHICH_PUSH_SDK);

            String title = json.optString(KEY_TITLE);
            String content = json.optString(KEY_CONTENT);
            String extras = json.optString(KEY_EXTRAS);

            // Collects the message id, title, content, extras and platform name into one readable
            // block, one field per line.
            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            String platform_name = getPushSDKName(platform);
            sb.append("platform:").append(platform_name);

            // Reports the open to JPush with the message id, the platform code and the raw
            // notification text.
            JPushInterface.reportNotificationOpened(this, msgId, platform, data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * 获取平台名称
     *
     * @param sdk
     * @return
     */
    private String getPushSDKName(byte sdk) {
        // Maps a push platform code to a name: codes 1 to 6 and 8 have their own names, so 2 gives
        // "huawei". 0, 7 and any other value keep the default "jpush".
        String name = "jpush";
        switch (sdk) {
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


    public void useBanner() {
    }


}
