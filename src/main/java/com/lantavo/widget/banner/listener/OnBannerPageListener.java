/*
 * Deprecated callback receiving the selected banner page's position.
 */
package com.lantavo.widget.banner.listener;

@Deprecated
public interface OnBannerPageListener {
    void onPageSelected(int position);
}
