/*
 * Shows a pull-to-refresh, pageable list of entries fetched from a server, with one card per entry
 * and a nested list of label/value rows inside each card. getDataList posts the page number from
 * SimplePageHlep to url(), parses the reply through HttpJsonBean into MsgBean, and appends the
 * entries to the shared movies list before pushing it into ModularAdapter. A refresh clears that
 * list and load-more appends to it. An EventBus NewsBean event also triggers a refresh. Taps on a
 * card open a WeChat mini program page given by the entry's url, or show a toast when the entry
 * has no url. Views bound in onCreateView must exist before onActivityCreated uses them.
 */
package com.alririo.app.activity.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.SimplePageHlep;
import com.alririo.app.activity.auth.MsgBean;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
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

public class DealtFragment extends Fragment {

    private RecyclerView recyclerView;
    private ModularAdapter modularAdapter;
    /**
     * Supplies the page number for each request; it is told a page loaded only after a non-empty
     * reply.
     */
    private SimplePageHlep simplePageHlep;
    private RefreshLayout refreshLayout;
    private TextView tv_title,btn_towx;
    /**
     * The same list object is handed to modularAdapter on every update, so clearing or appending
     * here and then calling replaceData is how the screen changes.
     */
    private List<MsgBean.DataMsgBean> movies;   //数据集合
    private Banner banner;
    private MaterialHeader materialHeader;
    private SmartRefreshLayout smartRefreshLayout;
    private List<String> imagesList=new ArrayList<>();
    /**
     * Reused buffer that holds exactly one sid per setNewsState call.
     */
    private  ArrayList<String> sidList = new ArrayList<String>();


