/*
 * Checks StartActivity, opened from the package's launch intent, through the privacy consent
 * dialog shown while isargee is unset and through the routing that follows a request to
 * /app/switch. No switch request is sent while the dialog waits for an answer. After consent the
 * reply decides the next screen: data.flag true opens ProcessActivity; false, a missing data
 * object or a body that is not JSON opens MainActivity and stores isopen; a failed request opens
 * MainActivity without storing it. Reply bodies are set per path in the inherited replies map, and
 * settle() runs after each launch or tap before the started intents are read.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alririo.app.activity.StartActivity;
import com.alririo.app.activity.auth.PrivacyActivity;
import com.alririo.app.activity.auth.ProcessActivity;
import com.alririo.app.activity.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Privacy consent at the first start, then routing by the server's switch. */
public class StartTest extends ErpTest {

    /**
     * Builds the activity from the launch intent as the launcher would, then lets pending work
     * finish with settle() before returning it.
     */
    private StartActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage("com.alririo.app");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private Intent next(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsPrivacyDialogAndAgreeGoesOn() {
        // flag false routes to MainActivity once consent is given.
        replies.put("/app/switch", "{\"data\":{\"flag\":false}}");
        StartActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A null form means no switch request has been sent yet.
        assertNull(form("/app/switch"));

        dialog.findViewById(R.id.tv_agree).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(stored("isargee"));
        // Agreeing sends the form type=1&versionCode=10303, so this string has to follow the app's
        // version code.
        assertEquals("type=1&versionCode=10303", form("/app/switch"));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheirPages() {
        StartActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both links leave the dialog open, so both intents are read from the same activity and
        // the dialog is checked only at the end.
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        Intent treaty = next(activity);
        assertEquals(PrivacyActivity.class.getName(), treaty.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy_treaty.html", treaty.getStringExtra("url"));
        assertEquals("隐私条约", treaty.getStringExtra("title"));

        dialog.findViewById(R.id.tv_privacy_policy3).performClick();
        Intent terms = next(activity);
        assertEquals("file:///android_asset/user_privacy.html", terms.getStringExtra("url"));
        assertEquals("用户协议", terms.getStringExtra("title"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void declineToastsAndExits() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decline path calls System.exit(0); a security manager that throws on checkExit turns
        // that exit into an exception the test can catch, while the empty checkPermission lets
        // every other check pass.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_no_used).performClick();
            // Reached only if the click returns without trying to exit.
            throw new AssertionError("declining did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is put back even when an assertion fails, so later tests do not
            // run under one that throws on exit.
            System.setSecurityManager(previous);
        }
        // The toast is already recorded when the exit exception arrives, so it is shown before the
        // exit is attempted.
        assertEquals("不同意隐私政策，无法正常使用App，请退出App，重新进入", ShadowToast.getTextOfLatestToast());
        assertFalse(stored("isargee"));
    }

    @Test
    public void laterLaunchSkipsDialogAndFlagOpensReview() {
        // With consent stored no dialog appears, and flag true opens ProcessActivity without
        // storing isopen.
        store("isargee", true);
        replies.put("/app/switch", "{\"data\":{\"flag\":true}}");
        StartActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ProcessActivity.class.getName(), next(activity).getComponent().getClassName());
        assertFalse(stored("isopen"));
    }

    @Test
    public void missingDataOrUnreadableBodyOpensMainAndStoresOpen() {
        store("isargee", true);
        // An object without data and a body that is not JSON both fall back to MainActivity and
        // store isopen; isopen is reset before each launch so the second body cannot pass on the
        // value left by the first.
        for (String body : new String[]{"{}", "not json"}) {
            replies.put("/app/switch", body);
            store("isopen", false);
            StartActivity activity = launch();
            assertEquals(body, MainActivity.class.getName(), next(activity).getComponent().getClassName());
            assertTrue(body, stored("isopen"));
        }
    }

    @Test
    public void networkErrorOpensMainWithoutStoringOpenAndStoredOpenSkipsSwitch() throws Exception {
        store("isargee", true);
        // Shutting the test server down makes the switch request fail; MainActivity still opens
        // and the activity finishes, but isopen stays unset.
        server.shutdown();
        StartActivity activity = launch();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(stored("isopen"));

        // With isopen stored, a launch reaches MainActivity while the server is still down.
        store("isopen", true);
        activity = launch();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
