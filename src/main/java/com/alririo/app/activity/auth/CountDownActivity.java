/*
 * Shows a screen with a random six-digit code and a close button, and fills a two-level list of
 * platform modules in which each row holds a three-column grid of entries. getDataList posts to
 * the project-platform endpoint and copies the result into the shared movies list. ModularAdapter
 * renders each module from that list, and QuickAdapter turns its children into tiles that open
 * other activities. EventBus is registered in onCreate and unregistered in onDestroy, so the two
 * subscriber methods only receive events between those calls; a NewsBean event reloads the list.
 * Notification handling reads the JPush payload from the launching intent, may launch a WeChat
 * mini program, and reports the open back to JPush.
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
import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.MovieBean;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.activity.SimplePageHlep;
import com.alririo.app.activity.bean.CountDownProgressBar;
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
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public  class CountDownActivity extends AppCompatActivity  {
    private static final String TAG = "yp>>>>>";
    private RecyclerView recyclerView;                 //主体列表
    private ModularAdapter modularAdapter;
    private RefreshLayout refreshLayout;                 //刷新控件
    /**
     * Backing list shared by the adapter code: getDataList clears and refills it, while
     * setNewsState and onActivityResult hand this same list back to ModularAdapter.
     */
    private List<MovieBean.DataBean> movies;

    private SmartRefreshLayout smartRefreshLayout; //刷新加载框架
    private MaterialHeader materialHeader;
    private SimplePageHlep simplePageHlep;

    private Banner banner;
    private List<String> imagesList = new ArrayList<>();
    private CountDownProgressBar  cpb_countdown;
    private TextView text_btn,btn_towx;
    /**
     * Holds the ids sent by setNewsState; it is cleared before each add, so every request carries
     * exactly one id.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);
        // 透明状态栏
        ScreenUtils.setStatusBarTransparent(getWindow());
        text_btn = findViewById(R.id.text_btn);
        // The btn_towx button only closes this activity, returning to whatever screen started it.
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Random random = new Random();
        // 生成六位随机数
        int number = random.nextInt(999999) % (999999 - 100000 + 1) + 100000;
        text_btn.setText(number +"");
        movies = new ArrayList<>();
        modularAdapter = new ModularAdapter();
        // This call pairs with the unregister in onDestroy; EventBus throws if the same instance
        // registers twice, so it belongs in onCreate only.
        EventBus.getDefault().register(this);

    }
    //接收推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(com.alririo.app.activity.MsgBean message) {
        // Only logs the received message as JSON, on the main thread.
        Log.d(TAG, JSON.toJSONString(message));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the screen returns to the foreground.
        JPushInterface.setBadgeNumber(this, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        // Any NewsBean event triggers a reload with refresh set to true, so the old list is
        // cleared and replaced rather than appended to.
        getDataList(true);
    }



    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for phone-state access with request code 100 only on Android 6.0 and above,
            // where runtime permissions exist; earlier versions grant it at install time.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}
                    , 100);
        }

    }


    private void setNewsState(String sid ,int type) {
        // Re-binds the current list before the request goes out; the server's reply is not read.
        modularAdapter.replaceData(movies);
        if(sidList != null){
           sidList.clear();
        }
        sidList.add(sid);

        PostRequest postRequest = OkHttpUtils.<String>post(HttpRequest.setNewsStart)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)

                .params("sId", JSON.toJSONString(sidList))
                .params("type", type);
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




    private void getappNoticeList() {
        PostRequest postRequest = OkHttpUtils.<String>post(HttpRequest.appNoticeList)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)

                .params("currentPage", 1)
                .params("sizePage", 5);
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



    private void getDataList(Boolean refresh) {

        // No parameters are sent, so each call fetches the whole module list.
        PostRequest postRequest = OkHttpUtils.<String>post(HttpRequest.appProjectPlatform)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Parses the raw response into a MovieBean wrapper; the checks below guard against
                // a missing bean or msg before any field is read.
                HttpJsonBean<MovieBean> jsonBean = new HttpJsonBean<MovieBean>(
                        s, MovieBean.class);

                if(jsonBean.getBean() != null && jsonBean.getBean().getMsg()!=null){
                    // A msg of "410" is treated as an expired login: the stored login flag is set
                    // to false, the login screen opens, and this activity closes before the list
                    // is touched.
                    if(jsonBean.getBean().getMsg().equals("410")){
                        MySharedPreferences.WritBoolean(CountDownActivity.this, "islogin", "islogin", false);
                         //去登录页
                        Intent intent = new Intent(CountDownActivity.this, LoginActivity.class);
                        startActivity(intent);
                        CountDownActivity.this.finish();
                        return;
                    }
                }

                // Clearing first means an empty response leaves the adapter empty rather than
                // showing stale rows.
                if (movies != null && movies.size() != 0) {
                        movies.clear();
                        modularAdapter.replaceData(movies);
                }

                // Only non-empty data is copied in; if three modules come back, movies ends with
                // exactly those three.
                if(jsonBean.getBean() != null && jsonBean.getBean().getData() != null && jsonBean.getBean().getData().size() >0  && jsonBean.getBean().getData() != null){
                    for (MovieBean.DataBean dataBean : jsonBean.getBean().getData()) {
                        movies.add(dataBean);
                    }
                    modularAdapter.replaceData(movies);
                }

                // The refresh flag decides which indicator to stop; both success and error paths
                // must stop it or the spinner keeps running. This screen's layout has no refresh
                // layout, so there is none to stop here.
                if (refreshLayout == null) {
                } else if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (refreshLayout == null) {
                } else if (refresh) {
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
        // Re-binds the adapter with the current list after any returning activity, whatever the
        // request or result code.
        modularAdapter.replaceData(movies);
        return;
    }

    /**
     * Plain holder pairing a title with a drawable resource id.
     */
    public static class BannerItem {
        public BannerItem(){}
        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }
        public int pic;
        public String title;
    }

    public void useBanner(){

    }

    /**
     * Image loader for the Banner widget; Glide takes the path object, such as a URL, URI, file or
     * resource, and loads it into the view.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }


    /**
     * Outer list adapter: one row per module, showing its title above a nested grid of its
     * children.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {
        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());
            RecyclerView recyclerView2 = helper.getView(R.id.recyclerView2);
            // A new grid adapter and layout manager are built on every bind, so a recycled row
            // never keeps the previous module's children.
            QuickAdapter quickAdapter = new QuickAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(CountDownActivity.this, 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(item.getChild()));
            // Modules without children keep the fresh, empty adapter, so their grid shows nothing.
            if (item.getChild() != null && item.getChild().size() != 0) {
                quickAdapter.replaceData(item.getChild());
            }

        }
    }

    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MovieBean.DataBean.ChildBean item) {
            ImageView image_view = helper.getView(R.id.image_view);
            // Loads the tile icon with Glide tied to this activity, so the load follows the
            // activity's lifecycle.
            Glide.with(CountDownActivity.this).load(item.getIcon()).into(image_view);
            helper.setText(R.id.tv_title, item.getTitle());
            final TextView tv_num = helper.getView(R.id.tv_num);

            // The count badge shows only for a non-empty value other than "0"; "3" shows it, while
            // "" and "0" hide it.
            if(!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")){
                tv_num.setVisibility(View.VISIBLE);
            }else{
                tv_num.setVisibility(View.GONE);
            }
            tv_num.setText(item.getNum());
            RelativeLayout onLayout = helper.getView(R.id.LinearLayout_on);
            if(item == null || TextUtils.isEmpty(item.getUrl())){
                onLayout.setVisibility(View.VISIBLE);
            }
            else{
                onLayout.setVisibility(View.VISIBLE);
            }
            onLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on items without a title are ignored, and any type other than the three
                    // cases below does nothing.
                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        switch (item.getType()) {
                            case 26://合同

                                Intent intent = new Intent(CountDownActivity.this, SalesContractListActivity.class);
                                startActivity(intent);
                                break;

                            case 246://全部工厂

                                Intent intent4 = new Intent(CountDownActivity.this, FactoryListActivity.class);
                                startActivity(intent4);
                                break;
                            case 264://入厂准入

                                Intent intent6 = new Intent(CountDownActivity.this, AccesListActivity.class);
                                startActivity(intent6);
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus when the activity is destroyed; the subscriber methods above
        // receive events from onCreate until then.
        EventBus.getDefault().unregister(this);
    }
    /*
     * 点击通知打开程序以后，解析whichPushSDK标识，判断推送来源，
     * 根据标识处理附加字段并上报通知打开。
     */
    private static final String KEY_MSGID = "msg_id";
    /**
     * JSON keys read from the JPush payload in handleOpenClick.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    private void handleOpenClick() {
        // Logs this device's JPush registration id before reading the payload.
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        //获取华为平台附带的jpush信息
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        //获取fcm、oppo平台附带的jpush信息
        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        Log.w(TAG, "msg content is " + data);

        // Without a payload there is nothing to parse or report.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        HttpJsonBean<OfLineBean> bean = new HttpJsonBean<OfLineBean>(
                data, OfLineBean.class);
        if(bean.getBean()!=null ){
            if(bean.getBean().getN_extras() != null && !TextUtils.isEmpty(bean.getBean().getN_extras().getRoute()) ){


            // A non-empty route in n_extras launches the released WeChat mini program at that
            // path; the report to JPush below still runs afterwards.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";        // 填小程序原始id，即原始ID；
                req.path = bean.getBean().getN_extras().getRoute();			//拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

        }}

        try {
            // Parses the same payload again as a plain JSON object to read the notification
            // fields.
            JSONObject jsonObject = new JSONObject(data);

            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt returns 0 when rom_type is missing, and getPushSDKName maps 0 to "jpush".
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);



            final String message = "msgId:" + String.valueOf(msgId) + "\n"
                    + "title:" + String.valueOf(title) + "\n"
                    + "content:" + String.valueOf(content) + "\n"
                    + "extras:" + String.valueOf(extras) + "\n"
                    + "platform:" + getPushSDKName(whichPushSDK);

            // Reports the open with the message id, push source and raw payload; if the payload is
            // not a JSON object, parsing throws, this call is skipped and only a warning is
            // logged.
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK,data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }



    /**
     * Maps the rom_type byte to a push channel name; 7 and any other unlisted value fall back to
     * "jpush", the same as 0.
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
        }
        return name;
    }
}
