package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.LoginWeChatActivity;
import com.alririo.app.activity.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 6: the home tab of MainActivity (BannerPracticeFragment). */
@Config(qualifiers = "h1200dp")
public class HomeTabTest extends ErpTest {
    static final String SECTIONS = "{\"data\":[{\"title\":\"审批\",\"child\":["
            + "{\"icon\":\"%s\",\"title\":\"请假\",\"url\":\"pages/leave/index\",\"type\":1,\"num\":12},"
            + "{\"icon\":\"%s\",\"title\":\"报销\",\"num\":\"0\"},{\"title\":\"出差\"},{\"title\":\"加班\",\"num\":\"5\"}]},"
            + "{\"title\":\"仓库\",\"child\":[{\"title\":\"入库\",\"url\":\"pages/stock/in\"}]}]}";

    /** The mini-program pages WeChat was asked to open, in order: "path type N" (0 is the release build). */
    static final List<String> miniPrograms = new ArrayList<>();

    /** Plays WeChat's provider, which the SDK queries to open a mini program. */
    public static class WeChatProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                miniPrograms.add(args[2] + " type " + args[3]);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Installs a WeChat the SDK accepts (its signing certificate, read from the SDK) with its provider. */
    static void installWeChat(android.content.Context context) throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(context.getPackageManager()).installPackage(weChat);
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        miniPrograms.clear();
    }

    /** The shown text view whose text is text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down (or up) as a user does and lets the reply and the indicator finish. */
    static void pull(SmartRefreshLayout layout, boolean down, ErpTest test) {
        if (down) {
            layout.autoRefresh();
        } else {
            layout.autoLoadMore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        test.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
    }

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
        String icon = server.url("/icon.png").toString();
        replies.put("/workBench/appProjectPlatformNew", String.format(SECTIONS, icon, icon));
        MainActivity activity = home();
        assertTrue(find(root(activity), "审批") != null && find(root(activity), "仓库") != null);

        View leave = tile(activity, "请假");
        View expense = tile(activity, "报销");
        View trip = tile(activity, "出差");
        View overtime = tile(activity, "加班");
        assertEquals(leave.getTop(), trip.getTop());
        assertTrue(leave.getLeft() < expense.getLeft() && expense.getLeft() < trip.getLeft());
        assertEquals(leave.getLeft(), overtime.getLeft());
        assertTrue(overtime.getTop() > leave.getTop());
        assertEquals("12", ((TextView) leave.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, expense.findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, trip.findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.VISIBLE, overtime.findViewById(R.id.tv_num).getVisibility());

        ViewGroup banner = activity.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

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
        pull(layout, true, this);
        assertNull(find(root(activity), "审批"));
        assertTrue(find(root(activity), "财务") != null && find(root(activity), "付款") != null);

        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"ok\",\"data\":[]}");
        pull(layout, true, this);
        assertNull(find(root(activity), "财务"));
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        replies.put("/workBench/appProjectPlatformNew", "{\"msg\":\"410\"}");
        MainActivity activity = home();
        assertFalse(stored("islogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
