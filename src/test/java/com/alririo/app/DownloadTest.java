/*
 * Tests the update download service under Robolectric. Each case builds the service from an intent
 * carrying a url and an id, then polls the notification manager while the service's own thread
 * downloads. During polling it records the lowest and highest progress percents seen on the
 * in-progress notification. Afterwards it checks the final notification's title and the file
 * written to the app's files directory. One case starts the service through MainActivity's
 * activity result, and one serves a throttled body from the mock server so that progress can be
 * observed.
 */
package com.alririo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.download.NotificationDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The update download service, its file and its notifications on channel 1. */
public class DownloadTest extends ErpTest {

    /**
     * Fetches the shadow on each call, so every poll reads the notifications posted so far.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Handles null because polling can begin before the service has posted anything under the id.
     */
    private static String title(Notification notification) {
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /** Runs the service as Android starts it and waits for its thread; returns the percents seen meanwhile. */
    private int[] run(Intent intent, int id) throws InterruptedException {
        // Holds the minimum percent at index 0 and the maximum at index 1, where -1 means no
        // in-progress notification was seen.
        int[] progress = {-1, -1};
        // Uses start id 1, and the loop below waits for the service to call stopSelf with that id.
        NotificationDownloadService service = Robolectric.buildService(NotificationDownloadService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls at most 800 times, 10 ms apart (about 8 s). If stopSelf(1) never comes, the
        // assertion after the loop fails.
        for (int i = 0; i < 800 && shadowOf(service).getStopSelfId() != 1; i++) {
            Notification now = notifications().getNotification(id);
            if ("正在下载".equals(title(now))) {
                int percent = now.extras.getInt(Notification.EXTRA_PROGRESS);
                // The first percent replaces -1, and later ones only lower the minimum. For
                // example, polls seeing 20, 40 and 60 leave {20, 60}.
                progress[0] = progress[0] < 0 ? percent : Math.min(progress[0], percent);
                progress[1] = Math.max(progress[1], percent);
                assertTrue((now.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            }
            Thread.sleep(10);
        }
        // Runs work the service posted to the main thread, so the last notification is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(service).getStopSelfId());
        assertEquals("1", notifications().getNotification(id).getChannelId());
        return progress;
    }

    @Test
    public void updateResultInMainStartsTheDownloadWhichFailsWithoutPath() throws Exception {
        store("islogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 200 with RESULT_OK is what makes MainActivity start the download service.
        // The intent data is null.
        shadowOf(main).callOnActivityResult(200, Activity.RESULT_OK, null);
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(NotificationDownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("", start.getStringExtra("url"));
        run(start, 0);
        assertEquals("下载失败", title(notifications().getNotification(0)));

        // A url the server does not serve fails too, and leaves no file.
        run(new Intent(app(), NotificationDownloadService.class)
                .putExtra("url", server.url("/files/missing.apk").toString()).putExtra("id", 3), 3);
        // The ErpTest dispatcher has no reply for this path, so it answers 404 and the service
        // must post the failure title.
        assertEquals("下载失败", title(notifications().getNotification(3)));
        assertFalse(new File(app().getFilesDir(), "missing.apk").exists());
    }

    @Test
    public void downloadsUrlToFilesShowingProgressThenDone() throws Exception {
        // Filling the array with i cast to a byte gives a repeating pattern, so a truncated or
        // shifted file fails the byte comparison.
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Replaces the base dispatcher for this test only. throttleBody sends 4000 bytes every 150
        // ms, so the 20000 bytes take five steps and the 10 ms polls can see several percents.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/files/erp-2.apk")
                        ? new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4000, 150, TimeUnit.MILLISECONDS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        int[] progress = run(new Intent(app(), NotificationDownloadService.class)
                .putExtra("url", server.url("/files/erp-2.apk").toString()).putExtra("id", 5), 5);
        // Requires at least two different percents within 0 to 100, which shows progress actually
        // advanced.
        assertTrue(progress[0] >= 0 && progress[0] < progress[1] && progress[1] <= 100);
        Notification done = notifications().getNotification(5);
        assertEquals("下载完成", title(done));
        assertEquals("erp-2.apk", done.extras.getString(Notification.EXTRA_TEXT));
        // The file is named after the url's last path segment, the same name shown as the
        // notification text.
        assertArrayEquals(apk, Files.readAllBytes(new File(app().getFilesDir(), "erp-2.apk").toPath()));
    }
}
