/*
 * Window helper that draws the page under a transparent status bar. It then pads the root view by
 * the system bar insets so the content is not covered.
 */
package com.alririo.app.baselibrary;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 透明状态栏：页面延伸到状态栏下，状态栏显示页面根布局的背景，
     * 根布局留出状态栏的高度，标题栏在状态栏下方。
     */
    public static void setStatusBarTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // 已设置布局时，根布局在自身内边距之外让出系统栏高度
        ViewGroup content = window.findViewById(android.R.id.content);
        // If called before setContentView, content has no child and no inset padding is added.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            // The original padding is captured once, so each insets pass adds to it instead of
            // stacking on earlier insets.
            int left = root.getPaddingLeft(), top = root.getPaddingTop();
            int right = root.getPaddingRight(), bottom = root.getPaddingBottom();
            root.setOnApplyWindowInsetsListener((v, insets) -> {
                v.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                        right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
                // Consuming the insets stops them from reaching the root's children.
                return insets.consumeSystemWindowInsets();
            });
        }
    }
}
