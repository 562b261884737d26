/*
 * ViewPager that keeps the page transformer for itself and runs it on every scroll step. It
 * computes each page's position itself rather than letting ViewPager do it. Decor children are
 * skipped, and each remaining child gets a position relative to the current scroll.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyViewPagerY extends ViewPager {

    private ViewPager.PageTransformer pageTransformer;

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Passing null stops the base class from running its own transform, so pages are not
        // transformed twice; the drawing-order flag still reaches ViewPager.
        super.setPageTransformer(reverseDrawingOrder, null);
        pageTransformer = transformer;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);

        if (pageTransformer != null) {
            int scrollX = getScrollX();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    continue;
                }
                // Position is the child's left edge relative to the scroll, in page widths. For
                // example, left 1080, scrollX 540 and client width 1080 give 0.5: the page is half
                // scrolled in.
                final float transformPos = (float) (child.getLeft() - scrollX) / getClientWidth();
                pageTransformer.transformPage(child, transformPos);
            }
        }
    }

    public MyViewPagerY(Context context) {
        this(context, null);
    }

    public MyViewPagerY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
