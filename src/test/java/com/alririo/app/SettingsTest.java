/*
 * Drives the settings screen (SetupActivity) under Robolectric with a test login stored, tapping
 * its rows and checking the activities they start, the dialogs and toasts they show and the flags
 * they leave in storage. Every test starts from the activity built in openSettings, so istestlogin
 * is already true when onCreate runs. The confirm helper covers the tap, dialog and button
 * sequence that withdrawing consent and logging out share. Started intents are read one by one
 * through next(); each call consumes one intent and gives null when none is left.
 */
package com.alririo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alririo.app.activity.StartActivity;
import com.alririo.app.activity.auth.LoginTestActivity;
import com.alririo.app.activity.auth.PrivacyActivity;
import com.alririo.app.activity.auth.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen. */
public class SettingsTest extends ErpTest {

    private SetupActivity activity;

    /**
     * The test-login flag is stored before the activity is built because the logout test shows a
     * SetupActivity created without it starts LoginTestActivity and finishes, which would leave no
     * rows to tap.
     */
    @Before
    public void openSettings() {
        store("istestlogin", true);
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
    }

    /**
     * Robolectric removes the intent it returns from the shadow's queue, so two calls give the
     * first and second started intents, then null.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the row, checks the confirm dialog's question, then taps the dialog's button. */
    private Dialog confirm(int row, String question, String button) {
        activity.findViewById(row).performClick();
        // Takes the newest dialog Robolectric has recorded, so the row tap above must be what
        // opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The whole decor view is searched because the question and the button are matched by
        // their text wherever the popup lays them out.
        View content = dialog.getWindow().getDecorView();
        // The question text is also the failure message, so a missing question names itself in the
        // report.
        assertTrue(question, find(content, question) != null);
        find(content, button).performClick();
        // Returned so the caller can check that the button closed the dialog.
        return dialog;
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirTitleAndPage() {
        // The user-agreement row carries user_privacy.html as its url extra and 用户协议 as its title
        // extra.
        activity.findViewById(R.id.rela_details).performClick();
        Intent terms = next();
        assertEquals("file:///android_asset/user_privacy.html", terms.getStringExtra("url"));
        assertEquals("用户协议", terms.getStringExtra("title"));

        activity.findViewById(R.id.rela_details2).performClick();
        Intent privacy = next();
        assertEquals("file:///android_asset/privacy_treaty.html", privacy.getStringExtra("url"));
        // PrivacyActivity is built from the very intent the row started, to check that it puts the
        // title extra into tv_title and loads the url extra into its WebView.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("隐私条约", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/privacy_treaty.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newsEventReloadsTheModuleListBehindTheScreen() {
        // postNews is an inherited helper; the test checks only that the screen is still open
        // after the event.
        postNews();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeAccountToasts() {
        activity.findViewById(R.id.rela_details5).performClick();
        assertEquals("提交已申请，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineCallsWhenGrantedElseAsksForThePermission() {
        // With CALL_PHONE denied, the hotline tap must yield a permission request with code 100
        // rather than a call.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.rela_details8).performClick();
        // Robolectric records requestPermissions as a started intent with this action; the null
        // that follows shows that no call intent was started alongside it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertEquals(100, asked.requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.rela_details8).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://0000-00000000", call.getDataString());
    }

    @Test
    public void withdrawConsentCancelKeepsItAndConfirmClearsItAndStartAsksAgain() {
        // Consent is stored first so that the cancel branch can be seen to leave it unchanged and
        // start nothing.
        store("isargee", true);
        Dialog dialog = confirm(R.id.rela_details3, "确定撤销隐私协议？", "取消");
        assertFalse(dialog.isShowing());
        assertTrue(stored("isargee"));
        assertNull(next());

        // Confirming clears only isargee; the test login survives, and the screen starts
        // StartActivity and finishes itself.
        dialog = confirm(R.id.rela_details3, "确定撤销隐私协议？", "确定");
        assertFalse(dialog.isShowing());
        assertFalse(stored("isargee"));
        assertTrue(stored("istestlogin"));
        Intent start = next();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Launching StartActivity from that intent shows the consent dialog again, recognised by
        // its agree button, because isargee is now false.
        Robolectric.buildActivity(StartActivity.class, start).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(privacy.findViewById(R.id.tv_agree) != null);
    }

    @Test
    public void logoutConfirmClearsTestLoginAndSettingsThenAsksForLogin() {
        // Logging out is the mirror case: istestlogin is cleared while the stored consent stays.
        store("isargee", true);
        confirm(R.id.rela_details4, "确定退出登录？", "确定");
        assertFalse(stored("istestlogin"));
        assertTrue(stored("isargee"));
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh settings screen without the test login redirects to LoginTestActivity and
        // finishes at once.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals(LoginTestActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
