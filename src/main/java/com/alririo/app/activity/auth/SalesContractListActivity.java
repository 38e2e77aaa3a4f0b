/*
 * Shows a single-column list of sales-contract rows and handles the opening of push notifications.
 * onCreate first checks a stored flag and redirects to LoginTestActivity if it is not set.
 * Otherwise it wires the RecyclerView, the pull-to-refresh layout and EventBus, then fills the
 * shared movies list through getDataList. A pull-down or a NewsBean event runs getDataList again.
 * handleOpenClick reads the notification payload from the launching Intent, may open a WeChat mini
 * program from a route in that payload, and reports the open to JPush.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class SalesContractListActivity extends AppCompatActivity{

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list for modularAdapter: getDataList clears and refills this same instance, and each
     * change is passed on through replaceData.
     */
    private List<MovieBean.DataBean> movies;
    private ModularAdapter modularAdapter;
    /**
     * Filled with three image addresses in onCreate.
     */
    private List<String> imagesList=new ArrayList<>();
    private RefreshLayout refreshLayout;
    private MaterialHeader materialHeader;
    private RecyclerView recyclerView;
    private TextView btn_towx;
    private Banner banner;
    private static final String TAG = "yp>>>>>";
    private SimplePageHlep simplePageHlep;
    /**
     * Keys looked up in the notification JSON in handleOpenClick; a missing key falls back to ""
     * or 0 there.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salescontractlist);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep=new SimplePageHlep();
        // When the stored boolean is not true, the user goes to the login screen and this activity
        // finishes; the return skips the rest of setup, so no views, adapter or EventBus
        // subscription are set up.
        if(!MySharedPreferences.ReadBoolean(this,"istestlogin","istestlogin")){
            //测试用
            startActivity(new Intent(SalesContractListActivity.this,LoginTestActivity.class));
            finish();
            return;
        }
        Log.e("yp>>>>>>>>>>>>>>>>>>>registration_id", JPushInterface.getRegistrationID(this) );
        imagesList.add("https://static.cdn.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.cdn.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.cdn.example/%E5%9B%BE1.png");
        // Registering lets onGetEventBus and onReceiveMsg receive posted MsgBean and NewsBean
        // events on the main thread.
        EventBus.getDefault().register(this);
        recyclerView=findViewById(R.id.recyclerView);
        refreshLayout=findViewById(R.id.refreshLayout);
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        modularAdapter=new ModularAdapter();
        // A grid with a span count of 1 lays out one item per row, so it acts as a plain vertical
        // list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(SalesContractListActivity.this,1,GridLayoutManager.VERTICAL,false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(modularAdapter);
        // movies must exist before getDataList runs, because getDataList adds to it without
        // creating it.
        movies=new ArrayList<>();
        modularAdapter.replaceData(movies);
        getDataList(true);
        // Only pull-down refresh is active; the load-more gesture is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getDataList ends by calling finishRefresh, which stops the refresh spinner this
                // gesture started.
                getDataList(true);
            }
        });
        modularAdapter.openLoadAnimation();
        // Requests the first page of notices, five per page.
        getappNoticeList();
        // Runs last, after the list is set up, so a notification open is handled once the screen
        // is built.
        handleOpenClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean){
        Log.d("yp>>>>>", JSON.toJSONString(msgBean));
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Clears the launcher badge count each time the activity returns to the foreground.
        JPushInterface.setBadgeNumber(SalesContractListActivity.this, 0);//清除通知栏消息数字

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean){
        //这里需要刷新列表
        getDataList(true);
    }
    /**
     * Lets the banner library load each image path through Glide.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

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
    /**
     * One row per MovieBean.DataBean from item_salescontract; no field of the item is bound, and a
     * tap on a row opens SakesContractDetailsActivity.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean,BaseViewHolder>{
        public ModularAdapter() {
            super(R.layout.item_salescontract);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean item) {
        // Set on every bind, so a recycled row view gets a fresh listener each time.
        baseViewHolder.getView(R.id.LinearLayout_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SalesContractListActivity.this, SakesContractDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
    }
    /**
     * Binds child entries: icon, title, a count badge and a tappable area that can open a mini
     * program.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean,BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovieBean.DataBean.ChildBean item) {

            Glide.with(SalesContractListActivity.this).load(item.getIcon()).into((ImageView) baseViewHolder.getView(R.id.image_view));
            baseViewHolder.setText(R.id.tv_title, item.getTitle());
            TextView num = baseViewHolder.getView(R.id.tv_num);
            // The badge is shown only for a non-empty count that is not "0": "3" shows it, while
            // "" or "0" hides it.
            if (!TextUtils.isEmpty(item.getNum())&&!item.getNum().equals("0")) {
                num.setVisibility(View.VISIBLE);
            } else {
                num.setVisibility(View.GONE);
            }
            num.setText(item.getNum());
            RelativeLayout LinearLayout_on= baseViewHolder.getView(R.id.LinearLayout_on);
            if(item!=null&&!TextUtils.isEmpty(item.getUrl())){
                LinearLayout_on.setVisibility(View.VISIBLE);
            }
            else{
                LinearLayout_on.setVisibility(View.VISIBLE);
            }
            LinearLayout_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a URL on the item, the tap does nothing.
                    if(item==null||TextUtils.isEmpty(item.getUrl())){
                        return;
                    }
                    else{
                        //用item上的地址拉起小程序
                        IWXAPI api = WXAPIFactory.createWXAPI(SalesContractListActivity.this, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                        req.path = item.getUrl();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                        return;
                    }
                }
            });
        }
    }

    public void useBanner() {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-submits the current list to the adapter after any returning activity result.
        modularAdapter.replaceData(movies);
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The String-array overload is the framework call, available only from API 23, so
            // older versions skip it; 100 is the request code.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }
    /**
     * Reused by setNewsState, which clears it and holds one ID per call.
     */
    private ArrayList<String> sidList= new ArrayList<>();
    /*
     * 向服务器提交消息状态
     * @ param 传入ID集合
      */
    private void setNewsState(String sId,int type){
        modularAdapter.replaceData(movies);
        if (sidList!=null)
            sidList.clear();
        sidList.add(sId);
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.setNewsStart)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type",type);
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
    private void getappNoticeList(){
        PostRequest postRequest = OkHttpUtils.post(HttpRequest.appNoticeList)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage",1)
                .params("sizePage",5);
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
     * 用20条空数据填充列表
     * @param isFresh  是否刷新
     */
    private void getDataList(Boolean isFresh) {
        if(movies!=null&&movies.size()!=0){
            movies.clear();
            modularAdapter.replaceData(movies);
        }
                            for(int i=0;i<20;i++){
                            MovieBean.DataBean data=new MovieBean.DataBean();
                                movies.add(data);
                                // Called on each pass, so the adapter is refreshed 20 times; the
                                // final state matches a single call after the loop.
                                modularAdapter.replaceData(movies);
                        }
                    // Ends both the refresh and the load-more states, including after the first
                    // load in onCreate.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the payload from the Intent data URI first, then from the "JMessageExtra" extra if
     * that is empty; with neither, it returns without doing anything.
     */
    private void handleOpenClick() {
        //消息推送相关
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }



        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        Log.w(TAG, "msg content is " + String.valueOf(data));
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if(!TextUtils.isEmpty(data)){
            // First parse, into OfLineBean: a mini program opens only when the bean, its n_extras
            // and a non-empty route all exist, with the route used as the page path.
            HttpJsonBean<OfLineBean> jsonBean=new HttpJsonBean<>(data,OfLineBean.class);
            if(jsonBean.getBean()!=null&&jsonBean.getBean().getN_extras()!=null&&!TextUtils.isEmpty(jsonBean.getBean().getN_extras().getRoute())){
                IWXAPI api = WXAPIFactory.createWXAPI(SalesContractListActivity.this, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                req.path = jsonBean.getBean().getN_extras().getRoute();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }

        }

        // Second parse of the same payload, reading the raw keys needed for the open report.
        try {
            JSONObject jsonObject = new JSONObject(data);

            // 获取消息ID
            String msgId = jsonObject.has(KEY_MSGID) ? jsonObject.optString(KEY_MSGID) : "";
            // rom_type is cast to a byte to match the reporting call and getPushSDKName; it is 0
            // when the key is absent.
            byte rom_type = jsonObject.has(KEY_WHICH_PUSH_SDK) ? (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK) : 0;
            String title = jsonObject.has(KEY_TITLE)? jsonObject.optString(KEY_TITLE):"";
            String content = jsonObject.has(KEY_CONTENT)?jsonObject.optString(KEY_CONTENT):"";
            String extras = jsonObject.has(KEY_EXTRAS) ? jsonObject.optString(KEY_EXTRAS) : "";
            // Builds a text summary of the message, ending with the platform name from
            // getPushSDKName.
            StringBuilder str = new StringBuilder();
            str.append("msgId:")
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
                    .append(getPushSDKName(rom_type));


            // 从通知栏打开应用时上报通知被打开事件
            JPushInterface.reportNotificationOpened(this, msgId, rom_type,data);
        } catch (JSONException e) {
            // If the payload is not valid JSON, no open is reported, and only a warning is logged.
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Maps the platform code to a name: 1 to 6 and 8 have their own names, and every other value,
     * including 0 and 7, gives "jpush"; for example, a payload without rom_type gives 0 and
     * therefore "jpush".
     */
    private String getPushSDKName(byte rom) {
        String name;
        switch (rom) {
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
                name="asus";
                break;
            case 8:
                name="fcm";
                break;
            default:
                name = "jpush";
                break;
        }
        return name;

    }

}
