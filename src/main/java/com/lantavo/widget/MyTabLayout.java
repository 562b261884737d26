/*
 * A MagicIndicator tab strip driven by a ViewPager. bindViewPager stores the pager, builds a
 * CommonNavigator whose count and titles come from the pager's adapter, and links the strip to the
 * pager with ViewPagerHelper. The pager needs an adapter and this view needs layout params before
 * binding. A match_parent width picks adjust mode, where titles share the width. Any other width
 * gives a scrolling strip with 20dp gaps between titles. The text sizes are read from fields each
 * time a title is selected or deselected, so setTextSizes takes effect on the next change.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 标题头
 */


public class MyTabLayout extends MagicIndicator {
    /**
     * Read lazily by the navigator adapter's callbacks, so it must stay set once bound.
     */
    ViewPager viewPager;
    Context context;
    boolean adjustMode;
    /**
     * Sizes in dip. 0 or less leaves the title view's own size.
     */
    int titleSize;
    int selectedTextSize;


    public MyTabLayout(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * initNavigator reads getLayoutParams() and the pager's adapter, so both must exist when this
     * is called.
     */
    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        initNavigator();
        ViewPagerHelper.bind(this, viewPager);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public void setTextSizes(int titleSize, int selectedTextSize) {
        this.titleSize = titleSize;
        this.selectedTextSize = selectedTextSize;
    }

    private void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(context);

        // The mode is decided once at bind time from the declared width. Changing the width later
        // does not switch modes.
        if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            adjustMode = true;
        } else {
            adjustMode = false;
        }

        navigator.setAdjustMode(adjustMode);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the adapter each time the navigator asks.
                return viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Overrides the library title view's onSelected/onDeselected callbacks to switch
                // between selected and normal text size.
                ColorTransitionPagerTitleView i_tab = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        if (selectedTextSize>0) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        if (titleSize>0) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
                        }
                    }

                    @Override
                    protected void onDraw(Canvas canvas) {
                        TextPaint paint = getPaint();
                        // Filling and stroking with a 1px stroke thickens the glyphs before the
                        // normal text drawing.
                        paint.setStrokeWidth(1);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        super.onDraw(canvas);
                    }
                };
                i_tab.setNormalColor(0xFF9B9B9B);
                i_tab.setSelectedColor(0xFF202020);
                i_tab.setText(viewPager.getAdapter().getPageTitle(index));
                i_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager, and the strip follows through the ViewPagerHelper
                        // binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return i_tab;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 17dp line, 3dp tall with 1.5dp rounded corners,
                // instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                // The line's start edge accelerates and its end edge decelerates, which stretches
                // it while it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(0xFFF1162D);
                return indicator;
            }
        });
        setNavigator(navigator);
        // The title container is taken from the navigator after setNavigator, and then its
        // dividers are configured.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        if (!adjustMode) {
            // A ColorDrawable with no colour set is transparent, so overriding only its width
            // leaves an empty 20dp gap between titles.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(context, 20);
                }
            });
        }
    }



}
