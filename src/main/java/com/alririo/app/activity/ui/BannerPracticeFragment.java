/*
 * Shows a pull-to-refresh list of groups, each with a titled three-column grid of child items,
 * under a header that holds an image carousel and a button that opens a WeChat mini program.
 * getDataList posts to the platform endpoint and parses the reply into MovieBean. It then clears
 * and refills the shared movies list and pushes it to ModularAdapter, which builds a QuickAdapter
 * for each row's children. A refresh gesture or any NewsBean posted on EventBus starts a reload.
 * When the fragment is created it also reads a push-notification payload from the host activity's
 * intent, may open a mini program route from it, and reports the open to JPush. EventBus
 * registration happens in onActivityCreated and is undone in onDestroy.
 */
package com.alririo.app.activity.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.alririo.app.activity.LoginWeChatActivity;
import com.alririo.app.activity.MovieBean;
import com.alririo.app.activity.MsgBean;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.activity.SimplePageHlep;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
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

public class BannerPracticeFragment extends Fragment {
    /**
     * Log tag shared by most Log calls in this class.
     */
    private static final String TAG = "yp>>>>>";

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ModularAdapter modularAdapter;
    /**
     * The single list instance handed to the adapter; getDataList clears and refills it in place,
     * and replaceData is called after each change.
     */
    private List<MovieBean.DataBean> movies;
    private SimplePageHlep simplePageHlep;

    private TextView btn_towx;
    private Banner banner;

    private SmartRefreshLayout smartRefreshLayout;
    private MaterialHeader materialHeader;


    /**
     * Arguments go through setArguments, so the framework keeps them when it recreates the
     * fragment.
     */
    public static BannerPracticeFragment newInstance(Bundle args) {
        BannerPracticeFragment fragment = new BannerPracticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        View rootView = inflater.inflate(R.layout.activity_practice_banner, null);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // A clickable root consumes touches, so taps on empty space do not fall through to views
        // underneath the fragment.
        rootView.setClickable(true);

        return rootView;
    }

    /**
     * A field that outlives the fragment's view, so onActivityCreated clears it before adding the
     * URLs.
     */
    private List<String> imagesList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        simplePageHlep = new SimplePageHlep();

