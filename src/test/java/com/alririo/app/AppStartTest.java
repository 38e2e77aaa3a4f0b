package com.alririo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alririo.app.activity.ui.DealtFragment;
import com.alririo.app.activity.ui.MainActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * App.onCreate. Robolectric creates the App before a test can store anything, so the
 * start with consent stored is the next process start: consent is stored, then App.onCreate runs
 * again, as Android runs it when the process starts.
 */
public class AppStartTest extends ErpTest {

    @Test
    public void startMakesChannelAndRefreshDefaultsButNoSdksWithoutConsent() {
        // Channel 1 is created on every start, with or without consent; the download notifications
        // are posted to it.
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel("1");
        assertEquals("Velmora", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldVibrate());
        assertArrayEquals(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}, channel.getVibrationPattern());
        // Both the static field and the accessor give the running application.
        assertSame(app(), App.app);
        assertSame(app(), App.getInstance());
        // No consent stored when this process started: push and MMKV were not set up.
        assertEquals("", JPushInterface.getRegistrationID(app()));
        // The mmkv folder under files appears only once MMKV is set up, as the consent test below
        // shows.
        assertFalse(new File(app().getFilesDir(), "mmkv").exists());

        // The to-do tab's refresh layout takes the App's defaults.
        store("islogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The to-do tab is built on demand, so it is opened and its requests are let finish before
        // its views are read.
        main.findViewById(R.id.main_need).performClick();
        settle();
        // Tab fragments are tagged with their class name.
        View tab = main.getSupportFragmentManager().findFragmentByTag(DealtFragment.class.getName()).getView();
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        ClassicsHeader header = (ClassicsHeader) layout.getRefreshHeader();
        // The header's last-update line, with the time as HH:MM; find returns null if it is
        // hidden.
        TextView time = find(header, "更新于 \\d\\d:\\d\\d");
        // The initializer's accent colour (white) on the header's text.
        assertEquals(Color.WHITE & 0xFFFFFF, time.getCurrentTextColor() & 0xFFFFFF);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }

    @Test
    public void storedConsentSetsUpPushToastAndMmkvAtTheNextStart() {
        // Consent goes under the flag as the app spells it, and onCreate then runs as on a new
        // process start.
        store("isargee", true);
        // The log is cleared so that entry 0 is the first line written by this start.
        ShadowLog.clear();
        ((App) app()).onCreate();
        assertFalse(JPushInterface.getRegistrationID(app()).isEmpty());
        assertEquals("setAuth true", ShadowLog.getLogsForTag("JCollectionAuth").get(0).msg);
        assertTrue(new File(app().getFilesDir(), "mmkv").isDirectory());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Making the channel again on the second start must leave it in place.
        assertNotNull(manager.getNotificationChannel("1"));
    }
}
