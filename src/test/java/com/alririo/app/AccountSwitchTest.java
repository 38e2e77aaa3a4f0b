package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alririo.app.activity.LoginWeChatActivity;
import com.alririo.app.activity.auth.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the account-set switch. */
public class AccountSwitchTest extends ErpTest {

    private LoginWeChatActivity open() {
        return Robolectric.buildActivity(LoginWeChatActivity.class).setup().get();
    }

    private void search(LoginWeChatActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(phone);
        activity.findViewById(R.id.btn_wxLogin2).performClick();
        settle();
    }

    private String account(LoginWeChatActivity activity) {
        return ((EditText) activity.findViewById(R.id.ed_pass)).getText().toString();
    }

    @Test
    public void searchFillsAccountAndSwitchPostsItsManagerAndCloses() {
        replies.put("/wechat/getAuthName", "{\"data\":[{\"sManagerId\":\"m7\",\"sAccount\":\"ERP-7\"},"
                + "{\"sManagerId\":\"m8\",\"sAccount\":\"ERP-8\"}]}");
        replies.put("/wechat/changeAuth", "{\"result\":1}");
        LoginWeChatActivity activity = open();
        search(activity, "13900001111");
        assertEquals("searchTop=13900001111", form("/wechat/getAuthName"));
        assertEquals("ERP-7", account(activity));

        activity.findViewById(R.id.btn_wxLogin).performClick();
        settle();
        assertEquals("sManagerId=m7", form("/wechat/changeAuth"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneToastsWithoutAsking() {
        LoginWeChatActivity activity = open();
        search(activity, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(form("/wechat/getAuthName"));
    }

    @Test
    public void noAccountOrFailureClearsTheAccountAndSwitchErrorStays() {
        LoginWeChatActivity activity = open();
        for (String reply : new String[]{"{\"data\":[]}", null}) {
            if (reply == null) {
                replies.remove("/wechat/getAuthName");
            } else {
                replies.put("/wechat/getAuthName", reply);
            }
            ((EditText) activity.findViewById(R.id.ed_pass)).setText("old");
            search(activity, "13900001111");
            assertEquals(String.valueOf(reply), "", account(activity));
        }
        ((EditText) activity.findViewById(R.id.ed_pass)).setText("old");
        activity.findViewById(R.id.btn_wxLogin).performClick();
        settle();
        assertEquals("sManagerId=", form("/wechat/changeAuth"));
        assertEquals("", account(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginWeChatActivity activity = open();
        activity.findViewById(R.id.tvAgreement).performClick();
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
