/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.4, not served by any
 * registry).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
