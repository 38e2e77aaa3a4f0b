/*
 * Tests the home tab (BannerPracticeFragment) inside MainActivity against the same module-list
 * reply as HomeActivityTest. It checks the tile grid layout, the badges and the mini-program
 * launches, and that a pull-down refresh replaces the sections or clears them on an empty data
 * array. It also checks that eleven banner taps within five seconds open LoginWeChatActivity, that
 * tab views survive a fragment detach and re-attach, and that msg "410" logs the user out. Each
 * test starts through home(), which installs the fake WeChat and stores the login before
 * MainActivity is built.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.LoginWeChatActivity;
import com.alririo.app.activity.ui.BannerPracticeFragment;
import com.alririo.app.activity.ui.DealtFragment;
import com.alririo.app.activity.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The home tab of MainActivity (BannerPracticeFragment). */
@Config(qualifiers = "h1200dp")
public class HomeTabTest extends ErpTest {
    /**
     * Shared with HomeActivityTest and filled with String.format, with one slot for each of the
     * first two tiles' icons. The first section has four tiles that cover a numeric num, a string
     * "0", a missing num and a string "5". The second section has one tile with a url.
     */
    static final String SECTIONS = "{\"data\":[{\"title\":\"审批\",\"child\":["
            + "{\"icon\":\"%s\",\"title\":\"请假\",\"url\":\"pages/leave/index\",\"type\":1,\"num\":12},"
            + "{\"icon\":\"%s\",\"title\":\"报销\",\"num\":\"0\"},{\"title\":\"出差\"},{\"title\":\"加班\",\"num\":\"5\"}]},"
            + "{\"title\":\"仓库\",\"child\":[{\"title\":\"入库\",\"url\":\"pages/stock/in\"}]}]}";

    /**
     * The login flag must be stored before the activity is built. Otherwise MainActivity would not
     * show the home tab with loaded sections.
     */
    private MainActivity home() throws Exception {
        installWeChat(app());
        store("islogin", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private View root(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    private View tile(MainActivity activity, String title) {
        return (View) find(root(activity), title).getParent();
    }

    @Test
    public void sectionsShowTileGridsAndTilesOpenTheirPages() throws Exception {
        // No reply is registered for this path, so the mock server answers the icon request with
        // 404.
        String icon = server.url("/icon.png").toString();
        replies.put("/workBench/appProjectPlatformNew", String.format(SECTIONS, icon, icon));
        MainActivity activity = home();
        assertTrue(find(root(activity), "审批") != null && find(root(activity), "仓库") != null);

        View leave = tile(activity, "请假");
        View expense = tile(activity, "报销");
        View trip = tile(activity, "出差");
        View overtime = tile(activity, "加班");
        assertEquals(leave.getTop(), trip.getTop());
        // Three tiles share the first row from left to right, and overtime wraps to the first
        // column of the next row.
        assertTrue(leave.getLeft() < expense.getLeft() && expense.getLeft() < trip.getLeft());
        assertEquals(leave.getLeft(), overtime.getLeft());
        assertTrue(overtime.getTop() > leave.getTop());
        assertEquals("12", ((TextView) leave.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, expense.findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, trip.findViewById(R.id.tv_num).getVisibility());
        // Only a num that is present and non-zero, such as "5" or 12, shows the badge.
        assertEquals(View.VISIBLE, overtime.findViewById(R.id.tv_num).getVisibility());

        ViewGroup banner = activity.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());

        // The expense tile has no url, so the provider records nothing. Tiles from both sections
        // and the news button are then recorded in tap order.
        expense.performClick();
        assertTrue(miniPrograms.isEmpty());
        leave.performClick();
        tile(activity, "入库").performClick();
        activity.findViewById(R.id.btn_news).performClick();
        assertEquals(Arrays.asList("pages/leave/index type 0", "pages/stock/in type 0", "pages/home/index type 0"),
                miniPrograms);
    }

    @Test
    public void elevenBannerTapsWithinFiveSecondsOpenAccountSwitch() throws Exception {
        MainActivity activity = home();
        View page = ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < 10; i++) {
            page.performClick();
        }
        // Advances the main looper's clock by five seconds, so the ten earlier taps fall outside
        // the window and this eleventh tap opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The tap after the wait plus these nine make ten within the window, and the next tap
        // makes eleven, which opens LoginWeChatActivity.
        for (int i = 0; i < 9; i++) {
            page.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        page.performClick();
        assertEquals(LoginWeChatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReplacesSectionsAndAnEmptyReplyClearsThem() throws Exception {
        replies.put("/workBench/appProjectPlatformNew", String.format(SECTIONS, "", ""));
        MainActivity activity = home();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);

        replies.put("/workBench/appProjectPlatformNew", "{\"data\":[{\"title\":\"财务\",\"child\":[{\"title\":\"付款\"}]}]}");
        pull(layout, true);
        assertNull(find(root(activity), "审批"));
        assertTrue(find(root(activity), "财务") != null && find(root(activity), "付款") != null);

        // An empty data array must remove the previous sections, not leave them on screen.
        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"ok\",\"data\":[]}");
        pull(layout, true);
        assertNull(find(root(activity), "财务"));
    }

    @Test
    public void recreatedTabViewsKeepWorking() throws Exception {
        MainActivity activity = home();
        // Switching to the to-do tab first, then detaching and attaching both tab fragments with
        // commitNow, rebuilds their views synchronously. The test then returns home and expects
        // the banner's three pages.
        activity.findViewById(R.id.main_need).performClick();
        settle();
        FragmentManager tabs = activity.getSupportFragmentManager();
        for (Class<?> type : new Class<?>[]{BannerPracticeFragment.class, DealtFragment.class}) {
            Fragment tab = tabs.findFragmentByTag(type.getName());
            tabs.beginTransaction().detach(tab).commitNow();
            tabs.beginTransaction().attach(tab).commitNow();
        }
        activity.findViewById(R.id.main_homePage).performClick();
        settle();
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        // Same expiry reply as in HomeActivityTest, here reached through MainActivity's home tab.
        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"410\"}");
        MainActivity activity = home();
        assertFalse(stored("islogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
