/*
 * Tests the review list and details screens behind istestlogin, which is set before every test.
 * Lists are laid out 400000 px tall so RecyclerView binds every row. Rows are compared with the
 * JSON arrays held in the bean classes, including the address each image was handed to Glide. A
 * row click must start the matching details screen, and that intent then opens it. Without the
 * test login, every list and details screen must redirect to LoginTestActivity and finish during
 * create.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alririo.app.activity.auth.AccesDetailsActivity;
import com.alririo.app.activity.auth.AccesListActivity;
import com.alririo.app.activity.auth.FactoryDetailsActivity;
import com.alririo.app.activity.auth.FactoryListActivity;
import com.alririo.app.activity.auth.ForeignSmDetailsActivity;
import com.alririo.app.activity.auth.ForeignSmListActivity;
import com.alririo.app.activity.auth.LoginTestActivity;
import com.alririo.app.activity.auth.SakesContractDetailsActivity;
import com.alririo.app.activity.auth.SalesContractListActivity;
import com.alririo.app.activity.bean.AccesListBean;
import com.alririo.app.activity.bean.ForeignListBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The review lists behind the test login and the details each row opens. */
public class ReviewListsTest extends ErpTest {

    @Before
    public void signIn() {
        store("istestlogin", true);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // settle after setup, so work started during start-up finishes before rows are read.
        settle();
        return activity;
    }

    /** Lays the list out tall enough for every row to be bound and returns the rows in order. */
    private static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An exact 1080 by 400000 pass is far taller than any list here, so every adapter item
        // gets a child view and none is left unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text a JSON field shows: empty for null. */
    private static String shown(JSONObject item, String key) throws Exception {
        // isNull is true for a missing key and for JSON null, so both must show as empty text.
        return item.isNull(key) ? "" : item.getString(key);
    }

    /** Asserts the image view was given to Glide to load that address. */
    private static void assertImage(String url, View image) {
        // String.valueOf turns a missing tag into the text null, which then fails the check; the
        // comma after the address stops a longer address from matching.
        String request = String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertTrue(request, request.contains("[model=" + url + ","));
    }

