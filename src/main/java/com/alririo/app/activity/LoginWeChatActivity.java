/*
 * Handles an account lookup-and-switch screen. A phone number entered and submitted with
 * btn_wxLogin2 is looked up on the server. The first match's sManagerId is kept, and its sAccount
 * is shown in ed_pass. btn_wxLogin then posts that sManagerId to switch accounts and closes the
 * screen on success. Both buttons first require the agreement checkbox, and the two agreement
 * links open bundled HTML pages in PrivacyActivity. The activity also holds a module grid:
 * ModularAdapter shows each MovieBean.DataBean section with a nested three-column QuickAdapter
 * whose entries open list screens by type. getDataList reloads this grid when a NewsBean event
 * arrives. handleOpenClick reads a push payload from the launch intent, may launch a WeChat mini
 * program, and reports the open to JPush.
 */
package com.alririo.app.activity;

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
import com.alririo.app.activity.auth.AccesListActivity;
import com.alririo.app.activity.auth.FactoryListActivity;
import com.alririo.app.activity.auth.PrivacyActivity;
import com.alririo.app.activity.auth.SalesContractListActivity;
import com.alririo.app.activity.bean.AccesListBean;
import com.alririo.app.activity.bean.AuthNameBean;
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

public class LoginWeChatActivity extends AppCompatActivity {
    private static final String TAG = "yp>>>>>";
    private EditText ed_pass;
    private EditText ed_phone;
    private TextView btn_wxLogin;
    private TextView btn_wxLogin2;
    private CheckBox checkBox;

    private TextView btn_towx;
    private RecyclerView recyclerView;
    private ModularAdapter modularAdapter;
    private RefreshLayout refreshLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private MaterialHeader materialHeader;
    /**
     * Backing list for ModularAdapter. getDataList clears it before adding the new sections, so a
     * reload replaces the sections instead of adding to them.
     */
    private List<MovieBean.DataBean> movies;
    private Banner banner;
    private SimplePageHlep simplePageHlep;
    private List<String> imagesList = new ArrayList<>();
    /**
     * Account name from the first lookup match, mirrored into ed_pass.
     */
    private String sAccount;
    /**
     * Set by getLoginData to the first match's id, or to "" when nothing matches or the request
     * fails. btn_wxLogin refuses to act while it is null or empty, so a switch always needs a
     * successful lookup first.
     */
    private String sManagerId;
    private AccesListBean accesListBean;
    /**
     * Reused buffer that setNewsState clears on each call, so it holds exactly one id when sent.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginwechat);
        ScreenUtils.setStatusBarTransparent(getWindow());
        ed_phone = findViewById(R.id.ed_phone);
        ed_pass = findViewById(R.id.ed_pass);
        btn_wxLogin = findViewById(R.id.btn_wxLogin);
        // The agreement check comes before the phone check, so an unticked box is reported first.
        // Nothing is sent unless both checks pass.
        findViewById(R.id.btn_wxLogin2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreed()) {
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                    Toast.makeText(LoginWeChatActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getLoginData();
            }
        });
        checkBox = findViewById(R.id.checkbox);
        findViewById(R.id.tvAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginWeChatActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        findViewById(R.id.tvAgreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginWeChatActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/privacy_treaty.html");
                intent.putExtra("title", "隐私条约");
                startActivity(intent);
            }
        });
        btn_wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreed()) {
                    return;
                }
                // TextUtils.isEmpty covers both null, before any lookup, and "", after a failed
                // lookup.
                if (TextUtils.isEmpty(sManagerId)) {
                    Toast.makeText(LoginWeChatActivity.this, "请先查询账套", Toast.LENGTH_SHORT).show();
                    return;
                }
                changeAuth();
            }
        });
    }

    /** Whether the agreement box is ticked; toasts the request to agree when it is not. */
    private boolean agreed() {
        if (!checkBox.isChecked()) {
            Toast.makeText(this, "请同意隐私条约和用户协议", Toast.LENGTH_SHORT).show();
        }
        return checkBox.isChecked();
    }