        // Without this clear, each time the view is recreated three more URLs would be appended
        // and the carousel would repeat its images.
        imagesList.clear();
        imagesList.add("https://static.example/%E5%9B%BE3.jpg");
        imagesList.add("https://static.example/%E5%9B%BE2.jpg");
        imagesList.add("https://static.example/%E5%9B%BE1.png");
        // (注册) A recreated view runs this again while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        modularAdapter = new ModularAdapter();
        // A span count of 1 makes the grid a single vertical column, one row per group.
        GridLayoutManager layoutManager = new GridLayoutManager(
                getActivity(), 1, GridLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(modularAdapter);
        // The list starts empty, so the first frame shows only the header until getDataList
        // answers.
        movies = new ArrayList<>();
        modularAdapter.replaceData(movies);
        // Passes true, so the request ends by calling finishRefresh; every call to getDataList in
        // this class passes true.
        getDataList(true);

        // Only the pull gesture is enabled, which is why the finishLoadMore branches are not
        // reached from this fragment's own calls.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });
        modularAdapter.openLoadAnimation();

        // The header is added before the banner is configured; the banner is looked up inside this
        // header view, not in the fragment's root.
        View headView = getLayoutInflater().inflate(R.layout.recyclerview_head, null);//绑定headerView
        modularAdapter.addHeaderView(headView);//实现添加banner的作用
        Banner banner = headView.findViewById(R.id.banner);
        // Clips the carousel to a rectangle with 30-pixel rounded corners; the outline is rebuilt
        // from the current size each time it is requested.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        banner.setClipToOutline(true);

        // 自动轮播时间间隔
        banner.setDelayTime(7000);
        // 设置是否自动轮播
        banner.isAutoPlay(true);
        // 使用图片加载器加载图片（此处使用的是Glide）
        banner.setImages(imagesList).setImageLoader(new GlideImageLoader()).start();
        // 设置点击事件，连续点击超过10次进入微信登录页
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The timer is started before the increment because it only arms itself while
                // clickCount is still 0. The first tap of a series opens a 5-second window (0 to
                // 1), and the eleventh tap inside it (11 > 10) opens the login screen and resets
                // the count.
                startClickResetTimer();
                clickCount++;
                if (clickCount > 10) {
                    startActivity(new Intent(getActivity(), LoginWeChatActivity.class));
                    clickCount = 0;
                }

            }
        });
        // Opens the mini program at its home page path in the release build, whatever is in the
        // list.
        TextView btn_news = headView.findViewById(R.id.btn_news);
        btn_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/home/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });


        // Requests page 1 with up to 5 notices; the reply is not used.
        getappNoticeList();

        // Needs an attached activity, because it reads the activity's launch intent.
        handleOpenClick();

    }

    /**
     * 接收 EventBus 传递过来的 MsgBean 消息
     *
     * @param msgBean MsgBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean msgBean) {
        // Only logs the event as JSON; nothing else reacts to MsgBean here.
        Log.d(TAG, JSON.toJSONString(msgBean));
    }

    /**
     * Counts banner taps in the current series. The 5-second timer, onResume and a successful
     * trigger each reset it to 0.
     */
    private int clickCount = 0;

    // 首次点击时开始计时，5秒后清零点击次数
    private void startClickResetTimer() {
        if (clickCount == 0) {
            new CountDownTimer(5 * 1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    clickCount = 0;
                }
            }.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example back from the login page, starts a fresh tap
        // series. A timer already running will still reset the count when it expires.
        clickCount = 0;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dp at density
     * 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void useBanner() {
    }

    /**
     * Any NewsBean posted on EventBus reloads the whole list; the event's content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean newsBean) {
        getDataList(true);
    }

    private void requestPermissions() {
        // Runtime permission requests exist only from API 23. The result comes back with request
        // code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pushes the current movies list to the adapter again, whatever the request or result
        // code.
        modularAdapter.replaceData(movies);
    }


    /**
     * Sends one id as a JSON array string, so an sId of 7 is posted as sId=["7"], together with
     * the type. The reply is ignored.
     */
    private void setNewsState(String sId, int type) {
        modularAdapter.replaceData(movies);
        if (sidList != null) {
            sidList.clear();
        }
        sidList.add(sId);
        // All three requests in this class use the same tag "get" and the same cache key
        // "getCacheKey" with CacheMode.DEFAULT.
        PostRequest callPost = OkHttpUtils.post(HttpRequest.setNewsStart)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);
        PostRequest postRequest = callPost.params("sId", JSON.toJSONString(sidList));
        postRequest = postRequest.params("type", type);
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
        PostRequest callPost = OkHttpUtils.post(HttpRequest.appNoticeList)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);
        PostRequest postRequest = callPost.params("currentPage", 1);
        postRequest = postRequest.params("sizePage", 5);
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
     * Reused across setNewsState calls; it is cleared first so each request carries only the
     * latest id.
     */
    private ArrayList<String> sidList = new ArrayList<>();

    /**
     * Fetches every group in one unpaged request. isRefresh only decides which spinner to stop
     * when the request ends.
     */
    private void getDataList(final Boolean isRefresh) {
        PostRequest callPost = OkHttpUtils.post(HttpRequest.appProjectPlatform)
                .tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT);

        callPost.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The message string "410" means the session is invalid; this check runs before
                // any list changes, so the old rows stay on screen while switching to login.
                HttpJsonBean<MovieBean> httpBean = new HttpJsonBean<>(s, MovieBean.class);
                // 410：登录失效，重新登录
                if (httpBean.getBean() != null && httpBean.getBean().getMsg() != null && httpBean.getBean().getMsg().equals("410")) {
                    // Detached, or the screen is already on its way to login: nothing more to do.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Clears the stored login flag before opening LoginActivity and finishing the
                    // host activity.
                    MySharedPreferences.WritBoolean(getActivity(), "islogin", "islogin", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                    return;
                }


                // Clearing first means a reply with no data leaves an empty list, not the previous
                // rows.
                if (movies != null && movies.size() != 0) {
                    movies.clear();
                    modularAdapter.replaceData(movies);
                }

                if (httpBean.getBean() != null) {
                    if (httpBean.getBean().getData() != null && httpBean.getBean().getData().size() > 0) {
                        if (httpBean.getBean().getData() != null) {
                            // Rows are appended in the order the server sends them, and each is
                            // logged.
                            for (MovieBean.DataBean dataBean : httpBean.getBean().getData()) {
                                Log.e("yp>>>>>>>>dataBean:", JSON.toJSONString(dataBean));
                                movies.add(dataBean);
                            }
                            modularAdapter.replaceData(movies);
                        }
                    }
                }

                // Stops the spinner started by the pull gesture once the new data is shown.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {

                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a failed request the list is left unchanged; only the spinner is stopped.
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
    public void onDestroy() {
        super.onDestroy();
        // (解注册)
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one group per row: its title plus a nested three-column grid of its children.
     */
    public class ModularAdapter extends BaseQuickAdapter<MovieBean.DataBean, BaseViewHolder> {

        public ModularAdapter() {
            super(R.layout.item_modular_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean item) {
            helper.setText(R.id.title, item.getTitle());
            RecyclerView mrv = helper.getView(R.id.recyclerView2);
            // A new adapter is built on every bind, so a recycled row never keeps the previous
            // group's children. If a group has no children, the new adapter stays empty.
            QuickAdapter mAdapter = new QuickAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(
                    getActivity(), 3, GridLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mrv.setLayoutManager(layoutManager);
            mrv.setAdapter(mAdapter);
            Log.e("yp>>>>>>>", JSON.toJSONString(item.getChild()) + "");
            if (item.getChild() != null && item.getChild().size() != 0) {
                mAdapter.replaceData(item.getChild());
            }

        }
    }

    /**
     * Binds one child tile: a rounded icon, a title, a count badge and a clickable area.
     */
    public class QuickAdapter extends BaseQuickAdapter<MovieBean.DataBean.ChildBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieBean.DataBean.ChildBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher);
            // Corners are 3 dp, turned into pixels with dip2px and the adapter's context.
            // Glide.with(this fragment) ties the load to the fragment's lifecycle.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(dip2px(mContext, 3)));
            Glide.with(BannerPracticeFragment.this).load(item.getIcon()).apply(requestOptions).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_num = helper.getView(R.id.tv_num);
            // The badge shows only for a non-empty count other than "0": "12" is visible, while
            // "0", "" and null are hidden. The text is set in every case.
            if (!TextUtils.isEmpty(item.getNum()) && !item.getNum().equals("0")) {
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
            }
            tv_num.setText(item.getNum());

            RelativeLayout ll_on = helper.getView(R.id.LinearLayout_on);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                ll_on.setVisibility(View.VISIBLE);
            } else {
                ll_on.setVisibility(View.VISIBLE);
            }
            // A tap opens the mini program only when the item has a URL, and that URL becomes the
            // mini program page path.
            ll_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getUrl())) {

                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            req.path = item.getUrl();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }

                    }
                }
            });

        }
    }

    /**
     * 加载图片类
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * 轮播图实体
     */
    public static class BannerItem {
        /**
         * Holds a title and an int picture value; the no-argument constructor leaves title null
         * and pic 0.
         */
        public BannerItem() {
        }

        public BannerItem(String title, int pic) {
            this.pic = pic;
            this.title = title;
        }

        public int pic;
        public String title;
    }

    /**
     * Looks for a push payload first in the intent's data URI and then in the "JMessageExtra"
     * extra. With none, it returns after logging.
     */
    private void handleOpenClick() {
        // The registration id is only logged.
        String registrationID = JPushInterface.getRegistrationID(getActivity());
        Log.d(TAG, registrationID);

        String data = null;

        //获取intent
        if (getActivity().getIntent().getData() != null) {
            data = getActivity().getIntent().getData().toString();
        }
        //如果data没有数据，就从Extras中找
        if (TextUtils.isEmpty(data) && getActivity().getIntent().getExtras() != null) {
            data = getActivity().getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);

        //为空直接return
        if (TextUtils.isEmpty(data)) {
            return;
        }

        //再根据情况看是否需要跳小程序
        HttpJsonBean<OfLineBean> httpBean = new HttpJsonBean<>(data, OfLineBean.class);


        if (httpBean.getBean() != null && httpBean.getBean().getN_extras() != null) {
            if (!TextUtils.isEmpty(httpBean.getBean().getN_extras().getRoute())) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = httpBean.getBean().getN_extras().getRoute();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);

            }
        }

        // A second parse of the same payload with JSONObject collects the fields for the open
        // report. Missing keys give empty strings or 0, not errors.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // A missing rom_type reads as 0, so getPushSDKName falls to its default.
            byte rom_type = (byte)jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            StringBuilder message = new StringBuilder();
            message.append("msgId:").append(String.valueOf(msgId)).append("\n");
            message.append("title:").append(String.valueOf(title)).append("\n");
            message.append("content:").append(String.valueOf(content)).append("\n");
            message.append("extras:").append(String.valueOf(extras)).append("\n");
            message.append("platform:").append(getPushSDKName(rom_type));
            // Reports the open with the message id, the channel byte and the raw payload. On a
            // JSONException only a warning is logged, and any mini program launch above has
            // already happened.
            JPushInterface.reportNotificationOpened(getActivity(), msgId, rom_type, data);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps rom_type codes 1 to 6 and 8 to channel names. Every other value, including 0 and 7,
     * keeps the default "jpush".
     */
    private String getPushSDKName(byte rom) {
        String name = "jpush";

        switch (rom) {
            default:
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
            case 1:
                name = "xiaomi";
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


    /**
     * msgId.
     */
    private static final String KEY_MSGID = "msg_id";

    /**
     * which platform 厂商推送，JPush.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    /**
     * Extra info.
     */
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * n_title.
     */
    private static final String KEY_TITLE = "n_title";
    /**
     * content.
     */
    private static final String KEY_CONTENT = "n_content";
}
