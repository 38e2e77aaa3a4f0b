/*
 * Hosts the app's three-tab home screen once a stored login flag is confirmed, and wires in push
 * notifications, server-driven badge counts and an update check. onCreate sets up the push
 * library, sends a logged-out user to LoginActivity, picks up any fragments the system restored,
 * then registers with EventBus and calls init and handleOpenClick. init binds the tab views and
 * passes them, with the fragments, to MainPersenterImp, which does all fragment switching. Badge
 * counts are fetched from init, on every onResume and on each NewsBean event, and a "410" reply
 * clears the login flag and returns to LoginActivity.
 */
package com.alririo.app.activity.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.alririo.app.HttpRequest;
import com.alririo.app.R;
import com.alririo.app.activity.HttpJsonBean;
import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.MsgBean;
import com.alririo.app.activity.MySharedPreferences;
import com.alririo.app.activity.NewsBean;
import com.alririo.app.activity.OfLineBean;
import com.alririo.app.baselibrary.ScreenUtils;
import com.alririo.app.download.NotificationDownloadService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private FragmentManager fm;
    private MainPersenterImp mainPersenterImp;
    private BannerPracticeFragment bannerPracticeFragment;
    private NewsFragment2 newsFragment2;
    private DealtFragment dealtFragment;
    private RelativeLayout main_homePage;
    private RelativeLayout main_need;
    private RelativeLayout main_management;
    private TextView main_btn_homPage;
    private TextView main_btn_find;
    private TextView main_btn_need;
    private TextView messageNum,todoNum;
    private ImageView main_image_home;
    private ImageView main_image_find;
    private ImageView main_image_need;
    private static final String TAG = "yp>>>>>";
    String[] permission = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
             Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,};

    /**
     * Tags the runtime-permission request so onRequestPermissionsResult can recognise its answer;
     * onActivityResult compares against the same value, 200, written as a literal.
     */
    private int REQUEST_CODE = 200;
    /**
     * Requested by requestPermissions; onRequestPermissionsResult only inspects the result for the
     * first entry, fine location.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    //android 获取当前wifi接入的MAC地址
    public String getConnectedWifiMacAddress(Context context) {
        // Returns the BSSID of the connected access point only when it also appears in the latest
        // scan results. It gets there by comparing each scan entry's BSSID with the connection's,
        // and returns null when the service, the scan list or the connection info is unavailable,
        // or when nothing matches.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String bssid = null;
        if (wifiManager != null) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (scanResults == null || wifiInfo == null)
                return null;
            // If several entries match, the last one is kept, but every match carries the same
            // BSSID string.
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                //进行比对，获取当前已连接wifi.BSSID(mac地址)
                if (wifiInfo.getBSSID().equals((scanResult.BSSID))) {
                    bssid = scanResult.BSSID;
                }
            }
        }
        return bssid;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);
        ScreenUtils.setStatusBarTransparent(getWindow());
        // Push setup runs before the login check, so it happens even when this activity
        // immediately forwards to LoginActivity.
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        JCollectionAuth.setAuth(this,true);
        // Login state lives in shared preferences; getMsgNum writes false under this same key when
        // the server answers "410".
        boolean islogin= MySharedPreferences.ReadBoolean(this,"islogin","islogin");
        if(!islogin) {
            startActivity(new Intent(this, LoginActivity.class));
            // finish followed by return stops the rest of onCreate, including EventBus
            // registration and all network calls, from running for a logged-out user.
            finish();
            return;
        }
        fm =getSupportFragmentManager();
        // After a configuration change or process death the FragmentManager re-creates fragments
        // itself; finding them by the class-name tags MainPersenterImp uses when adding them lets
        // the presenter hide and show those instances instead of adding second copies.
        if(savedInstanceState!=null){
            bannerPracticeFragment=(BannerPracticeFragment) fm.findFragmentByTag(BannerPracticeFragment.class.getName());
            newsFragment2=(NewsFragment2) fm.findFragmentByTag(NewsFragment2.class.getName());
            dealtFragment=(DealtFragment) fm.findFragmentByTag(DealtFragment.class.getName());

        }
        Log.e("yp>>registrationID:",JPushInterface.getRegistrationID(this));
        // Registration must happen before NewsBean or MsgBean events can be delivered here;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();
        // Only the intent that created this activity is examined for a notification payload.
        handleOpenClick();
    }
    private void init() {
        messageNum=findViewById(R.id.tv_num2);
        todoNum=findViewById(R.id.tv_num);
        main_btn_homPage = findViewById(R.id.main_btn_homPage);
        main_btn_find = findViewById(R.id.main_btn_find);
        main_btn_need = findViewById(R.id.main_btn_need);
        main_image_home = findViewById(R.id.main_image_home);
        main_image_find = findViewById(R.id.main_image_find);
        main_image_need = findViewById(R.id.main_image_need);
        main_homePage = findViewById(R.id.main_homePage);
        main_homePage.setOnClickListener(this);
        main_management = findViewById(R.id.main_management);
        main_management.setOnClickListener(this);
        main_need = findViewById(R.id.main_need);
        main_need.setOnClickListener(this);
        // On a fresh start all three fragments are null and the presenter creates them when first
        // selected; after a restore it receives the instances found above.
        mainPersenterImp = new MainPersenterImp(this, bannerPracticeFragment, newsFragment2,
                dealtFragment, fm);
        // Position 1 selects the home tab on every creation, including after a restore.
        showFragment(1);
        getMsgNum();
        // May open a browser straight away if the server reports a newer build than the installed
        // one.
        checkVersion();
        initAccessTokenWithAkSk();
    }

    @Override
    protected void onResume() {
        // Clears the launcher badge and refreshes the counts whenever the screen returns to the
        // foreground; on first start the counts are therefore requested from both init and here.
        JPushInterface.setBadgeNumber(this, 0);
        getMsgNum();
        super.onResume();

    }

    /**
     * Any NewsBean posted on EventBus, delivered on the main thread, triggers a fresh count
     * request; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(NewsBean bean){
        getMsgNum();
    }
    /**
     * Fetches the unread-message and to-do counts and shows them in the two badge TextViews, or
     * treats a "410" message as an expired login.
     */
    private void getMsgNum(){
        // All three requests share the "get" tag; each has its own cache key, so under
        // CacheMode.DEFAULT one's cached response is never read as another's.
        PostRequest request = OkHttpUtils.post(HttpRequest.getMsgNum)
                .tag("get")
                .cacheKey("getMsgNum")
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // When getBean returns null, neither branch below runs and the badges keep their
                // previous state.
                HttpJsonBean<MsgNumBean> getMsgNumBean = new HttpJsonBean<>(s, MsgNumBean.class);
                if(getMsgNumBean.getBean()!=null && getMsgNumBean.getBean().getMsg()!=null && getMsgNumBean.getBean().getMsg().equals("410")){
                    // The count is asked from init and again from onResume: the first 410 is enough.
                    if (isFinishing()) {
                        return;
                    }
                    // Clearing the flag also makes the next onCreate redirect to login.
                    MySharedPreferences.WritBoolean(MainActivity.this,"islogin","islogin",false);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if(getMsgNumBean.getBean()!=null && getMsgNumBean.getBean().getData()!=null){
                    // Counts above 99 are capped in the text: 150 shows as "99+", while 99 shows
                    // as "99".
                    if(getMsgNumBean.getBean().getData().getMessageNum()>99){
                        messageNum.setText("99+");
                    }else {
                        messageNum.setText(getMsgNumBean.getBean().getData().getMessageNum()+"");

                    }
                    if(getMsgNumBean.getBean().getData().getTodoNum()>99){
                        todoNum.setText("99+");
                    }else {
                        todoNum.setText(getMsgNumBean.getBean().getData().getTodoNum()+"");

                    }
                    // Visibility is decided apart from the text: a count of 0 still sets "0" but
                    // hides the badge with GONE, and any positive count shows it.
                    if(getMsgNumBean.getBean().getData().getMessageNum()>0){
                        messageNum.setVisibility(View.VISIBLE);
                    }else{
                        messageNum.setVisibility(View.GONE);

                    }
                    if(getMsgNumBean.getBean().getData().getTodoNum()>0){
                        todoNum.setVisibility(View.VISIBLE);
                    }else{
                        todoNum.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Marks all messages read on the server when the second tab is opened. The badge is hidden
     * before the request is sent, so it disappears even if the request fails, and the next
     * getMsgNum reply can show it again if the server still reports unread messages.
     */
    private void setReadNum(){

        messageNum.setVisibility(View.INVISIBLE);
        PostRequest request = OkHttpUtils.post(HttpRequest.setMsgNum)
                .tag("get")
                .cacheKey("setMsgNum")
                .cacheMode(CacheMode.DEFAULT).params("id","").params("allRead",true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                messageNum.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }
    /**
     * Positions 1, 2 and 3 are the values onClick passes for the three tab containers.
     */
    private void showFragment(int position) {
        mainPersenterImp.showFragment(position, main_image_home, main_btn_homPage, main_image_find,
                main_btn_find, main_image_need, main_btn_need);

    }

    /**
     * All three tab containers share this listener; each id maps to a presenter position, and
     * opening the second tab also sends the mark-all-read request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_homePage:
                showFragment(1);
                break;
            case R.id.main_management:
                showFragment(2);
                setReadNum();
                break;
            case R.id.main_need:
                showFragment(3);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MsgBean bean) {
        Log.d(TAG, com.alibaba.fastjson.JSON.toJSONString(bean));
    }
    /**
     * Ignores its argument and only writes a log line.
     */
    public void update(int type){
        Log.e("yp>>>>","登录成功啦啦啦啦");
    }
    /**
     * 处理点击事件,例子：点击跳转至另一个 Activity，如果是自定义消息则不会触发这个事件。
     */
    private void handleOpenClick() {
Log.d(TAG,JPushInterface.getRegistrationID(this));
        String data = null;
        // The intent's data URI takes priority; the JMessageExtra extra is read only when the URI
        // gives an empty string or is absent.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);

        // A normal launcher start carries neither, so the method ends here.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The same string is parsed twice: here into OfLineBean to find a route, and below as a
        // JSONObject for reporting the click.
        HttpJsonBean<OfLineBean>offLineBeanHttpJsonBean=new HttpJsonBean<>(data,OfLineBean.class);
        // A non-empty n_extras.route opens the release build of a mini program at that path
        // through the WeChat open SDK; without a route this step is skipped and reporting still
        // runs.
        if(offLineBeanHttpJsonBean.getBean()!=null && offLineBeanHttpJsonBean.getBean().getN_extras()!=null && !TextUtils.isEmpty(offLineBeanHttpJsonBean.getBean().getN_extras().getRoute())){
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = offLineBeanHttpJsonBean.getBean().getN_extras().getRoute();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
        StringBuilder sb = new StringBuilder();
        JSONObject extrasJson;
        try {
            extrasJson = new JSONObject(data);
            String msgId = extrasJson.optString(KEY_MSGID);
            // optInt yields 0 when rom_type is missing, and the value is narrowed to a byte before
            // being used for the name lookup and the report.
            byte which = (byte) extrasJson.optInt(KEY_WHICH_PUSH_SDK);
            String title = extrasJson.optString(KEY_TITLE);
            String content = extrasJson.optString(KEY_CONTENT);
            String extrasValue = extrasJson.optString(KEY_EXTRAS);
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extrasValue)).append("\n");
            sb.append("platform:").append(getPushSDKName(which));
            //上报点击事件
            JPushInterface.reportNotificationOpened(this, msgId, which, data);
        } catch (JSONException e) {
            // A payload that is not valid JSON skips the report; the mini program step above has
            // already run by then.
            Log.w(TAG, "parse notification error");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Asks the server for the latest version with type 1 and compares it with this package's
     * versionCode.
     */
    private void checkVersion(){
        PostRequest request = OkHttpUtils.post(HttpRequest.getVersion)
                .tag("get")
                .cacheKey("getVersion")
                .cacheMode(CacheMode.DEFAULT).params("type",1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpJsonBean<VersionBean> versionBean=new HttpJsonBean<>(s,VersionBean.class);
                if(versionBean.getBean()!=null && versionBean.getBean().getData()!=null){
                    int v=versionBean.getBean().getData().getVersion();
                    int localV=getVersionCode(MainActivity.this);
                    // Only a strictly greater server number opens the download path: server 12
                    // against local 11 opens the browser, 11 against 11 does nothing. Because
                    // getVersionCode returns 0 when the lookup fails, any positive server version
                    // then counts as newer.
                    if(v>localV){
                        openBrowser(MainActivity.this,versionBean.getBean().getData().getPath());

                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    public static void openBrowser(Context context, String path){
        // The path is parsed as given and handed to whatever activity handles ACTION_VIEW for that
        // URI, usually a browser.
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
    public  int getVersionCode(Context context)
    {
        // Stays 0 when the package lookup throws NameNotFoundException, and 0 is what the caller
        // then compares against.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try
        {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void requestPermissions(){
        // Asks for the PERMISSIONS_STORAGE set only while fine location is not yet granted; the
        // answer arrives in onRequestPermissionsResult under REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE,
                    REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which for PERMISSIONS_STORAGE is fine location; the
        // other entries do not affect which toast is shown.
        if (requestCode==REQUEST_CODE) {
            //如果grantResults的length等于0，说明用户拒绝了这个申请
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this,"权限开启失败",Toast.LENGTH_LONG).show();
            }
            else{//权限被允许
                Toast.makeText(MainActivity.this,"权限开启成功",Toast.LENGTH_LONG).show();
                // Once granted, the connected access point's BSSID is looked up and logged.
                Log.e("yp>>>>>>>>>>>>>>Mac:",getConnectedWifiMacAddress(this));
            }
        }
    }

    /**
     * URL handed to NotificationDownloadService by goDownloadApp.
     */
    private String downPath="";

    private void updateApp(){
        // Both SDK branches start the same download.
        if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){//8.0
            goDownloadApp();

        }else{
            goDownloadApp();

        }

    }

    private void goDownloadApp(){

            // The service receives the URL under "url" and an id of 0 as intent extras.
            Intent intent = new Intent(this, NotificationDownloadService.class);
            intent.putExtra("url", downPath);
            intent.putExtra("id", 0);
            startService(intent);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the same value as REQUEST_CODE; any result under that code starts the download,
        // whatever resultCode says.
        if(requestCode==200){
           goDownloadApp();
        }


    }

    /**
     * JSON keys read from the notification payload in handleOpenClick.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * Maps the numeric rom_type to a channel name for the log text; codes without a case, such as
     * 7 or a negative byte, fall back to the same name as 0.
     */
    private String getPushSDKName(byte type) {
        String name;
        switch (type) {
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
    private void initAccessTokenWithAkSk() {

    }
}
