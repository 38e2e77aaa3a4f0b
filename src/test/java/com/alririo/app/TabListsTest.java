/*
 * Exercises the two list tabs of MainActivity for a logged-in user: the to-do tab fed by
 * /dealt/list and the messages tab fed by /message/list. tab() builds the activity, taps a bottom
 * tab and returns the view of the fragment found by its class name as tag; page() builds reply
 * bodies. The tests follow the page counter through pull-up loads and pull-down refreshes: each
 * request asks for 50 rows, a load after a page that brought rows asks for the next page, an empty
 * or failed page is asked for again, and a refresh starts over at page 1 and replaces the rows. A
 * reply with msg 410 logs the user out to LoginActivity.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alririo.app.activity.LoginActivity;
import com.alririo.app.activity.ui.DealtFragment;
import com.alririo.app.activity.ui.MainActivity;
import com.alririo.app.activity.ui.NewsFragment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The messages tab (NewsFragment2) and the to-do tab (DealtFragment) of MainActivity. */
@Config(qualifiers = "h1200dp")
public class TabListsTest extends ErpTest {
    private MainActivity activity;

    /** A page of rows, each titled by a name and holding one line 编号：name. */
    private static String page(String... titles) {
        // Rows are joined with commas and each title is also the value of its single content line,
        // so page("一") gives
        // {"data":{"data":[{"title":"一","content":[{"label":"编号","value":"一"}]}]}} and page()
        // gives an empty data array.
        StringBuilder rows = new StringBuilder();
        for (String title : titles) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"title\":\"").append(title)
                    .append("\",\"content\":[{\"label\":\"编号\",\"value\":\"").append(title).append("\"}]}");
        }
        return "{\"data\":{\"data\":[" + rows + "]}}";
    }

    /** Opens MainActivity logged in and taps the tab; returns the tab's fragment view. */
    private View tab(int tabId, Class<?> fragment) throws Exception {
        // Prepared before MainActivity is built so that its setup sees the logged-in state.
        installWeChat(app());
        store("islogin", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The tab tap sends the first list request; settle() lets the reply reach the list before
        // the view is returned.
        activity.findViewById(tabId).performClick();
        settle();
        // The lookup relies on MainActivity adding each fragment under its class name as tag.
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private void assertRows(View tab, String... titles) {
        for (String title : titles) {
            assertNotNull(title, find(tab, title));
        }
    }

    @Test
    public void todoRowsShowLabelledLinesAndOpenTheirPageOrSayPcOnly() throws Exception {
        // Two rows: the leave request has a url and the purchase request has none; each content
        // line shows its label followed by a full-width colon, with the value in tv_value.
        replies.put("/dealt/list", "{\"data\":{\"data\":["
                + "{\"title\":\"请假审批\",\"url\":\"pages/dealt/1\",\"content\":[{\"label\":\"申请人\",\"value\":\"张三\"},{\"label\":\"天数\",\"value\":\"2\"}]},"
                + "{\"title\":\"采购审批\",\"content\":[{\"label\":\"金额\",\"value\":\"300\"}]}]}}");
        View tab = tab(R.id.main_need, DealtFragment.class);
        // The first load asks for page 1 with 50 rows per page.
        assertEquals("sizePage=50&currentPage=1", form("/dealt/list"));
        assertEquals("待办", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());

        // A label's parent is its content-line row, which also holds the value view.
        View applicant = (View) find(tab, "申请人：").getParent();
        assertEquals("张三", ((TextView) applicant.findViewById(R.id.tv_value)).getText().toString());
        assertNotNull(find(tab, "天数："));
        View leaveRow = (View) find(tab, "请假审批").getParent();
        View buyRow = (View) find(tab, "采购审批").getParent();
        // The details button is visible only on the row that has a url.
        assertEquals(View.VISIBLE, leaveRow.findViewById(R.id.rela_details).getVisibility());
        assertEquals(View.GONE, buyRow.findViewById(R.id.rela_details).getVisibility());

        // Tapping a content line and tapping the row's button each open the url as a mini program
        // with type 0 and show no toast; the url-less row shows the PC-only toast instead, so
        // miniPrograms ends with exactly two identical entries.
        applicant.performClick();
        leaveRow.findViewById(R.id.LinearLayout_on_btn).performClick();
        assertNull(ShadowToast.getLatestToast());
        ((View) find(buyRow, "金额：").getParent()).performClick();
        assertEquals("手机端暂不支持处理该审批，请登录PC端ERP系统处理", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.nCopies(2, "pages/dealt/1 type 0"), miniPrograms);
    }

    @Test
    public void messagesTabPagesTheMessageListUnderItsTitle() throws Exception {
        replies.put("/message/list", page("消息一"));
        View tab = tab(R.id.main_management, NewsFragment2.class);
        assertEquals("sizePage=50&currentPage=1", form("/message/list"));
        // Opening the messages tab never requests the to-do list.
        assertNull(form("/dealt/list"));
        assertEquals("消息", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        assertRows(tab, "消息一");

        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        replies.put("/message/list", page("消息二"));
        // pull(layout, false) is a load-more: page 2 is requested and its rows are appended below
        // the first.
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=2", form("/message/list"));
        assertRows(tab, "消息一", "消息二");

        replies.put("/message/list", page("消息三"));
        // pull(layout, true) is a refresh: page 1 is requested again and the earlier rows are
        // dropped.
        pull(layout, true);
        assertEquals("sizePage=50&currentPage=1", form("/message/list"));
        assertRows(tab, "消息三");
        assertNull(find(tab, "消息一"));
    }

    @Test
    public void pageAdvancesOnlyWhenAPageBringsRowsAndRefreshStartsOver() throws Exception {
        replies.put("/dealt/list", page("一"));
        View tab = tab(R.id.main_need, DealtFragment.class);
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);

        // Page 2 brings a row, so the next load asks for page 3; page 3 comes back empty, then
        // fails with no reply set, and each time the following load asks for page 3 again; once
        // page 3 brings 三, rows 一, 二 and 三 are all shown.
        replies.put("/dealt/list", page("二"));
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=2", form("/dealt/list"));
        replies.put("/dealt/list", page());
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=3", form("/dealt/list"));
        replies.remove("/dealt/list");
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=3", form("/dealt/list"));
        replies.put("/dealt/list", page("三"));
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=3", form("/dealt/list"));
        assertRows(tab, "一", "二", "三");

        replies.put("/dealt/list", page("四"));
        // A refresh resets the counter: it asks for page 1, shows only 四, and the next load-more
        // asks for page 2.
        pull(layout, true);
        assertEquals("sizePage=50&currentPage=1", form("/dealt/list"));
        assertRows(tab, "四");
        assertNull(find(tab, "一"));
        pull(layout, false);
        assertEquals("sizePage=50&currentPage=2", form("/dealt/list"));
        assertRows(tab, "四");
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        // msg 410 in the reply is treated as an expired session: islogin is cleared, LoginActivity
        // is started and MainActivity finishes.
        replies.put("/dealt/list", "{\"msg\":\"410\"}");
        tab(R.id.main_need, DealtFragment.class);
        assertFalse(stored("islogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
