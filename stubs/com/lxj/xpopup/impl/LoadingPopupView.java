/*
 * Stand-in for com.lxj.xpopup.impl.LoadingPopupView (not served by any registry): a spinning
 * progress with its title.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(24), dp(20), dp(24), dp(20));
        // A platform ProgressBar is shown here, where XPopup draws its own spinner view.
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        layout.addView(progress, new LinearLayout.LayoutParams(dp(36), dp(36)));
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextSize(16);
            text.setPadding(dp(16), 0, 0, 0);
            layout.addView(text);
        }
        addView(layout);
    }
}
