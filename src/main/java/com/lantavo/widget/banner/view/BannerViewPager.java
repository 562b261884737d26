/*
 * ViewPager whose swipe gestures can be switched off at run time through setScrollable.
 */
package com.lantavo.widget.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * BannerViewPager 可设置是否允许手势滑动
 */
public class BannerViewPager extends ViewPager {
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }
    
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrollable is false the super call is skipped, so the pager neither intercepts nor
        // consumes touches and swiping stops; child views still receive their touch events.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
    
    /**
     * 设置是否允许手势滑动
     * @param scrollable {@code true} 允许滑动
     *                   {@code false} 禁止滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
