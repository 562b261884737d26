/*
 * Callback receiving the position of the newly selected banner page.
 */
package com.lantavo.widget.banner.listener;

public interface OnBannerPageSelectedListener {
    void onPageSelected(int position);
}
