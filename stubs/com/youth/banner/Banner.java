/*
 * Stand-in for com.youth.banner.Banner (Banner 1.4, not served by any registry): shows one
 * image at a time through the loader, moves to the next every delay while auto-play is on, and
 * reports taps.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private boolean started;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % getChildCount());
            schedule();
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one page per image through the loader and shows the first. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(advance);
        removeAllViews();
        if (imageLoader != null) {
            for (int i = 0; i < images.size(); i++) {
                View page = imageLoader.createImageView(getContext());
                final int position = i;
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(position);
                        }
                    }
                });
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
        }
        started = true;
        showPage(0);
        schedule();
        return this;
    }

    /**
     * Pages switch by visibility with no slide transition, indicator or title, unlike Banner,
     * which pages through a ViewPager.
     */
    private void showPage(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    /** Queues the next page while started, auto-playing, attached and with more than one page. */
    private void schedule() {
        removeCallbacks(advance);
        if (started && autoPlay && getChildCount() > 1 && isAttachedToWindow()) {
            postDelayed(advance, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
