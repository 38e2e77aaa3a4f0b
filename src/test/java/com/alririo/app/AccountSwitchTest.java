/*
 * Robolectric tests of the account-set switch on LoginWeChatActivity. A phone search should fill
 * the account field from /wechat/getAuthName, and the switch should post the found manager id to
 * /wechat/changeAuth. Replies are staged in replies by path and read back with form(). A null form
 * is taken to mean no request was sent.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alririo.app.activity.LoginWeChatActivity;
import com.alririo.app.activity.auth.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The account-set switch. */
public class AccountSwitchTest extends ErpTest {

    /** Opens the screen with the agreement box ticked. */
    private LoginWeChatActivity open() {
        // setup() drives the activity through create, start and resume before the box is ticked.
        LoginWeChatActivity activity = Robolectric.buildActivity(LoginWeChatActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        return activity;
    }

    private void search(LoginWeChatActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(phone);
        activity.findViewById(R.id.btn_wxLogin2).performClick();
        // settle() runs after each click so the reply has been handled before anything is
        // asserted.
        settle();
    }

    private String account(LoginWeChatActivity activity) {
        return ((EditText) activity.findViewById(R.id.ed_pass)).getText().toString();
    }

    @Test
    public void searchFillsAccountAndSwitchPostsItsManagerAndCloses() {
        // Two accounts come back; the first, ERP-7, should fill the field and its manager m7 be
        // used for the switch.
        replies.put("/wechat/getAuthName", "{\"data\":[{\"sManagerId\":\"m7\",\"sAccount\":\"ERP-7\"},"
                + "{\"sManagerId\":\"m8\",\"sAccount\":\"ERP-8\"}]}");
        replies.put("/wechat/changeAuth", "{\"result\":1}");
        LoginWeChatActivity activity = open();
        search(activity, "13900001111");
        // The phone is sent as the form field searchTop.
        assertEquals("searchTop=13900001111", form("/wechat/getAuthName"));
        assertEquals("ERP-7", account(activity));

        activity.findViewById(R.id.btn_wxLogin).performClick();
        settle();
        assertEquals("sManagerId=m7", form("/wechat/changeAuth"));
        // result 1 counts as success, so the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneToastsWithoutAsking() {
        LoginWeChatActivity activity = open();
        search(activity, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An empty phone gives only a toast and records no request.
        assertNull(form("/wechat/getAuthName"));
    }

    @Test
    public void noAccountOrFailureClearsTheAccountAndSwitchErrorStays() {
        LoginWeChatActivity activity = open();
        // Runs twice: once with an empty data list, then with no staged reply for the path; both
        // must clear the stale account text.
        for (String reply : new String[]{"{\"data\":[]}", null}) {
            if (reply == null) {
                replies.remove("/wechat/getAuthName");
            } else {
                replies.put("/wechat/getAuthName", reply);
            }
            ((EditText) activity.findViewById(R.id.ed_pass)).setText("old");
            search(activity, "13900001111");
            // The message names the failing case, "null" for the missing reply.
            assertEquals(String.valueOf(reply), "", account(activity));
        }
        activity.findViewById(R.id.btn_wxLogin).performClick();
        settle();
        // With no account found, the switch shows a toast and sends nothing.
        assertEquals("请先查询账套", ShadowToast.getTextOfLatestToast());
        assertNull(form("/wechat/changeAuth"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void untickedAgreementAsksNothingAndARefusedSwitchStaysWithItsMessage() {
        replies.put("/wechat/getAuthName", "{\"data\":[{\"sManagerId\":\"m7\",\"sAccount\":\"ERP-7\"}]}");
        LoginWeChatActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(false);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13900001111");
        // Both buttons are tried with the box unticked; the toast is reset each time so an earlier
        // toast cannot satisfy the check.
        for (int button : new int[]{R.id.btn_wxLogin2, R.id.btn_wxLogin}) {
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            settle();
            assertEquals("请同意隐私条约和用户协议", ShadowToast.getTextOfLatestToast());
        }
        assertNull(form("/wechat/getAuthName"));
        assertNull(form("/wechat/changeAuth"));

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        search(activity, "13900001111");
        // Each pair is a reply and the expected toast: a refusal shows the server msg, unreadable
        // text a fixed failure message.
        for (String[] c : new String[][]{{"{\"result\":0,\"msg\":\"无权切换\"}", "无权切换"}, {"not json", "切换失败"}}) {
            replies.put("/wechat/changeAuth", c[0]);
            activity.findViewById(R.id.btn_wxLogin).performClick();
            settle();
            // The manager m7 from the earlier search is posted on each attempt, and the activity
            // stays open.
            assertEquals("sManagerId=m7", form("/wechat/changeAuth"));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginWeChatActivity activity = open();
        activity.findViewById(R.id.tvAgreement).performClick();
        // getNextStartedActivity takes started intents in order, so each link is checked against
        // its own intent.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/user_privacy.html", terms.getStringExtra("url"));
        assertEquals("用户协议", terms.getStringExtra("title"));

        activity.findViewById(R.id.tvAgreement_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy_treaty.html", privacy.getStringExtra("url"));
        assertEquals("隐私条约", privacy.getStringExtra("title"));
    }
}
