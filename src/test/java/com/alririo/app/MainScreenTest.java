/*
 * Tests MainActivity with canned ERP replies. Without islogin, or on a /message/num reply whose
 * msg is 410, it must start LoginActivity and finish, and in the 410 case also clear islogin. Once
 * logged in, it holds three tab fragments found by class-name tag in one frame. Each tab click
 * recolours the labels and swaps the icons. It shows message and to-do badges from /message/num
 * and opens the path of a newer /app/version. A notification payload is read from intent data
 * before the JMessageExtra extra and reported to JPush; when it carries a route, it also starts a
 * WeChat mini-program request.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.ui.BannerPracticeFragment;
import com.alririo.app.activity.ui.DealtFragment;
import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.activity.ui.NewsFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The main screen's login gate, tabs, badges, version check and notification payload. */
public class MainScreenTest extends ErpTest {
    /**
     * The arrays below line up by index with TAGS: tab i's click target, label, icon, and the icon
     * resource when chosen and when not.
     */
    private static final String[] TAGS = {BannerPracticeFragment.class.getName(),
            NewsFragment2.class.getName(), DealtFragment.class.getName()};
    private static final int[] TABS = {R.id.main_homePage, R.id.main_management, R.id.main_need};
    private static final int[] TEXTS = {R.id.main_btn_homPage, R.id.main_btn_find, R.id.main_btn_need};
    private static final int[] ICONS = {R.id.main_image_home, R.id.main_image_find, R.id.main_image_need};
    private static final int[] ON = {R.mipmap.main_bar_at, R.mipmap.main_bar_bt, R.mipmap.main_bar_ct};
    private static final int[] OFF = {R.mipmap.main_bar_af, R.mipmap.main_bar_bf, R.mipmap.main_bar_cf};