    /**
     * 1.获得实例
     * 2.处理参数
     */
    public static DealtFragment newInstance(Bundle bundle) {
        DealtFragment fragment = new DealtFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_newfragment, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tv_title = view.findViewById(R.id.tv_title);
        // A clickable root consumes touches, so taps on empty areas of this fragment do not reach
        // views stacked behind it.
        view.setClickable(true);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before the first getDataList call below, which reads the page from it.
        simplePageHlep = new SimplePageHlep();
        // Registration happens here and unregistration in onDestroy, so NewsBean events keep
        // reloading the list for as long as the fragment exists. A recreated view runs this again
        // while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        modularAdapter = new ModularAdapter();
        // One span in a vertical grid lays the cards out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        tv_title.setText(title());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(modularAdapter);
        movies = new ArrayList<>();
        // The adapter gets the empty list before any request, so every later callback has an
        // adapter to update.
        modularAdapter.replaceData(movies);
        // The first load is treated as a refresh, so it starts the paging from scratch.
        getDataList(true);

        //上拉
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false asks the helper for the next page, and the reply is appended
                // rather than replacing the list.
                getDataList(false);
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList(true);

            }
        });

        //设置 Adapter 的加载动画
        modularAdapter.openLoadAnimation();
    }

    /** The tab's title; NewsFragment2 shows the messages under its own. */
    protected String title() {
        return "待办";
    }

    /** The list this tab reads. */
    protected String url() {
        return HttpRequest.appTodO;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the JPush badge count on the launcher icon each time this screen comes back to
        // the foreground.
        JPushInterface.setBadgeNumber(getActivity(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //注册事件响应函数,运行在主线程
    public void onReceiveMsg(NewsBean msg) {

        // The event's content is ignored, and any NewsBean simply reloads the list as a refresh on
        // the main thread.
        getDataList(true);
    }
    //        ---------------------------------- RecyclerView Adapter ------------------
    public class ModularAdapter extends BaseQuickAdapter<MsgBean.DataMsgBean, BaseViewHolder> {
        public ModularAdapter() {
            super(R.layout.item_fragment_news);
        }
        @Override
        protected void convert(BaseViewHolder holder, MsgBean.DataMsgBean dataBean) {
            holder.setText(R.id.title, dataBean.getTitle());
            RecyclerView recyclerView2 = holder.getView(R.id.recyclerView2);
            // A fresh inner adapter is made on every bind, so a recycled card never keeps rows or
            // click handlers from the entry it showed before.
            QuickAdapter quickAdapter = new QuickAdapter();
            //1.创建布局管理
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView2.setLayoutManager(gridLayoutManager);
            recyclerView2.setAdapter(quickAdapter);

            //数据
            if (dataBean.getContent()!=null&&dataBean.getContent().size()!=0){
                quickAdapter.replaceData(dataBean.getContent());
            }
            //小程序页面路径
            if (!TextUtils.isEmpty(dataBean.getUrl())){
                holder.setVisible(R.id.rela_details,true);
                quickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        toWechat(dataBean.getUrl());
                    }
                });
            }else {
                holder.setGone(R.id.rela_details,false);
                quickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        Toast.makeText(getActivity(),"手机端暂不支持处理该审批，请登录PC端ERP系统处理",Toast.LENGTH_SHORT).show();
                    }
                });

            }
           // This view launches the mini program with the entry's url as it is, whatever its
           // value.
           holder.setOnClickListener(R.id.LinearLayout_on_btn, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   toWechat(dataBean.getUrl());
               }
           });
        }
    }
    public class QuickAdapter extends BaseQuickAdapter<MsgBean.MsgItemBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_fragment_news2);
        }
        @Override
        protected void convert(BaseViewHolder helper, MsgBean.MsgItemBean itemBean) {

            // Appends a full-width colon to the label, so a label "Amount" shows as "Amount："
            // beside its value.
            helper.setText(R.id.tv_name,itemBean.getLabel()+"：");
            helper.setText(R.id.tv_value,itemBean.getValue());

        }
    }

    //权限申请
    private void requestPermissions() {
        // Runtime permission prompts exist only from API 23 onward. The result comes back to this
        // fragment's onRequestPermissionsResult with request code 100.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
            };
            requestPermissions(mPermissionList,100);
        }
    }

    // 小程序跳转
    private void toWechat(String path) {
        // A new API handle is created on every call, and sendReq hands the request to the WeChat
        // app, which opens the given page of the release build.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);    // 拉起小程序
    }

    /**
     * 设置已读
     * @param sid
     * @param type
     */
    private void setNewsState(String sid,int type){
        // Sends the single sid as a JSON array, for example sid "a1" becomes ["a1"], together with
        // type. The server's reply is not read.
        modularAdapter.replaceData(movies);
        if (sidList != null) {
            sidList.clear();
        }
        sidList.add(sid);
        // All three requests in this class share the tag "get" and the cache key "getCacheKey".
        OkHttpUtils.post(HttpRequest.setNewsStart)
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
     * 首页信封数据
     */
    private void getappNoticeList(){
        // Requests the first page of five notices. The success callback does nothing with the
        // body.
        OkHttpUtils.post(HttpRequest.appNoticeList)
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
     * Loads one page of 50 entries. A refresh replaces the list and a load-more appends to it. The
     * refresh or load-more indicator is closed on every path except the "410" login redirect.
     */
    private void getDataList(Boolean isRefresh){

        int page=simplePageHlep.getPage(isRefresh);
        OkHttpUtils.post(url())
                .tag("get")
                .cacheKey("getCacheKey")
                .params("sizePage",50)
                .params("currentPage",page)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // HttpJsonBean parses the raw string into a MsgBean. The checks below
                        // treat each missing level, from bean to msg to data, as "no entries".
                        HttpJsonBean<MsgBean> bean = new HttpJsonBean<>(s, MsgBean.class);
                        if (bean.getBean()!=null&&bean.getBean().getMsg()!=null){
                            // A msg of exactly "410" clears the stored islogin flag, opens
                            // LoginActivity and finishes the host activity. It returns before
                            // touching the list, because the screen is closing.
                            if (bean.getBean().getMsg().equals("410")){
                                // Detached, or the screen is already on its way to login.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                //更新登录信息
                                MySharedPreferences.WritBoolean(getActivity(),"islogin","islogin",false);
                                //跳转到登录界面
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                return;
                            }
                        }
                        //清空原有的数据
                        if (movies != null && movies.size() != 0 && isRefresh) {
                            movies.clear();
                            modularAdapter.replaceData(movies);
                        }

                        if (bean.getBean()!=null&&bean.getBean().getData()!=null&&bean.getBean().getData().getData()!=null&& bean.getBean().getData().getData().size()>0) {
                            //获取数据
                            if (bean.getBean().getData() != null) {
                                // Entries are appended in server order after any rows already
                                // shown, so page 2 follows page 1.
                                for (MsgBean.DataMsgBean dataBean : bean.getBean().getData().getData()) {
                                    movies.add(dataBean);
                                }
                                modularAdapter.replaceData(movies);
                            }
                            // Reached only with at least one entry, so an empty page leaves the
                            // helper's state untouched.
                            simplePageHlep.loadOk(page, isRefresh);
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
                        // On failure the list and the page helper are left as they were, and only
                        // the spinner is stopped.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds every card from the current list whenever a started activity returns.
        modularAdapter.replaceData(movies);
    }

    /**
     * 3.事件销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册事件响应函数
        EventBus.getDefault().unregister(this);
    }

	public void useBanner() {

    }

    /**
     * Plain holder for a banner slide's title and picture value. The two-argument constructor
     * takes the title first and stores the int as pic.
     */
    public static class BannerItem {
        public String title;
        public int pic;

        public BannerItem() {

        }

        public BannerItem(String title, int icon) {
            this.pic = icon;
            this.title = title;
        }
    }

    /**
     * Lets the banner load each slide through Glide. Whatever object the banner passes as path
     * goes straight to Glide's load, and the request is tied to the given context.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //使用Glide加载图片
            Glide.with(context).load(path).into(imageView);
        }
    }
}
