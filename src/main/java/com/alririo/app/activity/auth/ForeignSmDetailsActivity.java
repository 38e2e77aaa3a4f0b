/*
 * Shows the details of one foreign item passed in as JSON, starting with a rounded, auto-playing
 * banner of its image, and only after a stored test-login flag is set. An incoming NewsBean event
 * triggers a POST that reloads a platform list into the shared movies list. That list feeds
 * ModularAdapter rows, each holding a three-column grid of QuickAdapter items that open other
 * screens by type. When the screen is opened from a push notification, it reads the payload, may
 * launch a WeChat mini program at the payload's route, and reports the open to JPush. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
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
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.activity.SimplePageHlep;
import com.alririo.app.activity.bean.ForeignListBean;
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

public class ForeignSmDetailsActivity extends AppCompatActivity {
    private Banner banner;
    /**
     * Banner image sources; onCreate adds a single entry, the item's file path.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Keys read from the notification JSON in handleOpenClick.
     */
    private static final String KEY_TITLE ="n_title";
    private static final String KEY_CONTENT ="n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK ="rom_type";
    private MaterialHeader materialHeader;
    /**
     * Shared list behind modularAdapter: getDataList clears and refills it, and onActivityResult
     * and setNewsState hand it back to the adapter.
     */
    private List<MovieBean.DataBean> movies;
    private ModularAdapter modularAdapter;
    private SimplePageHlep simplePageHlep;
    private ForeignListBean foreignListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreignsmdetails);
        //设置沉浸式状态栏
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep =new SimplePageHlep();
        // Gate on the stored test-login flag; when it is false the user goes to LoginTestActivity
        // and the return skips EventBus registration, banner setup and notification handling.
        if(!MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin")){
            Intent intent = new Intent(ForeignSmDetailsActivity.this, LoginTestActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The "dataBean" extra is parsed as JSON into a ForeignListBean whose file path becomes
        // the banner's only image below.
        HttpJsonBean<ForeignListBean> httpJsonBean = new HttpJsonBean<>(getIntent().getStringExtra("dataBean"), ForeignListBean.class);
        foreignListBean = httpJsonBean.getBean();
        // Registering here lets onGetEventBus and onReceiveMsg receive events on the main thread
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        movies = new ArrayList<>();
        modularAdapter = new ModularAdapter();
        imagesList.add(foreignListBean.getsFilesPath());
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        banner = findViewById(R.id.banner);
        // Rounds the banner's corners with a 30-pixel radius based on its current size;
        // setClipToOutline below is what makes the content actually clip to that shape.
        banner.setOutlineProvider( new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 30;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
            }
        });
        banner.setClipToOutline(true);
        // Pages change every 7000 ms while autoplay is on.
        banner.setDelayTime(7000);
        banner.isAutoPlay(true);
        banner.setImages(imagesList)
                .setImageLoader(new GlideImageLoader())
                .start();
        // Runs last, so a notification payload is handled once the banner is already set up.
        handleOpenClick();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(com.alririo.app.activity.MsgBean msgBean){
        // Logs any MsgBean event as JSON and does nothing else.
        Log.d(TAG,JSON.toJSONString(msgBean));
    }

    /**
     * Any NewsBean posted to the bus triggers a full reload with isRefresh true, whatever the
     * event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean){
        getDataList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge each time the screen returns to the foreground.
        JPushInterface.setBadgeNumber(this, 0);//清理推送角标
    }
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 (M), hence the version check; 100
            // is the request code.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }
    public void useBanner() {

    }

    /**
     * Plain holder pairing a title with an int picture value.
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

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner passes each imagesList entry as path, and Glide loads it into the page view.
            Glide.with(context).load(path).into(imageView);
        }
    }
    //设置新闻消息状态
    private  ArrayList<String> sidList=new ArrayList<>();
    /**
     * Re-binds the adapter, then posts the sid as a one-element JSON array plus the type; a sid of
     * "12" is sent as ["12"]. The response body is not read.
     */
    private void setNewsState(String sid, int type) {
        modularAdapter.replaceData(movies);
        if(sidList!=null){
            sidList.clear();
        }
        sidList.add(sid);
        // All three requests in this class share tag "get", cache key "getCacheKey" and
        // CacheMode.DEFAULT.
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type", type);//
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }
    private void getappNoticeList(){
        // Asks for page 1 with 5 notices per page; neither callback reads the response.
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage", 1)
                .params("sizePage",5);//
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private TextView btn_towx;
    private RefreshLayout refreshLayout;
    /**
     * Loads the platform list; isRefresh only decides which refresh-layout call ends the load.
     */
    private void getDataList(final Boolean isRefresh) {
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appProjectPlatform)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT);//
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpJsonBean<MovieBean> httpJsonBean =new HttpJsonBean<>(s,MovieBean.class);
                // A msg of "410" is treated as an ended session: the islogin flag is cleared,
                // LoginActivity opens, and this screen finishes without touching the list.
                if(httpJsonBean.getBean()!=null&&httpJsonBean.getBean().getMsg()!=null&&httpJsonBean.getBean().getMsg().equals("410")){
                    MySharedPreferences.WritBoolean(ForeignSmDetailsActivity.this, "islogin", "islogin", false);
                    Intent intent = new Intent(ForeignSmDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Clearing first means the list holds only the latest response, never items from
                // an earlier load.
                if (movies != null && movies.size() != 0) {
                    movies.clear();
                    modularAdapter.replaceData(movies);
                }
                // The outer condition wraps the inner if, so null or empty data leaves the list
                // cleared and the adapter showing nothing.
                if(httpJsonBean.getBean()!=null&&httpJsonBean.getBean().getData()!=null&&httpJsonBean.getBean().getData().size()>0)
                if (httpJsonBean.getBean().getData() != null) {
                    for (MovieBean.DataBean movie : httpJsonBean.getBean().getData()) {
                        movies.add(movie);
                    }
                    modularAdapter.replaceData(movies);
                }
                // This screen's layout has no refresh layout, so there is none to stop here.
                if (refreshLayout == null) {
                } else if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request also ends the spinner the same way, so it does not keep
                // running.
                if (refreshLayout == null) {
                } else if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Each row shows a section title above a nested grid of its child items.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {
        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());
            RecyclerView recyclerView2=helper.getView(R.id.recyclerView2);
            // A new grid adapter and layout manager are made on every bind, so a recycled row view
            // never keeps the previous row's children.
            QuickAdapter quickAdapter=new QuickAdapter();
            GridLayoutManager gridLayoutManager=new GridLayoutManager(ForeignSmDetailsActivity.this,3,GridLayoutManager.VERTICAL,false);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);

            Log.e("yp>>>>>>>",JSON.toJSONString(item.getChild()));
            // Rows with null or empty children keep the fresh, empty grid adapter.
            if(item.getChild()!=null&&item.getChild().size()!=0) {
                quickAdapter.replaceData(item.getChild());
            }
        }
    }

    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MovieBean.DataBean.ChildBean item) {
            ImageView imageView = holder.getView(R.id.image_view);
            Glide.with(ForeignSmDetailsActivity.this).load(item.getIcon()).into(imageView);
            holder.setText(R.id.tv_title, item.getTitle());
            TextView tvNum = holder.getView(R.id.tv_num);
            // The count badge shows only for a non-empty value other than "0": "3" is shown, while
            // "" or "0" hides it.
            if (TextUtils.isEmpty(item.getNum()) || item.getNum().equals("0")) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
            }
            tvNum.setText(item.getNum());

            RelativeLayout onlinelayout = holder.getView(R.id.LinearLayout_on);

            if(item != null && !TextUtils.isEmpty(item.getUrl())){
                onlinelayout.setVisibility(View.VISIBLE);
            }else{
                onlinelayout.setVisibility(View.VISIBLE);
            }
            onlinelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Items without a title ignore taps.
                    if (item == null || TextUtils.isEmpty(item.getTitle())) {
                        return;
                    }
                    // The item's type picks the screen to open; a type not listed here does
                    // nothing.
                    switch (item.getType()){
                        case 246:{
                            Intent intent = new Intent(ForeignSmDetailsActivity.this, FactoryListActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 26:{
                            Intent intent = new Intent(ForeignSmDetailsActivity.this, SalesContractListActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 264:{
                            Intent intent = new Intent(ForeignSmDetailsActivity.this, AccesListActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-binds the current list after any activity returns a result, whatever the request
        // code.
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
    private static final String TAG = "yp>>>>>";
    /**
     * Reads the notification payload from the intent's data URI first, falling back to the
     * "JMessageExtra" extra when the URI is absent or empty.
     */
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        //获取intent携带String数据
        if(getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if ( TextUtils.isEmpty(data) ) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                data = bundle.getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);
        // With no payload there is nothing to route or report.
        if ( TextUtils.isEmpty(data)) {
            return;
        }
        //跳转小程序
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(data,OfLineBean.class);
        // Only a payload whose n_extras carries a non-empty route launches the release build of
        // the mini program at that route.
        if(offLineBeanHttpJsonBean.getBean()!= null && offLineBeanHttpJsonBean.getBean().getN_extras() != null &&
                !TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())){
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(ForeignSmDetailsActivity.this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req ();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute(); //拉起小程序页面的路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            api.sendReq(req);
        }


        try {
            // The same payload is parsed again as a plain JSONObject. optString and optInt give ""
            // and 0 for missing keys, so a payload without rom_type reports platform 0.
            JSONObject jsonObject = new JSONObject(data);

            String msgId = jsonObject.optString(KEY_MSGID);
            // The int is narrowed to a byte because both getPushSDKName and
            // reportNotificationOpened take a byte.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);
            // Builds a multi-line summary such as "msgId:…\ntitle:…" that ends with the platform
            // name.
            StringBuilder msg = new StringBuilder();
            msg.append("msgId:").append(String.valueOf(msgId)).append("\n");
            msg.append("title:").append(String.valueOf(title)).append("\n");
            msg.append("content:").append(String.valueOf(content)).append("\n");
            msg.append("extras:").append(String.valueOf(extras)).append("\n");
            msg.append("platform:").append(getPushSDKName(whichPushSDK));

            // Reports the open to JPush with the message id, the platform byte and the raw
            // payload.
            JPushInterface.reportNotificationOpened(this,msgId,whichPushSDK,data);

        } catch (JSONException e) {
            // Malformed JSON is only logged; any mini-program launch above has already happened by
            // this point.
            Log.w(TAG, "parse notification error");
        }
    }
    /**
     * Maps the platform byte to a name: for example, 2 gives "huawei" and 8 gives "fcm". Values 7,
     * negatives and anything above 8 fall to the default, "jpush", the same as 0.
     */
    private String getPushSDKName(byte whichPushSDK) {
        String name;
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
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

            default:
                name = "jpush";
                break;
        }
        return name;
    }
}
