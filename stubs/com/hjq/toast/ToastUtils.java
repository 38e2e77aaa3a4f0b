/*
 * Stand-in for com.hjq.toast.ToastUtils (not served by any registry): only init is called, which
 * keeps the application.
 */
package com.hjq.toast;

import android.app.Application;

public class ToastUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
