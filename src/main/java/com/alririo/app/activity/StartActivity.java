/*
 * Decides where the app goes at launch, using two stored flags and a server switch. onCreate reads
 * the "isargee" consent flag and either shows a privacy dialog that cannot be cancelled or goes
 * straight to toMian. toMian records consent and, if "isopen" is already true, opens MainActivity
 * at once; otherwise getSwitch asks the server. The reply routes to ProcessActivity or
 * MainActivity and stores "isopen" for the next launch. Each flag lives in its own
 * SharedPreferences file named after its key, written and read through MySharedPreferences.
 */
package com.alririo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.auth.PrivacyActivity;
import com.alririo.app.activity.auth.ProcessActivity;
import com.alririo.app.activity.auth.dialog.AlertDialog;
import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.activity.ui.SwitchBean;
import com.alririo.app.baselibrary.ScreenUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView btn_wxLogin;
    private IWXAPI api;


    private AlertDialog privacyPolicyDialog = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setStatusBarTransparent(getWindow());

        // ReadBoolean falls back to false when the key is absent, so a fresh install or cleared
        // data always shows the dialog.
        Boolean isargee = MySharedPreferences.ReadBoolean(StartActivity.this, "isargee", "isargee");
        if (!isargee){
            showPrivacyPolicyDialog();
        }else {
            toMian();
        }



    }

    LoadingPopupView loadingPopup;

    /**
     * CODE 隐私政策弹出框
     */
    public void showPrivacyPolicyDialog() {
        // Returning early keeps repeated calls from stacking a second dialog over one that is
        // still visible.
        if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
            return;
        }

        // With setCancelable(false), back press cannot dismiss the dialog, so the user has to tap
        // agree or decline. The width is 280dp converted by dp2px, and the height wraps the
        // layout.
        privacyPolicyDialog = new AlertDialog.Builder(this)
                .addDefaultAnimation() //弹出动画
                .setContentView(R.layout.dialog_privacy_policy)
                .setCancelable(false)
                .setWidthAndHeight(dp2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(R.id.tv_privacy_policy, view -> {
                    Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                    // Both link buttons open PrivacyActivity on a bundled asset page with a title,
                    // and the dialog stays open underneath for when the user returns.
                    intent.putExtra("url", "file:///android_asset/privacy_treaty.html");
                    intent.putExtra("title", "隐私条约");
                    startActivity(intent);
                })
                .setOnClickListener(R.id.tv_privacy_policy3, view -> {
                    Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                    intent.putExtra("url", "file:///android_asset/user_privacy.html");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                })
                .setOnClickListener(R.id.tv_no_used, view -> {
                    // Declining stores nothing and ends the process with System.exit(0), so the
                    // next launch reads false again and shows the dialog again.
                    Toast.makeText(StartActivity.this, "不同意隐私政策，无法正常使用App，请退出App，重新进入", Toast.LENGTH_SHORT).show();
                    privacyPolicyDialog.dismiss();
                    System.exit(0);
                })
                .setOnClickListener(R.id.tv_agree, view -> {
                    // Dismissing before toMian keeps the dialog from being left attached when
                    // toMian finishes this activity.
                    privacyPolicyDialog.dismiss();
                    toMian();
                })
                .create();
        privacyPolicyDialog.show();

    }







    private void toMian() {
        // Consent is written on every pass, including the already-agreed path from onCreate, so
        // both callers reach the same state before routing.
        MySharedPreferences.WritBoolean(StartActivity.this, "isargee", "isargee", true);
        // isopen is true only after an earlier switch reply did not return a true flag; in that
        // case the network call is skipped entirely.
        Boolean isopen = MySharedPreferences.ReadBoolean(StartActivity.this, "isopen", "isopen");
        if(isopen){
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            getSwitch();
        }

    }

    private void getSwitch() {
        // Sends the fixed type and versionCode parameters; the reply is parsed into a SwitchBean
        // in onSuccess.
        PostRequest getSwitch = OkHttpUtils.post(HttpRequest.getSwitch);
        getSwitch.tag("get")
                .cacheKey("getCacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("type", 1)
                .params("versionCode", 10303)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Only a non-null bean with non-null data whose flag is true leads to
                        // ProcessActivity. That branch stores isopen false, so the switch is
                        // queried again on the next launch. A missing bean, missing data or a
                        // false flag all store true and open MainActivity, and later launches then
                        // skip the request. Every branch calls finish so this screen is not left
                        // in the back stack.
                        HttpJsonBean<SwitchBean> jsonBean = new HttpJsonBean<>(s, SwitchBean.class);
                        if(jsonBean.getBean() !=null){
                            if(jsonBean.getBean().getData() != null){
                                if(jsonBean.getBean().getData().getFlag()){
                                    MySharedPreferences.WritBoolean(StartActivity.this, "isopen", "isopen", false);
                                    Intent intent = new Intent(StartActivity.this, ProcessActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    MySharedPreferences.WritBoolean(StartActivity.this, "isopen", "isopen", true);
                                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                MySharedPreferences.WritBoolean(StartActivity.this, "isopen", "isopen", true);
                                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            MySharedPreferences.WritBoolean(StartActivity.this, "isopen", "isopen", true);
                            Intent intent = new Intent(StartActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error MainActivity opens without storing isopen, so the
                        // switch is asked again on the next launch.
                        super.onError(call, response, e);
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });

    }






    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(WxAuthBean bean) {


    }


    private void initView() {

    }






    /**
     * 把dp转为px
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dp2px(Context context, float dpValue) {
        // Multiplies by screen density and adds 0.5 before the int cast, which rounds to the
        // nearest pixel for positive input. For example, 280dp at density 1.5 gives 420.0 + 0.5 =
        // 420.5, which becomes 420; 10dp at 1.33 gives 13.3 + 0.5 = 13.8, which becomes 13.
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }





    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_wxLogin) {
            wxLogin();

        }
    }

    private void wxLogin() {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest launch intent
        // rather than the one that first created the activity.
        this.setIntent(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
