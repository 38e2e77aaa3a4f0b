/*
 * Walks the app's start-up path screen by screen under Robolectric. It seeds one server reply,
 * resolves the launcher intent and builds each activity. It lets pending work settle, then prints
 * the activity's shown texts. A showing dialog is printed and its agree button tapped before the
 * activity's next started intent is taken. The loop ends when a screen starts nothing, or after
 * ten screens, so a redirect cycle cannot run forever.
 */
package com.alririo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B test -Dtest=Launch`), not part of the test run: starts the
 * app from its launcher intent, as Android's launcher does, with a loopback ERP server, agrees to
 * the privacy dialog, then starts each activity the app asks for and prints it with its visible
 * text.
 */
public class Launch extends ErpTest {

    @Test
    public void run() {
        // Seeds a reply for /app/switch with its flag set to false before any screen starts, so
        // the first request already finds it.
        replies.put("/app/switch", "{\"data\":{\"flag\":false}}");
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // setup() runs the lifecycle through resume and makes the window visible, so the views
            // are laid out before their texts are read.
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            settle();
            // A screen that finished during setup is still printed, because it may already have
            // started the next screen.
            print(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished at once)" : ""),
                    activity.getWindow().getDecorView());
            // getLatestDialog can return a dialog from an earlier screen or one already dismissed;
            // isShowing keeps only a live one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("  dialog", dialog.getWindow().getDecorView());
                dialog.findViewById(R.id.tv_agree).performClick();
                settle();
                System.out.println("  -> tapped 同意");
            }
            // Null when this screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The started intents here carry an explicit component; a class that cannot be loaded
            // fails the run as an AssertionError carrying the cause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped and kept ones trimmed; texts come out in depth-first order of
        // the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
