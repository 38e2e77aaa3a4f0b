/*
 * Home screen for a logged-in user; it sends the user to LoginActivity when the stored login flag
 * is false. Otherwise it shows a header with an auto-playing image banner and a news button,
 * followed by module groups fetched from appProjectPlatform. Each group row nests a three-column
 * grid of entries, and a tap on an entry launches a WeChat mini program at the entry's url.
 * Pull-to-refresh and a posted NewsBean event both re-run the fetch, which clears and refills the
 * shared movies list behind the outer adapter. On creation it also reads a JPush notification
 * payload from the launching intent, opens its route and reports the open.
 */
package com.alririo.app.activity;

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

public class BannerPracticeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Banner banner;
    private MaterialHeader materialHeader;
    private TextView btn_towx;
    private SimplePageHlep simplePageHlep;
    /**
     * Banner image URLs, shown in insertion order.
     */
    private List<String> imagesList = new ArrayList<>();
    private ModularAdapter modularAdapter;
    /**
     * This single list instance backs modularAdapter. getDataList clears and refills it in place,
     * and other methods re-submit it with replaceData.
     */
    private List<MovieBean.DataBean> movies;
    private RefreshLayout refreshLayout;
    private static final String TAG = "yp>>>>>";
    /**
     * Keys read from the notification JSON in handleOpenClick; rom_type (KEY_WHICH_PUSH_SDK)
     * carries the channel code that getPushSDKName maps to a name.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * Cleared on each setNewsState call, so it holds only the one sid being sent.
     */
    private ArrayList<String> sidList=new ArrayList<>();
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private SmartRefreshLayout smartRefreshLayout;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_banner);

        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        // The login check comes first and returns early. A logged-out user therefore gets no
        // EventBus registration, views or network requests from this screen.
        boolean islogin = MySharedPreferences.ReadBoolean(this, "islogin", "islogin");
        if (!islogin) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        Log.e("yp>>>>>>>>>>>>>>>>>>>registration_id", JPushInterface.getRegistrationID(this));

        imagesList.add("https://static.velmora.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.velmora.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.velmora.example/%E5%9B%BE1.png");
        // Registering lets onGetEventBus and onReceiveMsg receive posted MsgBean and NewsBean
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);//订阅

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a WeChat API client on each tap and asks WeChat to open the release build
                // of the mini program at its home page path.
                IWXAPI api = WXAPIFactory.createWXAPI(BannerPracticeActivity.this,"YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/home/index";  //拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
            }
        });

        modularAdapter = new ModularAdapter();
        // A span count of 1 makes the grid a single vertical column of group rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(modularAdapter);
        // The adapter is bound to the empty list before the first fetch; later in-place changes to
        // movies reach the screen through replaceData.
        movies = new ArrayList<>();
        modularAdapter.replaceData(movies);
        getDataList(true);

        // Load-more is off and every getDataList call in this class passes true, so only
        // finishRefresh is reached in its callbacks.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);//刷新
            }
        });
        modularAdapter.openLoadAnimation();
        // Inflated with no parent and added as the adapter's header, so the banner and news button
        // scroll with the list above the group rows.
        View head = getLayoutInflater().inflate(R.layout.recyclerview_head, null);
        modularAdapter.addHeaderView(head);
        Banner banner = head.findViewById(R.id.banner);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the banner outline with a 30 px corner radius; setClipToOutline below
                // makes the images clip to it.
                outline.setRoundRect(
                        0,0, view.getWidth(),view.getHeight(),
                        30);
            }
        });
        banner.setClipToOutline(true);
        // Pages advance every 7000 ms, that is 7 seconds.
        banner.setDelayTime(7000);
        banner.isAutoPlay(true);
        // Images and loader are set before start, which builds the pages; GlideImageLoader loads
        // each URL.
        banner.setImages(imagesList).setImageLoader(new GlideImageLoader()).start();

        TextView btn_news=head.findViewById(R.id.btn_news);
        btn_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(BannerPracticeActivity.this, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/home/index";  //拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                iwxapi.sendReq(req);
            }
        });
        // The notice request and notification handling run after the views exist; handleOpenClick
        // reads the intent that launched this activity.
        getappNoticeList();
        handleOpenClick();

    }
    /**
     * Delivered on the main thread; it only logs the event as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean bean) { Log.d("yp>>>>>", JSON.toJSONString(bean));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the screen comes to the foreground.
        JPushInterface.setBadgeNumber(BannerPracticeActivity.this, 0);
    }



    public void useBanner() {
    }

    /**
     * A posted NewsBean reloads the group list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean bean) {

        getDataList(true);
    }

    private void requestPermissions() {
        // Runtime permission requests exist only from API 23 (M); 100 is the request code returned
        // in the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    /**
     * Sends the read state for one notice. sidList is cleared and then given sid, so sId goes as a
     * one-element JSON array: sid "7" becomes ["7"]. The list is re-submitted to the adapter
     * first, and the server response is not used.
     */
    private void setNewsState(String sid,int type){
        modularAdapter.replaceData(movies);
        if (sidList!=null) {
            sidList.clear();
        }
        sidList.add(sid);
        // The three requests in this class share tag "get" and cache key "getCacheKey".
        OkHttpUtils.<String>post(HttpRequest.setNewsStart)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("sId",JSON.toJSONString(sidList))
                .params("type",type)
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
     * 获取通知
     */
    private void getappNoticeList(){
        // Requests page 1 with 5 notices per page; the response body is not read.
        OkHttpUtils.<String>post(HttpRequest.appNoticeList)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage",1)
                .params("sizePage",5)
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
     * Posts with no parameters, rebuilds movies from the response, then ends the refresh indicator
     * chosen by isRefresh.
     */
    private void getDataList(Boolean isRefresh){
        OkHttpUtils.<String>post(HttpRequest.appProjectPlatform)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HttpJsonBean<MovieBean> httpJsonBean = new HttpJsonBean<>(s, MovieBean.class);
                        // A msg of "410" clears the stored login flag and opens LoginActivity. The
                        // return skips the list update and finishRefresh because this activity is
                        // finishing.
                        if (httpJsonBean.getBean() != null &&httpJsonBean.getBean().getMsg()!=null&& httpJsonBean.getBean().getMsg().equals("410")) {
                            MySharedPreferences.WritBoolean(BannerPracticeActivity.this, "islogin", "islogin", false);
                            startActivity(new Intent(BannerPracticeActivity.this, LoginActivity.class));
                            finish();
                            return;
                        }
                        // Old entries are cleared before the new data is checked, so a response
                        // with no data leaves the list empty rather than showing the previous
                        // groups.
                        if (movies != null  && movies.size() != 0) {
                            movies.clear();
                            modularAdapter.replaceData(movies);
                        }
                        // Entries are copied into the same movies list so the adapter keeps its
                        // reference.
                        if (httpJsonBean != null && httpJsonBean.getBean() != null && httpJsonBean.getBean().getData() != null && httpJsonBean.getBean().getData().size() > 0) {
                            if(httpJsonBean.getBean().getData()!=null) {
                                for (MovieBean.DataBean dataBean : httpJsonBean.getBean().getData()) {
                                    movies.add(dataBean);
                                }
                                modularAdapter.replaceData(movies);
                            }
                        }
                        // Stops whichever indicator started this request.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure still ends the indicator so the spinner does not stay open,
                        // and the list keeps its current contents.
                        super.onError(call, response, e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }


                });
    }


    /**
     * The banner calls displayImage for each element of imagesList; path is the URL string, and
     * Glide loads it into the page's ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Outer rows: one group per item, showing its title and a nested grid of its child entries.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

       public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {

            helper.setText(R.id.title, item.getTitle());
            // convert runs on each bind, including recycled rows. A new three-column QuickAdapter
            // and layout manager are attached every time, and the previous child data goes with
            // the old ones.
            RecyclerView recyclerView2 = helper.getView(R.id.recyclerView2);
            QuickAdapter quickAdapter = new QuickAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager( BannerPracticeActivity.this, 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);
            Log.e("yp>>>>>>>",JSON.toJSONString(item.getChild()));
            // Children are supplied only when present, so a group with null or empty children
            // shows an empty grid because its adapter is new.
            if (item.getChild() != null && item.getChild().size() != 0) {
                quickAdapter.replaceData(item.getChild());
            }
        }
    }

    /**
     * Inner grid cells: icon, title, count and a tap target that opens a mini program page.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder helper,MovieBean.DataBean.ChildBean item) {

            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(BannerPracticeActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // The count shows for any non-empty value other than "0": "3" is visible, while "" or
            // "0" hides the view. setText runs in either case.
            if(!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")){
                tv_num.setVisibility(View.VISIBLE);
            }else{
                tv_num.setVisibility(View.GONE);
            }
            tv_num.setText(item.getNum());


            RelativeLayout LinearLayout_on = helper.getView(R.id.LinearLayout_on);
            // The tap target is visible whatever url holds. An empty url matters only in the click
            // handler below, where the tap does nothing.
            if(item!=null && !TextUtils.isEmpty(item.getUrl())){
                LinearLayout_on.setVisibility(View.VISIBLE);
            }else{
                LinearLayout_on.setVisibility(View.VISIBLE);
            }
            LinearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the release mini program with the item's url as the page path.
                    if(item!=null && !TextUtils.isEmpty(item.getUrl())){
                        IWXAPI api = WXAPIFactory.createWXAPI(BannerPracticeActivity.this,"YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = item.getUrl();  //拉起小程序页面的可带参路径
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                        api.sendReq(req);
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-submits the current list to the adapter after any returned result, whatever the
        // request or result code.
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding this finished activity.
        EventBus.getDefault().unregister(this);//解订阅

    }

    //处理通知点击打开的消息
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(this));
         String msgContent = null;
        // The payload is taken from the intent data string first and falls back to the
        // JMessageExtra extra only if that is empty. With no payload this is a normal launch, and
        // the method returns.
        if (getIntent().getData() != null) {
            msgContent = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msgContent)) {
            //通过上面这种方式获取的消息为空，则从JMessageExtra中获取
            if (getIntent().getExtras() != null) {
                msgContent = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        Log.w(TAG, "msg content is " + msgContent);

        if (TextUtils.isEmpty(msgContent)) {
            return;
        }
        // The payload is parsed into OfLineBean. When n_extras carries a non-empty route, that
        // route becomes the mini program page path.
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(msgContent, OfLineBean.class);
        if(offLineBeanHttpJsonBean.getBean()!=null&&offLineBeanHttpJsonBean.getBean().getN_extras()!=null&&!TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())){
            IWXAPI api = WXAPIFactory.createWXAPI(BannerPracticeActivity.this,"YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();  //拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            api.sendReq(req);
        }
        try {
            // The same payload is parsed again as raw JSON for reporting. optString gives "" and
            // optInt gives 0 for missing keys, so a payload without rom_type reports code 0.
            JSONObject jsonObject = new JSONObject(msgContent);
            //获取消息id
            String messageID = jsonObject.optString(KEY_MSGID);
            byte pushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            //获取消息标题
            String title = jsonObject.optString(KEY_TITLE);
            //获取消息内容
            String content = jsonObject.optString(KEY_CONTENT);
            //获取消息的附加字段
            String extra = jsonObject.optString(KEY_EXTRAS);
            new StringBuilder()
                    .append("msgId:").append(String.valueOf(messageID)).append("\n")
                    .append("title:").append(String.valueOf(title)).append("\n")
                    .append("content:").append(String.valueOf(content)).append("\n")
                    .append("extras:").append(String.valueOf(extra)).append("\n")
                    .append("platform:").append(getPushSDKName(pushSDK));
            // Reports the open to JPush with the message id, channel code and full payload. A
            // payload that is not valid JSON lands in the catch, where it is only logged and
            // nothing is reported.
            JPushInterface.reportNotificationOpened(BannerPracticeActivity.this, messageID, pushSDK,msgContent); // 上报点击事件给极光服务器
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps the rom_type code to a channel name. Code 7 and any unlisted value, including the 0
     * from a missing key, fall through to "jpush".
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
}