    /**
     * Looks up accounts by the phone text, sent as searchTop. Only the first entry of data is
     * used: with two matches, the first one's sManagerId and sAccount win. An empty list, an
     * unparsable body or a network error clears both ed_pass and sManagerId, so an id from an
     * earlier lookup can't be switched to by mistake.
     */
    private void getLoginData() {
        OkHttpUtils.post(HttpRequest.getAuthName)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .params("searchTop", ed_phone.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HttpJsonBean<AuthNameBean> httpJsonBean = new HttpJsonBean<>(s, AuthNameBean.class);
                        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getData() != null && httpJsonBean.getBean().getData().size() > 0) {
                            sManagerId = httpJsonBean.getBean().getData().get(0).getsManagerId();
                            sAccount = httpJsonBean.getBean().getData().get(0).getsAccount();
                            ed_pass.setText(sAccount);
                        } else {
                            ed_pass.setText("");
                            sManagerId = "";
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ed_pass.setText("");
                        sManagerId = "";
                    }
                });
    }

    /**
     * Posts the stored sManagerId. Result 1 finishes this activity and returns to the screen that
     * started it. Any other result shows the server msg, or "切换失败" when the envelope or its msg is
     * null. A network error only clears ed_pass and keeps sManagerId, so tapping again retries
     * without a new lookup.
     */
    private void changeAuth() {
        OkHttpUtils.post(HttpRequest.changeAuth)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .params("sManagerId", sManagerId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = new HttpJsonBean<>(s, CodeBean.class).getBean();
                        if (codeBean != null && codeBean.getResult() == 1) {
                            finish();
                        } else {
                            // The conditional guards against both a null envelope and a null msg
                            // before anything is shown in the toast.
                            Toast.makeText(LoginWeChatActivity.this, codeBean != null && codeBean.getMsg() != null ? codeBean.getMsg() : "切换失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ed_pass.setText("");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        // Logs the received MsgBean as JSON and changes nothing else.
        Log.d(TAG, JSON.toJSONString(msgBean));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the launcher badge count through JPush each time the screen comes back to the
        // foreground.
        JPushInterface.setBadgeNumber(this, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        // Every NewsBean event starts a refresh-mode reload, so getDataList stops the refresh
        // header rather than the load-more footer.
        getDataList(true);
    }


    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads whatever path object the banner passes straight into the target view.
            Glide.with(context).load(path).into(imageView);
        }
    }


    private void requestPermissions() {
        // Runtime permission prompts exist only from API 23 (M). Below that the call is skipped.
        // Request code 100 identifies the reply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }


    /**
     * Rebinds the current sections, then posts the id as a one-element JSON array together with
     * type. For example, sId "a1" is sent as sId=["a1"].
     */
    private void setNewsState(String sId, int type) {
        modularAdapter.replaceData(movies);
        // Clearing first means each call sends only its own id, never ids left from earlier calls.
        if (sidList != null) sidList.clear();
        sidList.add(sId);
        OkHttpUtils.post(HttpRequest.setNewsStart)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .params("sId", JSON.toJSONString(sidList))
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
        // Asks for the first page of notices, five per page.
        OkHttpUtils.post(HttpRequest.appNoticeList)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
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
     * Reloads the module sections. isRefresh chooses which indicator to stop: finishRefresh for a
     * pull-to-refresh and finishLoadMore otherwise. Success and error both stop it, so the spinner
     * never stays up after a reply.
     */
    private void getDataList(Boolean isRefresh) {
        OkHttpUtils.post(HttpRequest.appProjectPlatform)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HttpJsonBean<MovieBean> httpJsonBean = new HttpJsonBean<>(s, MovieBean.class);
                        // This msg value logs the user out. The login flag is set to false,
                        // LoginActivity is opened and this screen closes. The return skips both
                        // the list update and the indicator stop.
                        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getMsg() != null && httpJsonBean.getBean().getMsg().equals("410")) {
                            MySharedPreferences.WritBoolean(LoginWeChatActivity.this, "islogin", "islogin", false);
                            startActivity(new Intent(LoginWeChatActivity.this, LoginActivity.class));
                            finish();
                            return;
                        }
                        // The old sections are cleared and shown as empty before the new data is
                        // added. An empty response therefore leaves the grid empty instead of
                        // stale.
                        if (movies != null && movies.size() != 0) {
                            movies.clear();
                            modularAdapter.replaceData(movies);
                        }
                        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getData() != null && httpJsonBean.getBean().getData().size() > 0) {
                            if (httpJsonBean.getBean().getData() != null && httpJsonBean.getBean().getData() != null) {
                                for (MovieBean.DataBean dataBean : httpJsonBean.getBean().getData()) {
                                    movies.add(dataBean);
                                }
                                modularAdapter.replaceData(movies);
                            }
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isRefresh) {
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
        // Whenever a started activity returns, the current sections are rebound so every row is
        // redrawn.
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * One row per section. On every bind, convert creates a new QuickAdapter and a vertical
     * three-column GridLayoutManager for the row's nested RecyclerView, so a recycled row never
     * keeps the previous section's children. Children are loaded only when the list is non-null
     * and non-empty. Otherwise the nested grid stays empty.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());
            RecyclerView recyclerView2 = helper.getView(R.id.recyclerView2);
            QuickAdapter quickAdapter = new QuickAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(LoginWeChatActivity.this, 3, OrientationHelper.VERTICAL, false);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(item.getChild()));
            if (item.getChild() != null && item.getChild().size() != 0) {
                quickAdapter.replaceData(item.getChild());
            }
        }
    }


    /**
     * Plain holder for a title and an int pic. The no-argument constructor leaves title null and
     * pic 0.
     */
    public static class BannerItem {
        public int pic;
        public String title;

        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }

        public BannerItem() {
        }
    }

    public void useBanner() {
    }

    /**
     * Binds one entry in the nested grid. The icon is loaded through Glide and the title is set.
     * The count label is hidden when num is empty or "0": "3" shows it and "0" hides it. A tap on
     * LinearLayout_on opens a screen chosen by type: 264 opens AccesListActivity, 26 opens
     * SalesContractListActivity and 246 opens FactoryListActivity. Any other type, or an empty
     * title, does nothing.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean.ChildBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            Glide.with(LoginWeChatActivity.this).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // isEmpty is checked first, so equals is never called on a null num.
            if (TextUtils.isEmpty(item.getNum()) || item.getNum().equals("0")) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
            }
            tv_num.setText(item.getNum());
            RelativeLayout linearLayout = helper.getView(R.id.LinearLayout_on);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null || TextUtils.isEmpty(item.getTitle())) return;
                    switch (item.getType()) {
                        case 264:
                            Intent accesListIntent = new Intent(LoginWeChatActivity.this, AccesListActivity.class);
                            startActivity(accesListIntent);
                            break;
                        case 26:
                            Intent salesContractListIntent = new Intent(LoginWeChatActivity.this, SalesContractListActivity.class);
                            startActivity(salesContractListIntent);
                            break;
                        case 246:
                            Intent factoryListIntent = new Intent(LoginWeChatActivity.this, FactoryListActivity.class);
                            startActivity(factoryListIntent);
                            break;
                    }
                }
            });
        }
    }


    /**
     * Looks for the payload in the intent's data URI first. Only when that is empty does it read
     * the "JMessageExtra" extra. With no payload from either source it returns early.
     */
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(LoginWeChatActivity.this));
        String extra = null;
        Intent intent = getIntent();
        if (intent.getData() != null) {
            extra = intent.getData().toString();
        }

        if (TextUtils.isEmpty(extra) && intent.getExtras() != null) {
            extra = intent.getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + extra);

        //推送消息为空判断
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        //加工处理extra消息数据
        HttpJsonBean<OfLineBean> offLineBeanHttpJsonBean = new HttpJsonBean<>(extra, OfLineBean.class);
        // When the payload's n_extras carries a non-empty route, the release build of the mini
        // program is launched at that path. This happens in addition to the report below, not
        // instead of it.
        if (offLineBeanHttpJsonBean.getBean() != null && offLineBeanHttpJsonBean.getBean().getN_extras() != null && !TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();//拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }


        try {

            // The same payload is parsed again as a plain JSONObject. The opt calls return "" or 0
            // for missing keys instead of throwing. Only malformed JSON throws, and in that case
            // the catch logs it and the open is not reported.
            JSONObject jsonObject = new JSONObject(extra);

            //以下为获取开发者在推送消息时自定义的field信息
            String message_id = jsonObject.optString(KEY_MSGID);
            // The cast keeps only the low 8 bits of the value. For example, 257 becomes 1.
            byte rom_type = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String n_title = jsonObject.optString(KEY_TITLE);
            String n_content = jsonObject.optString(KEY_CONTENT);
            String n_extras = jsonObject.optString(KEY_EXTRAS);


            StringBuilder sb = new StringBuilder();
            sb.append("msgId:");
            sb.append(String.valueOf(message_id));
            sb.append("\n");
            sb.append("title:");
            sb.append(String.valueOf(n_title));
            sb.append("\n");
            sb.append("content:");
            sb.append(String.valueOf(n_content));
            sb.append("\n");
            sb.append("extras:");
            sb.append(String.valueOf(n_extras));
            sb.append("\n");
            sb.append("platform:");
            sb.append(getPushSDKName(rom_type));

            //上报给服务器点击事件
            JPushInterface.reportNotificationOpened(this, message_id, rom_type, extra);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Maps the rom_type code to a channel label. Codes without a case, such as 0 or 7, keep the
     * default "jpush".
     */
    private String getPushSDKName(byte rom_type) {
        String name = "jpush";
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
            case 8:
                name = "fcm";
                break;
            case 6:
                name = "asus";
                break;
        }
        return name;
    }

    /**
     * Payload keys that handleOpenClick reads from the notification JSON.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private static final String KEY_MSGID = "msg_id";

}