    /**
     * settle after setup, so replies to the screen's start-up requests have been applied before
     * asserting.
     */
    private MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Null when nothing was started; each call consumes the next started intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void assertTab(MainActivity main, int chosen) {
        // Only the chosen tab must be a visible fragment whose view sits in Fl_frame; the others
        // may be absent, never opened, or hidden.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == chosen) {
                assertTrue(TAGS[i], fragment.isVisible());
                assertEquals(R.id.Fl_frame, ((View) fragment.getView().getParent()).getId());
            } else {
                assertTrue(TAGS[i], fragment == null || fragment.isHidden());
            }
            // The chosen label is #2667FF and the others #707070; the icon must come from ON[i]
            // when chosen and OFF[i] otherwise.
            int colour = Color.parseColor(i == chosen ? "#2667FF" : "#707070");
            assertEquals(TAGS[i], colour, ((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
            ImageView icon = main.findViewById(ICONS[i]);
            assertEquals(TAGS[i], i == chosen ? ON[i] : OFF[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    private static boolean logged(String tag, String text) {
        // Substring match over every message logged under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabsSwapFragmentsAndColoursAndTabTwoReadsMessages() {
        store("islogin", true);
        replies.put("/message/num", "{\"data\":{\"messageNum\":150,\"todoNum\":7}}");
        MainActivity main = launch(null);
        TextView messages = main.findViewById(R.id.tv_num2);
        TextView todo = main.findViewById(R.id.tv_num);
        assertEquals("99+", messages.getText().toString());
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("7", todo.getText().toString());
        assertEquals(View.VISIBLE, todo.getVisibility());
        assertTab(main, 0);

        main.findViewById(TABS[1]).performClick();
        settle();
        assertTab(main, 1);
        // Opening the second tab marks all messages read, with an empty id, and hides the message
        // badge.
        assertEquals("id=&allRead=true", form("/message/read"));
        assertNotEquals(View.VISIBLE, messages.getVisibility());

        // Visits tabs 2, 0, 1 so each is reached from a different tab, including returns to tabs
        // already created.
        for (int tab : new int[]{2, 0, 1}) {
            main.findViewById(TABS[tab]).performClick();
            settle();
            assertTab(main, tab);
        }
        // No tab visit clears the to-do badge.
        assertEquals(View.VISIBLE, todo.getVisibility());
    }

    @Test
    public void badgesShowUpToNinetyNineAndHideAtZero() {
        store("islogin", true);
        // Boundary: 99 still shows as 99, and a zero to-do count hides that badge as GONE.
        replies.put("/message/num", "{\"data\":{\"messageNum\":99,\"todoNum\":0}}");
        MainActivity main = launch(null);
        TextView messages = main.findViewById(R.id.tv_num2);
        assertEquals("99", messages.getText().toString());
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());
    }

    @Test
    public void noLoginOrExpiredSessionGoesToLogin() {
        MainActivity main = launch(null);
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());

        store("islogin", true);
        // msg 410 from /message/num counts as an expired session: back to login with islogin
        // cleared.
        replies.put("/message/num", "{\"msg\":\"410\"}");
        main = launch(null);
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        assertFalse(stored("islogin"));
    }

    @Test
    public void expiredSessionReplyAfterLeavingIsDropped() {
        store("islogin", true);
        // Both lists under the third tab answer 410, but their replies arrive only after the
        // screen is destroyed and must not start LoginActivity.
        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"410\"}");
        replies.put("/dealt/list", "{\"msg\":\"410\"}");
        CountDownLatch leave = new CountDownLatch(1);
        final Dispatcher erp = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The tabs' replies wait until the screen is gone.
                if (replies.containsKey(request.getRequestUrl().encodedPath())) {
                    // Blocks the server thread for up to five seconds; countDown after destroy
                    // releases it, and the timeout keeps a broken run from hanging.
                    leave.await(5, TimeUnit.SECONDS);
                }
                return erp.dispatch(request);
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_need).performClick();
        // Idles only the main looper, so the click's requests go out without their replies being
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        leave.countDown();
        settle();
        // Both requests were made, yet the late 410 replies started nothing.
        assertNotNull(form("/workBench/appProjectPlatformNew"));
        assertNotNull(form("/dealt/list"));
        assertNull(next(controller.get()));
    }

    @Test
    public void onlyANewerVersionOpensItsPath() {
        store("islogin", true);
        // 10304 must open the path with ACTION_VIEW and 10303 must not, so the app counts the
        // first as newer and the second as not.
        replies.put("/app/version", "{\"data\":{\"version\":10304,\"path\":\"https://dl.example/erp.apk\"}}");
        MainActivity main = launch(null);
        // The version check posts type=1.
        assertEquals("type=1", form("/app/version"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://dl.example/erp.apk"), view.getData());

        replies.put("/app/version", "{\"data\":{\"version\":10303,\"path\":\"https://dl.example/erp.apk\"}}");
        main = launch(null);
        assertNull(next(main));
    }

    /** Only MainActivity.onCreate runs: the home tab, which reads the payload too, is not started yet. */
    private static void open(Intent intent) {
        ShadowLog.clear();
        // create only, so just onCreate handles the payload; logs were cleared first so each case
        // checks its own.
        Robolectric.buildActivity(MainActivity.class, intent).create();
    }

    @Test
    public void notificationRouteLaunchesMiniProgramAndReportsOpen() {
        store("islogin", true);
        // route inside n_extras is what must trigger the mini-program request; msg_id, rom_type
        // and the whole JSON appear in the expected report line.
        String payload = "{\"msg_id\":\"m1\",\"rom_type\":1,\"n_title\":\"T\",\"n_content\":\"C\","
                + "\"n_extras\":{\"route\":\"pages/order/index?id=9\"}}";
        open(new Intent(app(), MainActivity.class).putExtra("JMessageExtra", payload));
        // The SDK takes the mini-program request; with no WeChat installed it stops at its signature check.
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        // rom_type 1 shows as the number after sdk; the second payload has no rom_type and reports
        // 0.
        assertTrue(logged("JPushInterface", "reportNotificationOpened m1 sdk 1 " + payload));

        // Payload as intent data, no route: the open is reported, no mini program.
        String plain = "{\"msg_id\":\"m2\",\"n_extras\":{}}";
        // The same kind of JSON given as the intent's data URI instead of the extra.
        open(new Intent(app(), MainActivity.class).setData(Uri.parse(plain)));
        assertFalse(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        assertTrue(logged("JPushInterface", "reportNotificationOpened m2 sdk 0 " + plain));

        // Intent data wins over the extra: a plain link is neither launched nor reported.
        open(new Intent(app(), MainActivity.class).setData(Uri.parse("velmora://open"))
                .putExtra("JMessageExtra", payload));
        // Logs were cleared by open, so both checks cover only this third case.
        assertFalse(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        assertFalse(logged("JPushInterface", "reportNotificationOpened"));
    }
}
