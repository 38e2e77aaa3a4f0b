/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (Banner 1.4, not served by any
 * registry): makes a page view and shows an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<V extends View> {
    void displayImage(Context context, Object path, V view);

    V createImageView(Context context);
}
