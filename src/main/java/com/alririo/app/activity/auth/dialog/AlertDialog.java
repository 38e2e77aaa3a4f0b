/*
 * Builds a Dialog from a layout resource. Builder collects the layout, click handlers by view id,
 * cancelability, window size and an optional animation. create() applies them all to a new dialog
 * in the dialog_theme style. setContentView must be called first, since a layout id of 0 cannot be
 * inflated.
 */
package com.alririo.app.activity.auth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alririo.app.R;

/**
 * 自定义弹窗：用 Builder 设置布局、点击事件、宽高和动画。
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean cancelable = true;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animations;
        /**
         * Keyed by view id; a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        //默认的弹出/消失动画
        public Builder addDefaultAnimation() {
            animations = R.style.dialog_default_anim;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, R.style.dialog_theme);
            // Inflated with the dialog's themed context and no parent, so the layout's own root
            // layout params are not applied.
            View contentView = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
            dialog.setContentView(contentView);
            for (int i = 0; i < listeners.size(); i++) {
                // Every registered id must exist in the layout; otherwise findViewById returns
                // null and this line throws.
                contentView.findViewById(listeners.keyAt(i)).setOnClickListener(listeners.valueAt(i));
            }
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            // The size defaults to WRAP_CONTENT both ways unless setWidthAndHeight gives pixels or
            // MATCH_PARENT.
            window.setLayout(width, height);
            // Zero means no animation was chosen, so the theme's window animations stay.
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
            return dialog;
        }
    }
}
