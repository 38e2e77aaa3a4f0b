/*
 * Tests BannerPracticeActivity on a screen 1200dp tall. Without a stored login it goes straight to
 * LoginActivity. With a login it renders sections from the module-list reply as tile grids, shows
 * a three-page banner, and opens mini programs through the fake WeChat provider. Pulling down
 * reloads the sections, and a reply whose msg is "410" clears the login and returns to
 * LoginActivity.
 */
package com.alririo.app;

import static com.alririo.app.HomeTabTest.SECTIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.app.activity.BannerPracticeActivity;
import com.alririo.app.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The standalone home screen, BannerPracticeActivity. */
@Config(qualifiers = "h1200dp")
public class HomeActivityTest extends ErpTest {

    /**
     * WeChat must be installed before the activity starts so the SDK finds it. settle then waits
     * for the module-list reply to be drawn.
     */
    private BannerPracticeActivity start() throws Exception {
        installWeChat(app());
        BannerPracticeActivity activity = Robolectric.buildActivity(BannerPracticeActivity.class).setup().get();
        settle();
        return activity;
    }

    private String next(BannerPracticeActivity activity) {
        // Throws if nothing was started, because the next started intent is null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private View tile(BannerPracticeActivity activity, String title) {
        // The tile is the parent of its title view. find only returns shown views, so a hidden
        // title makes this throw.
        return (View) find(activity.getWindow().getDecorView(), title).getParent();
    }

    @Test
    public void withoutLoginGoesToLoginAndLoadsNothing() throws Exception {
        BannerPracticeActivity activity = start();
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        // No request reached the mock server, so the activity leaves before asking for modules.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void showsSectionsAndBannerAndItsButtonsOpenMiniPrograms() throws Exception {
        store("islogin", true);
        // Empty icon strings fill both %s slots of the shared SECTIONS template.
        replies.put("/workBench/appProjectPlatformNew", String.format(SECTIONS, "", ""));
        BannerPracticeActivity activity = start();
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "审批"));
        assertNotNull(find(root, "仓库"));
        View leave = tile(activity, "请假");
        // Leave and trip are the first and third tiles, and overtime is the fourth. Equal tops
        // followed by a lower top mean each row holds three tiles.
        assertEquals(leave.getTop(), tile(activity, "出差").getTop());
        assertTrue(tile(activity, "加班").getTop() > leave.getTop());
        // num 12 given as a JSON number shows as "12", while the string "0" for the expense tile
        // hides the badge.
        assertEquals("12", ((TextView) leave.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, tile(activity, "报销").findViewById(R.id.tv_num).getVisibility());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());

        // The expense tile has no url, so tapping it asks WeChat for nothing.
        tile(activity, "报销").performClick();
        assertTrue(miniPrograms.isEmpty());
        leave.performClick();
        activity.findViewById(R.id.btn_towx).performClick();
        activity.findViewById(R.id.btn_news).performClick();
        // Every launch reports type 0 even though the leave tile's JSON says type 1. Both banner
        // buttons open pages/home/index.
        assertEquals(Arrays.asList("pages/leave/index type 0", "pages/home/index type 0", "pages/home/index type 0"),
                miniPrograms);
    }

    @Test
    public void pullToRefreshReplacesSections() throws Exception {
        store("islogin", true);
        replies.put("/workBench/appProjectPlatformNew", String.format(SECTIONS, "", ""));
        BannerPracticeActivity activity = start();
        replies.put("/workBench/appProjectPlatformNew", "{\"data\":[{\"title\":\"财务\",\"child\":[{\"title\":\"付款\"}]}]}");
        // Pulls with the new reply in place, so the old section must disappear from the screen.
        pull(activity.findViewById(R.id.refreshLayout), true);
        View root = activity.getWindow().getDecorView();
        assertNull(find(root, "审批"));
        assertNotNull(find(root, "付款"));
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        store("islogin", true);
        // A msg of "410" in the module-list reply is what ends the session in this screen.
        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"410\"}");
        BannerPracticeActivity activity = start();
        assertFalse(stored("islogin"));
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
