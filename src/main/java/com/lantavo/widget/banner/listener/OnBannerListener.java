/*
 * The position passed is the index of the image in the list given to Banner.setImages.
 */
package com.lantavo.widget.banner.listener;

/**
 * Called with the index of the banner image that was tapped.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