    private Intent opened(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A sales-contract or factory-quote details screen: its header over 20 rows of three lines each. */
    private void assertHeaderAndRows(Activity details, String header) {
        List<View> rows = rows(details);
        // The first child is the header and is cast to TextView directly; each of the 20 rows
        // after it holds a nested recyclerView2 that must already show three children.
        assertEquals(21, rows.size());
        assertEquals(header, ((TextView) rows.get(0)).getText().toString());
        for (View row : rows.subList(1, 21)) {
            RecyclerView lines = row.findViewById(R.id.recyclerView2);
            assertEquals(3, lines.getChildCount());
        }
        // btn_towx must close the details screen.
        details.findViewById(R.id.btn_towx).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void withoutTestLoginEveryScreenGoesToTestLogin() {
        store("istestlogin", false);
        for (Class<? extends Activity> type : Arrays.asList(SalesContractListActivity.class,
                SakesContractDetailsActivity.class, FactoryListActivity.class, FactoryDetailsActivity.class,
                AccesListActivity.class, AccesDetailsActivity.class, ForeignSmListActivity.class,
                ForeignSmDetailsActivity.class)) {
            // create only: the redirect must already happen in onCreate, before start or resume.
            Activity activity = Robolectric.buildActivity(type).create().get();
            assertEquals(type.getSimpleName(), LoginTestActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void pullToRefreshRebuildsTheSameRows() {
        for (Class<? extends Activity> type : Arrays.asList(SalesContractListActivity.class,
                FactoryListActivity.class, AccesListActivity.class, ForeignSmListActivity.class)) {
            Activity list = open(type, null);
            int shown = rows(list).size();
            RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
            // autoRefresh returns true when a refresh started; three seconds of main-looper time
            // let it finish and return to None.
            assertTrue(type.getSimpleName(), refresh.autoRefresh());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(type.getSimpleName(), RefreshState.None, refresh.getState());
            // The row count matches the first load, so a refresh rebuilds the rows rather than
            // adding to them.
            assertEquals(type.getSimpleName(), shown, rows(list).size());
        }
    }

    @Test
    public void salesContractRowOpensContractWithHeaderAndRows() {
        SalesContractListActivity list = open(SalesContractListActivity.class, null);
        List<View> rows = rows(list);
        assertEquals(20, rows.size());
        // Clicks the last row, so a row deep in the list still opens details.
        rows.get(19).performClick();
        Intent intent = opened(list, SakesContractDetailsActivity.class);
        assertHeaderAndRows(open(SakesContractDetailsActivity.class, intent), "合同信息");
    }

    @Test
    public void factoryRowsShowTheirNumbersAndOpenTheQuote() {
        FactoryListActivity list = open(FactoryListActivity.class, null);
        List<View> rows = rows(list);
        assertEquals(20, rows.size());
        for (int i = 0; i < 20; i++) {
            // Titles run from 2223ST1830 to 2223ST18319: the row index appended to a fixed prefix.
            assertEquals("2223ST183" + i, text(rows.get(i), R.id.title));
        }
        rows.get(0).performClick();
        Intent intent = opened(list, FactoryDetailsActivity.class);
        assertHeaderAndRows(open(FactoryDetailsActivity.class, intent), "报价信息");
    }

    @Test
    public void accessoryRowsShowEachMaterialAndOpenItsImage() throws Exception {
        JSONArray materials = new JSONArray(AccesListBean.appJson);
        // 18 materials in the built-in array; the list must show one row for each, in the same
        // order.
        assertEquals(18, materials.length());
        AccesListActivity list = open(AccesListActivity.class, null);
        List<View> rows = rows(list);
        assertEquals(18, rows.size());
        for (int i = 0; i < 18; i++) {
            JSONObject material = materials.getJSONObject(i);
            View row = rows.get(i);
            assertImage(material.getString("sFile"), row.findViewById(R.id.image_style));
            assertEquals(shown(material, "sMaterialName"), text(row, R.id.title));
            assertEquals(shown(material, "sArticleNumber"), text(row, R.id.tv_huohao));
            assertEquals(shown(material, "sColor"), text(row, R.id.tv_yanse));
            assertEquals(shown(material, "sComposition"), text(row, R.id.tv_guige));
            assertEquals(shown(material, "sDesignFeaturesEn"), text(row, R.id.tv_yongtu));
        }
        // Row 5's details banner must hold one page showing that material's image.
        rows.get(5).performClick();
        AccesDetailsActivity details = open(AccesDetailsActivity.class, opened(list, AccesDetailsActivity.class));
        ViewGroup banner = details.findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertImage(materials.getJSONObject(5).getString("sFile"), banner.getChildAt(0));
    }

    @Test
    public void foreignSampleRowsShowEachSampleAndOpenItsImage() throws Exception {
        JSONArray samples = new JSONArray(ForeignListBean.appJson);
        // 20 samples; the last row's details must show that sample's image.
        assertEquals(20, samples.length());
        ForeignSmListActivity list = open(ForeignSmListActivity.class, null);
        List<View> rows = rows(list);
        assertEquals(20, rows.size());
        for (int i = 0; i < 20; i++) {
            JSONObject sample = samples.getJSONObject(i);
            View row = rows.get(i);
            assertImage(sample.getString("sFilesPath"), row.findViewById(R.id.image_style));
            assertEquals(shown(sample, "sSampleClothName"), text(row, R.id.title));
            assertEquals(shown(sample, "sStyleNum"), text(row, R.id.tv_name));
            assertEquals(shown(sample, "sStatusColor"), text(row, R.id.tv_yanse));
            assertEquals(shown(sample, "sStatusName"), text(row, R.id.tv_chima));
            assertEquals(shown(sample, "sWarehouseTime"), text(row, R.id.tv_rukushijian));
        }
        rows.get(19).performClick();
        ForeignSmDetailsActivity details = open(ForeignSmDetailsActivity.class, opened(list, ForeignSmDetailsActivity.class));
        ViewGroup banner = details.findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertImage(samples.getJSONObject(19).getString("sFilesPath"), banner.getChildAt(0));

        // A news event reloads the module list behind the screen, which stays as it is.
        postNews();
        // The details screen is still open after the event.
        assertFalse(details.isFinishing());
    }
}
