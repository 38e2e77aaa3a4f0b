/*
 * Tests LoginActivity's WeChat login against the loopback ERP server. The login button must hand a
 * request to the WeChat SDK. A forged WeChat answer delivered to WXEntryActivity must post the
 * code to /oauth/wechat, bind the push registration id at /bind/jpush, store islogin and open
 * MainActivity. Failure cases check the toast, that the loading dialog is gone and that the login
 * screen stays. Every activity opened goes into a list that is torn down after each test.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * WeChat login. The test plays WeChat's part: its answer reaches WXEntryActivity as the
 * Intent the SDK's handleIntent accepts (token, package, content and the SDK's own checksum).
 */
public class LoginTest extends ErpTest {
    /**
     * The package the forged answer claims to come from; it is also an input to the checksum, so
     * both uses must be the same value.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Controllers in the order opened; closeScreens walks them after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens, so no LoginActivity stays on EventBus for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
        // setup runs the full start-up lifecycle; the controller is kept for teardown and the
        // activity returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The way a user reaches login: MainActivity without islogin sends them there. */
    private LoginActivity openLogin() {
        MainActivity main = open(MainActivity.class, null);
        // With islogin never stored, MainActivity starts LoginActivity, and that very intent opens
        // the login screen, so it gets what the app itself would pass.
        return open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle extras = new Bundle();
        // toBundle writes errCode, code and state as the SDK's own extras, which WXEntryActivity
        // reads back through the SDK.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The checksum comes from the SDK's own routine over content, SDK version and package, so
        // the three extras must match the values given to it.
        Intent intent = new Intent(app(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, WECHAT));
        // WXEntryActivity must finish during setup; settle then runs what the answer started
        // before anything is asserted.
        assertTrue(open(WXEntryActivity.class, intent).isFinishing());
        settle();
    }

    private static boolean loadingShown() {
        // A loading dialog that was dismissed, or no dialog at all, both count as not shown.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void weChatCodeLogsInBindsPushAndOpensMain() {
        // The session id s1 is what the bind request must carry back.
        replies.put("/oauth/wechat", "{\"result\":1,\"data\":{\"session_id\":\"s1\"}}");
        replies.put("/bind/jpush", "{\"result\":1}");
        final Dispatcher erp = server.getDispatcher();
        // Wraps the default dispatcher so only the /oauth/wechat reply gets a Set-Cookie, which
        // the bind request must send back later.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse response = erp.dispatch(request);
                return request.getPath().equals("/oauth/wechat")
                        ? response.addHeader("Set-Cookie", "SESSION=s1; Path=/") : response;
            }
        });
        LoginActivity login = openLogin();
        // Cleared so only logs caused by this click are searched for the SDK's sendReq line.
        ShadowLog.clear();
        login.findViewById(R.id.btn_wxLogin).performClick();
        // The SDK takes the request; with no WeChat installed it stops at WeChat's signature check.
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // |= keeps sent true once any log line of that tag starts with sendReq.
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue(sent);

        weChatAnswers(BaseResp.ErrCode.ERR_OK, "CODE1");
        assertEquals("code=CODE1", form("/oauth/wechat"));
        String id = JPushInterface.getRegistrationID(app());
        // The expected bind body embeds this id, so it must be a real, non-empty registration id.
        assertFalse(id.isEmpty());
        assertEquals("session_id=s1&registration_id=" + id + "&device_type=1", form("/bind/jpush"));
        // requests is read under its lock while the server thread records into it; its last entry
        // must be the bind request.
        synchronized (requests) {
            // The session of the login reply goes with the binding (App's cookie store).
            assertEquals("SESSION=s1", requests.get(requests.size() - 1).getHeader("Cookie"));
        }
        assertTrue(stored("islogin"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
    }

    @Test
    public void refusedOrFailedLoginShowsWhyAndStays() {
        LoginActivity login = openLogin();
        // Each case pairs a reply body, null meaning the path has no canned reply, with the toast
        // it must bring: the server's msg when result is 0, or the generic text otherwise.
        String[][] cases = {
                {"{\"result\":0,\"msg\":\"账号未绑定\"}", "账号未绑定"},
                {"not json", "登录失败"},
                {null, "登录失败"},
        };
        for (String[] c : cases) {
            if (c[0] == null) {
                replies.remove("/oauth/wechat");
            } else {
                replies.put("/oauth/wechat", c[0]);
            }
            // Reset so the toast checked belongs to this answer only.
            ShadowToast.reset();
            weChatAnswers(BaseResp.ErrCode.ERR_OK, "CODE2");
            // c[0] doubles as the assertion message, so a failing case names its reply body.
            assertEquals(c[0], "code=CODE2", form("/oauth/wechat"));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(c[0], loadingShown());
        }
        // Across all three cases no bind was sent, nothing was stored, and the login screen
        // neither left nor started another screen.
        assertNull(form("/bind/jpush"));
        assertFalse(stored("islogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusedOrFailedBindShowsWhyAndStaysLoggedOut() {
        replies.put("/oauth/wechat", "{\"result\":1,\"data\":{\"session_id\":\"s1\"}}");
        LoginActivity login = openLogin();
        // "[]" is valid JSON but an array, and must still give the generic text.
        String[][] cases = {
                {"{\"result\":0,\"msg\":\"推送绑定失败\"}", "推送绑定失败"},
                {"[]", "登录失败"},
                {null, "登录失败"},
        };
        for (String[] c : cases) {
            if (c[0] == null) {
                replies.remove("/bind/jpush");
            } else {
                replies.put("/bind/jpush", c[0]);
            }
            ShadowToast.reset();
            weChatAnswers(BaseResp.ErrCode.ERR_OK, "CODE3");
            // The bind was sent each time; only its end is checked because the registration id
            // inside it is not fixed here.
            assertTrue(c[0], form("/bind/jpush").endsWith("&device_type=1"));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(c[0], loadingShown());
        }
        assertFalse(stored("islogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void deniedAuthOrSessionlessReplyGoesNoFurther() {
        // result 1 but no data, so the reply carries no session id.
        replies.put("/oauth/wechat", "{\"result\":1}");
        LoginActivity login = openLogin();
        // A denied answer carries no code, and no login request may be made.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertNull(form("/oauth/wechat"));

        // With a code the login request goes out, but the sessionless reply must stop before the
        // bind, without a toast or a stored login.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "CODE4");
        assertEquals("code=CODE4", form("/oauth/wechat"));
        assertNull(form("/bind/jpush"));
        assertFalse(loadingShown());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(stored("islogin"));
        assertFalse(login.isFinishing());
    }
}
