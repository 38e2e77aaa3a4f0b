/*
 * Sets app-wide defaults and starts third-party libraries for the application process. A static
 * initializer registers global SmartRefreshLayout defaults when the class loads, before any layout
 * is built. onCreate stores the framework instance in the static app field and configures the
 * shared OkHttpUtils client. It starts push, toast and MMKV only when a stored agreement flag is
 * true, and always registers notification channel "1". getInstance returns that stored instance,
 * or a holder instance made with new App() if onCreate has not run yet.
 */
package com.alririo.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.baselibrary.DynamicTimeFormat;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.tencent.mmkv.MMKV;

public class App extends Application {
    /**
     * The JVM creates mInstance only when ApplicationHolder is first touched, which happens only
     * in getInstance's fallback branch.
     */
    private static class ApplicationHolder {
        private static App mInstance = new App();
    }
    public static App app;
    static {

        //设置矢量图片在低版本可用
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的基本参数
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableAutoLoadMore(true);//开启自动加载功能

            layout.setEnableOverScrollDrag(false);//禁止越界拖动

            layout.setEnableOverScrollBounce(true);//开启越界回弹功能


            layout.setEnableLoadMoreWhenContentNotFull(true);//去掉内容不满时不能上拉加载的限制

            layout.setEnableScrollContentWhenRefreshed(true);//刷新完成后滚动内容


            //设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);


            // With the 45 dp footer set below, a drag rate of 4.0 lets the footer be pulled at
            // most 4 × 45 = 180 dp.
            layout.setFooterMaxDragRate(4.0f);//设置Footer最大拖动距离为Footer高度的4倍


            layout.setFooterHeight(45);//设置Footer真实高度为45dp
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //指定为经典Header
            layout.setEnableHeaderTranslationContent(true);//拖动Header的时候，推动内容
            return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
    }
    /**
     * Returns app once onCreate has assigned it. Otherwise it returns the holder instance, which
     * is a separate object created with new App() and not the one the system runs.
     */
    public static synchronized App getInstance() {
        if(app !=null){
            return app;
        }else {
            return ApplicationHolder.mInstance;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        app=this;
        HttpParams httpParams = new HttpParams();
        httpParams.put("Content-Type", "application/json");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        OkHttpUtils.init(this);
        // All three timeouts are 1000 * 60 = 60,000 ms, one minute each.
        OkHttpUtils.getInstance().debug("OkHttpUtils")
                .setConnectTimeout(1000 * 60)
                .setReadTimeOut(1000 * 60)
                .setWriteTimeOut(1000 * 60)
                .setCookieStore(new MemoryCookieStore())        //cookie使用内存缓存（app退出后，cookie消失）
                .setCookieStore(new PersistentCookieStore());   //cookie持久化存储，如果cookie不过期，则一直有效
                OkHttpUtils.getInstance().debug("yp>>>>",true);
                // Push, toast and MMKV start only when the stored agreement flag reads true at
                // launch. Until then those libraries stay uninitialized for the process.
                boolean isargee = MySharedPreferences.ReadBoolean(this, "isargee", "isargee");
                if(isargee) {
                    initSdk();
                    initToast();
                    initKV();
                }
                // Runs whether or not the flag is set, so channel "1" exists before any
                // notification is posted.
                createNotificationChannel();
    }

    /**
     * NotificationChannel exists only from API 26 (O), so older devices skip this. Re-creating
     * channel "1" on each launch keeps any settings the user changed; Android updates only the
     * name and description of an existing channel.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("1", "Velmora", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            //设置指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //设置是否应有震动
            notificationChannel.enableVibration(true);
            //设置震动模式
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 创建channel
     */
    private void initChannel() {
        // Group "99" is registered first, then channel "99" is placed in it through setGroup with
        // the same id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("99", "Velmora"));
                NotificationChannel notificationChannel = new NotificationChannel("99", "Velmora", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setGroup("99");
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }

    public void initSdk() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        JCollectionAuth.setAuth(this, true);
    }

    private void initKV() {
        // MMKV.initialize must run before any MMKV instance is opened; here it runs only when the
        // agreement flag was true in onCreate.
        MMKV.initialize(this);
    }

    private void initToast() {
        ToastUtils.init(this);
    }


}
