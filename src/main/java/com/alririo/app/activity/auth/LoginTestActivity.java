/*
 * A test login screen that lets a user in only with one fixed phone number and one fixed password,
 * after the agreement checkbox has been ticked. On success it stores the "istestlogin" flag,
 * starts ProcessActivity and finishes itself. The class also holds a two-level list built from
 * ModularAdapter rows, each of which fills a nested QuickAdapter grid. getDataList, setNewsState
 * and getappNoticeList post requests through OkHttpUtils, and getDataList refills the shared
 * movies list and stops refreshLayout's indicator. handleOpenClick reads a push notification
 * payload from the launching intent, may start a WeChat mini program from its route, and reports
 * the opening to JPush.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alririo.app.activity.LoginActivity;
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

public class LoginTestActivity extends AppCompatActivity {
    private static final String TAG = "yp>>>>>";
    /**
     * These keys name fields of the notification JSON that handleOpenClick parses; the rom_type
     * value is passed both to getPushSDKName and to JPushInterface.reportNotificationOpened.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private EditText ed_phone;
    private EditText ed_pass;
    private CheckBox checkBox;
    private TextView btn_wxLogin, btn_towx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testlogin);

        ScreenUtils.setStatusBarTransparent(getWindow());
        ed_phone = findViewById(R.id.ed_phone);
        ed_pass = findViewById(R.id.ed_pass);
        btn_wxLogin = findViewById(R.id.btn_wxLogin);
        checkBox = findViewById(R.id.checkbox);


        // Both agreement links open PrivacyActivity with a page bundled in the app's assets and a
        // title for that screen.
        findViewById(R.id.tvAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginTestActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        findViewById(R.id.tvAgreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginTestActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/privacy_treaty.html");
                intent.putExtra("title", "隐私条约");
                startActivity(intent);
            }
        });

        // The checks run in a fixed order and the first one that fails shows its toast and
        // returns. For example, with the box ticked, the phone empty and a wrong password, only
        // the "enter phone number" prompt appears. The password is never compared until the phone
        // number matches.
        btn_wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    Toast.makeText(LoginTestActivity.this, "请同意隐私条约和用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                    Toast.makeText(LoginTestActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(ed_pass.getText().toString())) {
                    Toast.makeText(LoginTestActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.isEmpty(ed_phone.getText().toString()) && !ed_phone.getText().toString().equals("13800000000")) {
                    Toast.makeText(LoginTestActivity.this, "手机号未注册", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.isEmpty(ed_pass.getText().toString()) && !ed_pass.getText().toString().equals("YOUR_TEST_PASSWORD")) {
                    Toast.makeText(LoginTestActivity.this, "密码错误，请确认密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The flag is written before ProcessActivity starts. finish() then takes this
                    // screen off the back stack, so Back does not return to the login form.
                    MySharedPreferences.WritBoolean(LoginTestActivity.this, "istestlogin", "istestlogin", true);
                    startActivity(new Intent(LoginTestActivity.this, ProcessActivity.class));
                    finish();

                }
            }
        });


    }


    public void useBanner() {

    }

    /**
     * A plain holder pairing a title with an int picture value. The no-argument constructor leaves
     * title null and pic at 0.
     */
    public static class BannerItem {
        public String title;
        public int pic;

        public BannerItem() {
            super();
        }

        public BannerItem(String title, int pic) {
            super();
            this.pic = pic;
            this.title = title;
        }

    }

    /**
     * Hands whatever path object the banner supplies straight to Glide, which picks the loader
     * based on the object's type.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    private Banner banner;
    private List<String> imagesList = new ArrayList<>();

    private RecyclerView recyclerView;
    private ModularAdapter modularAdapter;
    private RefreshLayout refreshLayout;
    private AccesListBean accesListBean;
    private List<MovieBean.DataBean> movies;
    private SmartRefreshLayout smartRefreshLayout;
    private MaterialHeader materialHeader;
    private SimplePageHlep simplePageHlep;

    /**
     * Reused by setNewsState, which clears it first. Each request therefore sends exactly one id.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    /**
     * Runs on the main thread for every posted MsgBean and only logs it as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        Log.d(TAG, JSON.toJSONString(msgBean));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the screen comes to the front.
        JPushInterface.setBadgeNumber(this, 0);

    }

    /**
     * A NewsBean event triggers a full reload in refresh mode, so refreshLayout's refresh
     * indicator is the one stopped afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        getDataList(true);
    }


    /**
     * Each row shows a DataBean's title above a nested three-column vertical grid that lists the
     * row's children.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());

            RecyclerView recyclerView2 = helper.getView(R.id.recyclerView2);
            // A fresh adapter and layout manager are attached on every bind, so a recycled row
            // never keeps the children of the row it showed before.
            QuickAdapter quickAdapter = new QuickAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(LoginTestActivity.this, 3, LinearLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);
            Log.e(TAG + ">>", JSON.toJSONString(item.getChild()));
            // With null or empty children the new adapter stays empty, so the grid shows nothing
            // for that row.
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
        protected void convert(BaseViewHolder helper, MovieBean.DataBean.ChildBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(LoginTestActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // The count badge shows only for a non-empty value other than "0". For example, "3"
            // shows and "0" or "" hides it, but the text is set in either case.
            if (!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")) {
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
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
                public void onClick(View v) {
                    // A click acts only when the item has a title. Type 26 opens the sales
                    // contract list, 264 the access list and 246 the factory list; any other type
                    // does nothing.
                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        switch (item.getType()) {
                            case 26:
                                Intent intent = new Intent(LoginTestActivity.this, SalesContractListActivity.class);
                                startActivity(intent);
                                break;
                            case 264:
                                Intent intent1 = new Intent(LoginTestActivity.this, AccesListActivity.class);
                                startActivity(intent1);
                                break;
                            case 246:
                                Intent intent2 = new Intent(LoginTestActivity.this, FactoryListActivity.class);
                                startActivity(intent2);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Runtime permission requests exist only from API 23 on, so older versions skip the call.
     * Request code 100 identifies the result.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    /**
     * Redraws the list from movies, then posts the single id wrapped as a JSON array together with
     * the type. For example, "a1" is sent as ["a1"]. The response body is not read.
     */
    private void setNewsState(String sId, int type) {
        modularAdapter.replaceData(movies);
        if (sidList != null) {
            sidList.clear();
        }
        sidList.add(sId);
        // All three requests in this class use the same tag and cache key. Under
        // CacheMode.DEFAULT, OkHttpUtils follows the HTTP cache headers.
        PostRequest stringPostRequest = OkHttpUtils.post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .params("sId", JSON.toJSONString(sidList))
                .params("type", type);
        stringPostRequest.execute(new StringCallback() {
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
     * Asks for the first page of notices at five per page. Nothing is done with the reply.
     */
    private void getappNoticeList() {
        PostRequest stringPostRequest = OkHttpUtils.post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)
                .params("currentPage", 1)
                .params("sizePage", 5);
        stringPostRequest.execute(new StringCallback() {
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
     * The refresh flag tells the callbacks which indicator to stop: true for pull-to-refresh,
     * false for load-more.
     */
    private void getDataList(Boolean refresh) {
        PostRequest stringPostRequest = OkHttpUtils.post(HttpRequest.appProjectPlatform)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpJsonBean<MovieBean> bean = new HttpJsonBean<>(s, MovieBean.class);


                // A message of "410" is handled as a lost login. The method clears "islogin",
                // opens LoginActivity, finishes this screen and returns before the indicator is
                // stopped.
                if (bean.getBean() != null && bean.getBean().getMsg() != null && bean.getBean().getMsg().equals("410")) {
                    MySharedPreferences.WritBoolean(LoginTestActivity.this, "islogin", "islogin", false);
                    startActivity(new Intent(LoginTestActivity.this, LoginActivity.class));
                    finish();
                    return;
                } else {
                    // Existing items are cleared before the new ones are appended, so the list is
                    // replaced rather than extended, even in load-more mode.
                    if (movies != null && movies.size() != 0) {
                        movies.clear();
                        modularAdapter.replaceData(movies);
                    }
                    // Only a non-empty data list is copied in. An empty or missing list leaves the
                    // adapter cleared, or unchanged if movies was already empty.
                    if (bean.getBean() != null && bean.getBean().getData() != null && bean.getBean().getData().size() > 0) {
                        if (bean.getBean().getData() != null) {
                            for (MovieBean.DataBean dataBean : bean.getBean().getData()) {
                                movies.add(dataBean);
                            }
                            modularAdapter.replaceData(movies);

                        }
                    }
                }

                // Stops the indicator that started this load, so the spinner does not stay on
                // screen after the data arrives.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The same stop on failure keeps the refresh or load-more spinner from running
                // forever after a network error.
                if (refresh) {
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

        // Every result from a started activity redraws the list from movies, whatever the request
        // or result code.
        modularAdapter.replaceData(movies);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus, so the two @Subscribe handlers get no
        // events after destruction.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        // The payload is taken from the intent's data URI first and falls back to the
        // "JMessageExtra" extra. With neither, the method returns before any parsing.
        Log.d(TAG, JPushInterface.getRegistrationID(LoginTestActivity.this));
        String data = "";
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
        //进行跳转部分
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(data, OfLineBean.class);
        // A non-empty n_extras.route opens the release build of the mini program at that route.
        // This happens before the JSON parse below, so a later JSONException does not undo the
        // launch.
        if (offLineBeanHttpJsonBean != null && offLineBeanHttpJsonBean.getBean() != null && offLineBeanHttpJsonBean.getBean().getN_extras() != null && !TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(LoginTestActivity.this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";  //小程序
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            //取得自定义字段内容
            String msg_id = jsonObject.optString(KEY_MSGID);
            // optInt returns 0 for a missing field, and the value is narrowed to a byte before
            // being used as the channel code.
            byte rom_type = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);
            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msg_id)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            sb.append("platform:").append(getPushSDKName(rom_type));
            // Reports the opening with the message id, the channel code and the raw payload. If
            // the payload is not a JSON object, the report is skipped and only a warning is
            // logged.
            JPushInterface.reportNotificationOpened(LoginTestActivity.this, msg_id, rom_type, data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    // 0:极光，1:小米，2:华为，3:魅族,4:OPPO,5:VIVO,6:华硕,8:FCM
    private String getPushSDKName(byte sdkType) {
        // Starts as "jpush", so code 0 and any code without a case, such as 7 or 9, return that
        // name.
        String name = "jpush";
        switch (sdkType) {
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
                break;
        }
        return name;
    }
}
