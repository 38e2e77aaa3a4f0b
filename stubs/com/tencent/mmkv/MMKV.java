/*
 * Stand-in for com.tencent.mmkv.MMKV (served, but initialize loads an Android-only native
 * library that cannot load under Robolectric): creates the storage folder and returns its path.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Creates files/mmkv under the app's files dir; returns its absolute path. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
