/*
 * Shows a settings screen that only opens when a stored test-login flag is set. Otherwise it sends
 * the user to a login screen and closes. Its rows open bundled documents, show a notice, place a
 * call, or confirm and clear stored agreement or login flags before returning to the start screen.
 * It listens on EventBus, so a NewsBean event calls getDataList, which posts to the server, copies
 * the reply into the shared movies list and hands it to ModularAdapter. ModularAdapter gives each
 * group a three-column QuickAdapter grid whose cells open list screens by type code.
 * handleOpenClick reads a notification payload, launches a mini program when it carries a route,
 * and reports the open to JPush.
 */
package com.alririo.app.activity.auth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
import com.alririo.app.activity.StartActivity;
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

/**
 * Registration with EventBus happens in onCreate and ends in onDestroy; both subscriber methods
 * run on the main thread, so they may touch views and adapters directly.
 */
public class SetupActivity extends AppCompatActivity {
    private static final String TAG = "yp>>>>>";

    /**
     * These JSON field names are read from the notification payload in handleOpenClick.
     */
    private final static String KEY_TITLE = "n_title";
    private final static String KEY_CONTENT = "n_content";
    private final static String KEY_EXTRAS = "n_extras";
    private final static String KEY_WHICH_PUSH_SDK = "rom_type";
    private final static String KEY_MSGID = "msg_id";
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private Banner banner;
    private MaterialHeader materialHeader;
    private ModularAdapter modularAdapter;
    private RefreshLayout refreshLayout;
    /**
     * The list that getDataList clears and refills and that every replaceData call passes to
     * ModularAdapter. It is created in onCreate only after the login check passes.
     */
    private List<MovieBean.DataBean> movies;
    private List<String> imagesList = new ArrayList<>();
    private TextView btn_towx;
    /**
     * Always holds at most one id: setNewsState clears it and adds a single id before serialising
     * it as a JSON array.
     */
    private ArrayList<String> sidList = new ArrayList();
    private SimplePageHlep simplePageHlep;
    private AccesListBean accesListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ScreenUtils.setStatusBarTransparent(getWindow());
        simplePageHlep = new SimplePageHlep();
        // When the stored flag is false, the user goes to LoginTestActivity and this screen
        // finishes. The return skips EventBus registration and adapter creation for that case.
        if (!MySharedPreferences.ReadBoolean(this, "istestlogin", "istestlogin")) {
            startActivity(new Intent(this, LoginTestActivity.class));
            finish();
            return;
        }
        // The subscriber methods below only receive events from this point on.
        EventBus.getDefault().register(this);
        movies = new ArrayList<>();
        modularAdapter = new ModularAdapter();
        // This button only closes the screen, which returns to whatever activity started it.
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rela_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PrivacyActivity receives the page to show and its header text through the "url"
                // and "title" extras.
                Intent intent = new Intent(SetupActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        findViewById(R.id.rela_details2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetupActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "file:///android_asset/privacy_treaty.html");
                intent.putExtra("title", "隐私条约");
                startActivity(intent);

            }
        });
        findViewById(R.id.rela_details5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Toast.makeText(SetupActivity.this, "提交已申请，请耐心等待", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.rela_details8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only when CALL_PHONE is already granted. Otherwise a permission
                // request is made, and a grant takes effect on the next tap.
                if (ContextCompat.checkSelfPermission(SetupActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://0000-00000000"));
                    startActivity(intent);
                } else {
                    requestPermissions();
                }
            }
        });
        findViewById(R.id.rela_details3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is released after it is dismissed; the null cancel listener means "取消"
                // just closes it.
                new XPopup.Builder(SetupActivity.this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("温馨提示", "确定撤销隐私协议？",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Setting the agreement flag to false and finishing means
                                        // the user restarts at StartActivity and cannot press back
                                        // into this screen.
                                        MySharedPreferences.WritBoolean(SetupActivity.this, "isargee", "isargee", false);
                                        Intent intent = new Intent(SetupActivity.this, StartActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, null, false)
                        .show();
            }
        });
        findViewById(R.id.rela_details4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(SetupActivity.this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("温馨提示", "确定退出登录？",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Clearing this flag makes the check at the top of
                                        // onCreate route to LoginTestActivity the next time this
                                        // screen opens.
                                        MySharedPreferences.WritBoolean(SetupActivity.this, "istestlogin", "istestlogin", false);
                                        Intent intent = new Intent(SetupActivity.this, StartActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, null, false)
                        .show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean bean) {
        Log.d(TAG, JSON.toJSONString(bean));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the app badge count to zero each time the screen comes to the front.
        JPushInterface.setBadgeNumber(SetupActivity.this, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean bean) {
        getDataList(true);
    }

    private void requestPermissions() {
        // Runtime permissions exist from API 23 (M). On older versions the permission is granted
        // at install, so nothing is requested. 100 is the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        }
    }

    /**
     * Rebinds the adapter with the current list, then posts one id and a type. For example, sId
     * "7" is sent as the sId parameter ["7"]. Both callbacks ignore the reply.
     */
    private void setNewsState(String sId, int type) {
        modularAdapter.replaceData(movies);
        if (sidList != null)
            sidList.clear();
        sidList.add(sId);
        // The "get" tag groups this request for cancellation in OkHttpUtils, and all three
        // requests in this class share one cache key and CacheMode.DEFAULT.
        PostRequest req = OkHttpUtils.post(HttpRequest.setNewsStart)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .params("sId", JSON.toJSONString(sidList))//
                .params("type", type);

        req.execute(new StringCallback() {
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
        // Requests the first page of notices, five per page; the reply is not used.
        PostRequest req = OkHttpUtils.post(HttpRequest.appNoticeList)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .params("currentPage", 1)//
                .params("sizePage", 5);

        req.execute(new StringCallback() {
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
     * Posts with no parameters and rebuilds the module list from the reply. isRefresh only chooses
     * which refresh-finish call ends the load.
     */
    private void getDataList(final Boolean isRefresh) {
        PostRequest req = OkHttpUtils.post(HttpRequest.appProjectPlatform)//
                .tag("get")//
                .cacheKey("getCacheKey")//
                .cacheMode(CacheMode.DEFAULT);

        req.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // HttpJsonBean parses the reply into MovieBean; every use below checks getBean for
                // null first.
                HttpJsonBean<MovieBean> jsonBean = new HttpJsonBean<>(s, MovieBean.class);
                // A msg of "410" is handled as a lost session: it clears "islogin", opens
                // LoginActivity and finishes, and the return skips the list update.
                if (jsonBean.getBean() != null && jsonBean.getBean().getMsg() != null && jsonBean.getBean().getMsg().equals("410")) {
                    MySharedPreferences.WritBoolean(SetupActivity.this, "islogin", "islogin", false);
                    startActivity(new Intent(SetupActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // The old items are cleared first so the reply replaces the list rather than
                // appending to it. An already empty list needs no redraw.
                if (movies == null || movies.size() == 0) {
                } else {
                    movies.clear();
                    modularAdapter.replaceData(movies);
                }
                // Items are copied only when data is non-empty, so an empty or unparsed reply
                // leaves the list cleared. For example, three groups in data give three rows, each
                // with its own grid.
                if (jsonBean.getBean() != null && jsonBean.getBean().getData() != null && jsonBean.getBean().getData().size() > 0) {
                    if (jsonBean.getBean().getData() == null) {
                    } else {
                        for (MovieBean.DataBean datum : jsonBean.getBean().getData()) {
                            movies.add(datum);
                        }
                        modularAdapter.replaceData(movies);
                    }
                }
                // Exactly one of finishRefresh or finishLoadMore is called per reply, matching how
                // the load was started; onError does the same so the spinner stops on failure too.
                // This screen's layout has no refresh layout, so there is none to stop here.
                if (refreshLayout == null) {
                } else if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calls the library's default error handling before the same finish logic as
                // onSuccess.
                super.onError(call, response, e);
                if (refreshLayout == null) {
                } else if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }
        });
    }

    public void useBanner() {
    }

    /**
     * 创建类：Banner文件
     */
    public static class BannerItem {
        /**
         * Set by the two-argument constructor from its pic argument.
         */
        public int pic;
        public String title;

        public BannerItem() {
        }

        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its code, rebinds the adapter with the current list.
        modularAdapter.replaceData(movies);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the payload from the launch intent's data URI first and falls back to the
     * "JMessageExtra" extra. When both are empty, nothing happens.
     */
    private void handleOpenClick() {
        Log.d(TAG, JPushInterface.getRegistrationID(this));
        String data = null;
        if (getIntent().getData() != null)
            data = getIntent().getData().toString();
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null)
            data = getIntent().getExtras().getString("JMessageExtra");

        Log.w(TAG, "msg content is " + data);

        if (TextUtils.isEmpty(data))
            return;
        HttpJsonBean<OfLineBean> bean = new HttpJsonBean<>(data, OfLineBean.class);
        // A non-empty route in the extras launches the mini program at that path; this runs before
        // and independently of the click report below.
        if (bean.getBean() != null && bean.getBean().getN_extras() != null && !TextUtils.isEmpty(bean.getBean().getN_extras().getRoute())) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
            req.path = bean.getBean().getN_extras().getRoute();                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Opens the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            String msgId = jsonObject.optString(KEY_MSGID);//消息id，上报点击事件时需要
            // The channel code is read as an int and cast to byte. A missing key gives optInt's
            // default 0, which getPushSDKName maps to its default name.
            byte pushType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);//厂商通道类型
            String title = jsonObject.optString(KEY_TITLE);//通知栏的title
            String content = jsonObject.optString(KEY_CONTENT);//通知栏的内容
            String extras = jsonObject.optString(KEY_EXTRAS);//扩展字段

            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            sb.append("platform:").append(getPushSDKName(pushType));

            //上报点击事件
            JPushInterface.reportNotificationOpened(this, msgId, pushType, data);
        } catch (JSONException e) {
            // Malformed JSON skips the click report only; any mini program launch above has
            // already been sent.
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps a channel code to a fixed lowercase name. Codes 1 to 6 and 8 have their own case, so 8
     * returns "fcm", while 7, 0 or any other code returns "jpush".
     */
    private String getPushSDKName(byte pushType) {
        String name = "";
        switch (pushType) {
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

    /**
     * @description Banner图片加载器
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads whatever path the banner supplies, such as a URL or resource, into the
            // banner's image view.
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * @description 模块适配器
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        /**
         * Each row is inflated from item_modular_item, which holds a title and a nested grid.
         */
        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MovieBean.DataBean item) {
            // Sets the group title, then fills the row's nested grid with the group's children.
            holder.setText(R.id.title, item.getTitle());
            final RecyclerView recyclerView = holder.getView(R.id.recyclerView2);

            // A fresh adapter is made on every bind, so a recycled row never keeps the previous
            // group's cells.
            QuickAdapter quickAdapter = new QuickAdapter();

            bindChildGrid(quickAdapter, recyclerView, item);

            Log.e(TAG + ">>", JSON.toJSONString(item.getChild()));

        }

        private void bindChildGrid(QuickAdapter quickAdapter, final RecyclerView recyclerView, MovieBean.DataBean item) {
            // Three columns laid out top to bottom; for example, seven children fill rows of 3, 3
            // and 1.
            GridLayoutManager mLayoutManager = new GridLayoutManager(SetupActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(quickAdapter);
            // An empty or null child list leaves the new adapter with no cells.
            if (item.getChild() == null || item.getChild().size() == 0) {

            } else
                quickAdapter.replaceData(item.getChild());

        }
    }

    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {

        public QuickAdapter() {
            // Each grid cell is inflated from item_movie_item.
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MovieBean.DataBean.ChildBean item) {
            ImageView imageView = holder.getView(R.id.image_view);
            // Glide is tied to this activity, so pending icon loads stop with its lifecycle.
            Glide.with(SetupActivity.this).load(item.getIcon()).into(imageView);
            holder.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = holder.getView(R.id.tv_num);
            // The count badge is hidden when the count is empty or "0", but its text is still set.
            if (TextUtils.isEmpty(item.getNum()) || item.getNum().equals("0")) {
                tv_num.setVisibility(View.GONE);
            } else
                tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(item.getNum());
            RelativeLayout linearLayout = holder.getView(R.id.LinearLayout_on);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                linearLayout.setVisibility(View.VISIBLE);
            } else

                linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {
                        // Taps on cells with an empty title do nothing. Type 26 opens the sales
                        // contract list, 246 the factory list and 264 the access list, and any
                        // other type does nothing.
                        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                            switch (item.getType()) {
                                case 26:
                                    //销售合同列表
                                    Intent intent = new Intent(SetupActivity.this, SalesContractListActivity.class);
                                    startActivity(intent);
                                    break;
                                case 246:
                                    Intent intent2 = new Intent(SetupActivity.this, FactoryListActivity.class);
                                    startActivity(intent2);
                                    //厂家
                                    break;
                                case 264:
                                    //准得证
                                    Intent intent3 = new Intent(SetupActivity.this, AccesListActivity.class);
                                    startActivity(intent3);
                                    break;
                            }

                        }
                    }
                }
            });

        }

    }

}
