/*
 * Tests ProcessActivity, the review home. Without istestlogin it must send the user to
 * LoginTestActivity and finish. With it, two sections and six tiles must appear with no canned
 * replies, and each tile must start its own screen. Views are found by walking the decor view for
 * an id and keeping only those set VISIBLE, because tiles repeat the same ids. The tall screen
 * qualifier leaves room for every tile to be laid out.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alririo.app.activity.auth.AccesListActivity;
import com.alririo.app.activity.auth.CountDownActivity;
import com.alririo.app.activity.auth.FactoryListActivity;
import com.alririo.app.activity.auth.ForeignSmListActivity;
import com.alririo.app.activity.auth.LoginTestActivity;
import com.alririo.app.activity.auth.ProcessActivity;
import com.alririo.app.activity.auth.SalesContractListActivity;
import com.alririo.app.activity.auth.SetupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The review home and its verification-code screen. */
@Config(qualifiers = "w400dp-h2000dp")
public class ReviewHomeTest extends ErpTest {

    private static void collect(View view, int id, List<View> into) {
        // Only the view's own visibility is checked, not its parents'; every child is visited, so
        // repeated ids in tiles are all collected.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    private static List<String> texts(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, views);
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            // Every matched view is cast to TextView, so an id that matches another kind of view
            // fails with a ClassCastException.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static View tile(Activity activity, String title) {
        List<View> tiles = new ArrayList<>();
        // Each tile root carries LinearLayout_on; the first whose tv_title equals the title is
        // returned, otherwise the test fails naming it.
        collect(activity.getWindow().getDecorView(), R.id.LinearLayout_on, tiles);
        for (View t : tiles) {
            if (title.equals(((TextView) t.findViewById(R.id.tv_title)).getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private ProcessActivity open() {
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        // Idling the main looper runs work posted during start-up before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutTestLoginGoesToTestLogin() {
        ProcessActivity activity = open();
        assertEquals(LoginTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionsFromBuiltInJsonAndTilesOpenTheirScreens() {
        store("istestlogin", true);
        ProcessActivity activity = open();
        // Section titles in order, and no visible count badge anywhere.
        assertEquals(List.of("审批", "其他"), texts(activity, R.id.title));
        assertEquals(List.of(), texts(activity, R.id.tv_num));
        Object[][] tiles = {
                {"外销合同", SalesContractListActivity.class},
                {"工厂报价", FactoryListActivity.class},
                {"辅料库", AccesListActivity.class},
                {"外贸样衣", ForeignSmListActivity.class},
                {"验证码", CountDownActivity.class},
                {"设置", SetupActivity.class},
        };
        // Exactly six titled tiles, one per entry, so no tile goes unchecked.
        assertEquals(tiles.length, texts(activity, R.id.tv_title).size());
        for (Object[] t : tiles) {
            tile(activity, (String) t[0]).performClick();
            // Each click's intent is consumed here, so the next pass sees only its own tile's
            // intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull((String) t[0], next);
            assertEquals((String) t[0], ((Class<?>) t[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void verificationCodeTileShowsASixDigitCode() {
        store("istestlogin", true);
        ProcessActivity home = open();
        tile(home, "验证码").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class, intent).setup().get();
        String code = ((TextView) activity.findViewById(R.id.text_btn)).getText().toString();
        // Six digits with no leading zero, from 100000 to 999999.
        assertTrue(code, code.matches("[1-9][0-9]{5}"));

        // A news event reloads the module list behind the screen, which stays as it is.
        postNews();
        assertEquals(code, ((TextView) activity.findViewById(R.id.text_btn)).getText().toString());
    }
}
