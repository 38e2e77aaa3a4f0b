/*
 * Drives LoginTestActivity's form: login() sets the agreement box, the phone and the password and
 * taps the login button, and the tests read the toast, the stored istestlogin flag and the started
 * activity. Only the expected phone and password with the box ticked store the flag, open
 * ProcessActivity and finish the screen; each wrong input shows exactly one toast and leaves the
 * screen open with nothing stored.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alririo.app.activity.auth.LoginTestActivity;
import com.alririo.app.activity.auth.ProcessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The test login. */
public class TestLoginTest extends ErpTest {

    private LoginTestActivity activity;

    /**
     * All three inputs are set on every call, so each case overwrites whatever the previous case
     * left in the form.
     */
    private void login(boolean agreed, String phone, String password) {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(agreed);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.ed_pass)).setText(password);
        activity.findViewById(R.id.btn_wxLogin).performClick();
    }

    @Test
    public void rightPairStoresTestLoginAndOpensReviewHome() {
        activity = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        login(true, "13800000000", "YOUR_TEST_PASSWORD");
        assertTrue(stored("istestlogin"));
        assertEquals(ProcessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksRunInOrderAndOnlyTheFirstFailureToasts() {
        activity = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
        // Each case fails the first check that the case before it passed: agreement, empty phone,
        // empty password, unknown phone, wrong password; the expected toasts prove that the checks
        // run in that order.
        Object[][] cases = {
                {false, "13800000000", "YOUR_TEST_PASSWORD", "请同意隐私条约和用户协议"},
                {true, "", "wrong", "请输入手机号"},
                {true, "13900000000", "", "请输入密码"},
                {true, "13900000000", "wrong", "手机号未注册"},
                {true, "13800000000", "wrong", "密码错误，请确认密码"},
        };
        for (Object[] c : cases) {
            // Resetting before each case lets shownToastCount show one toast per tap rather than
            // just the latest text.
            ShadowToast.reset();
            login((Boolean) c[0], (String) c[1], (String) c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(1, ShadowToast.shownToastCount());
        }
        assertFalse(stored("istestlogin"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
