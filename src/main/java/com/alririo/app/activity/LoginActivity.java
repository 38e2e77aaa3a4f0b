/*
 * Drives a WeChat login. Tapping the button sends an authorization request through the WeChat SDK,
 * and the authorization code comes back as a WxAuthBean event on the EventBus, which this activity
 * listens to from onCreate until onDestroy. The code is posted to the server, and the reply is
 * parsed twice: first as a CodeBean envelope, then its data string as a Session_IdBean. The
 * session id is then posted along with this device's JPush registration id. Only when both calls
 * return result 1 is the login flag stored and MainActivity opened in place of this screen. One
 * loading popup stays up across both requests.
 */
package com.alririo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.baselibrary.ScreenUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView btn_wxLogin;
    /**
     * WeChat API handle, created and registered in onCreate. wxLogin sends through it, so it must
     * exist before the button can be used.
     */
    private IWXAPI api;
    /**
     * Built on the first getWxAuth call and reused on later attempts. bingJpush dismisses it
     * without a null check, which relies on getWxAuth always running first, as the call chain
     * does.
     */
    LoadingPopupView loadingPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ScreenUtils.setStatusBarTransparent(getWindow());
        // The app id is registered with WeChat here, before wxLogin can send any request through
        // this handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        // Paired with the unregister in onDestroy. Without this registration onReceiveMsg never
        // fires, and login stops after the WeChat step.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        btn_wxLogin = findViewById(R.id.btn_wxLogin);
        btn_wxLogin.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // Only btn_wxLogin is handled. Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_wxLogin:
                wxLogin();
                break;
        }
    }

    /**
     * Exchanges the WeChat authorization code for a session. On result 1 the envelope's data
     * string is parsed again and the session id goes to bingJpush, with the popup still showing.
     * Every other outcome dismisses the popup. A parsed envelope shows the server msg as a toast,
     * and an unparsable body or a network error shows the generic failure text.
     */
    private void getWxAuth(String code) {
        // The first attempt builds and shows the popup with back-press dismissal turned off, so it
        // can't be closed mid-request. Later attempts re-show the same instance.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(LoginActivity.this)
                    .dismissOnBackPressed(false)
                    .asLoading("登录中")
                    .show();
        }else{
            loadingPopup.show();
        }
        OkHttpUtils.post(HttpRequest.getWxAuth)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HttpJsonBean<CodeBean> httpJsonBean = new HttpJsonBean<>(s, CodeBean.class);
                        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getResult() == 1) {
                            // The envelope's data field is itself a JSON string, so it is wrapped
                            // in a second HttpJsonBean to reach the session id.
                            HttpJsonBean<Session_IdBean> session_idBeanHttpJsonBean = new HttpJsonBean<>(httpJsonBean.getBean().getData(), Session_IdBean.class);
                            if (session_idBeanHttpJsonBean.getBean() != null) {
                                bingJpush(session_idBeanHttpJsonBean.getBean().getSession_id());
                            } else {
                                // A successful envelope with no session object ends quietly: the
                                // popup closes and no toast is shown.
                                loadingPopup.delayDismiss(0);
                            }
                        } else {
                            if (httpJsonBean.getBean() != null) {
                                loadingPopup.delayDismiss(0);
                                Toast.makeText(LoginActivity.this, httpJsonBean.getBean().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                loadingPopup.delayDismiss(0);
                                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadingPopup != null) {
                            loadingPopup.delayDismiss(0);
                        }
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Second and last login step. It binds this device's JPush registration id to the session,
     * with device_type 1. Both callbacks close the popup left open by getWxAuth. On result 1 this
     * activity finishes after starting MainActivity, so Back does not return to the login screen.
     */
    private void bingJpush(String session_id) {
        OkHttpUtils.post(HttpRequest.bingJpush)// 请求方式和请求url
                .tag("get")// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("getCacheKey")// 设置当前请求的缓存key,建议每个不同功能的请求单独设置
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .params("session_id", session_id)
                .params("registration_id", JPushInterface.getRegistrationID(this))
                .params("device_type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingPopup.delayDismiss(0);
                        HttpJsonBean<CodeBean> httpJsonBean = new HttpJsonBean<>(s, CodeBean.class);
                        if (httpJsonBean.getBean() != null && httpJsonBean.getBean().getResult() == 1) {
                            // This is the same flag that LoginWeChatActivity sets to false when it
                            // sends the user back to this screen.
                            MySharedPreferences.WritBoolean(LoginActivity.this,"islogin","islogin",true);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        } else {
                            if (httpJsonBean.getBean() != null) {
                                Toast.makeText(LoginActivity.this, httpJsonBean.getBean().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingPopup.delayDismiss(0);
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch intent
        // instead of the one that first created the activity.
        setIntent(intent);
    }

    /**
     * Asks WeChat for authorization with the snsapi_userinfo scope. The answer does not return to
     * this method. It arrives later as a WxAuthBean event handled by onReceiveMsg.
     */
    private void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test"; //用于保持请求和回调的状态，授权请求后原样带回给第三方。
        api.sendReq(req); //向微信发起授权登录请求
    }

    /**
     * Delivered on the main thread because getWxAuth shows a popup and toasts. Each received code
     * starts a fresh login attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(WxAuthBean wxAuthBean) {
        getWxAuth(wxAuthBean.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it the bus would keep a reference to this
        // destroyed activity and still deliver codes to it.
        EventBus.getDefault().unregister(this);
    }


}
