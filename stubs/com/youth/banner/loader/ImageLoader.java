/*
 * Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.4, not served by any registry): a
 * loader whose pages are center-cropped ImageViews.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
