/*
 * Adapts a fixed list of prebuilt views to a ViewPager. Each page's key object is the view itself,
 * added to the container when the pager builds the page and removed when it destroys it.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over the prebuilt card pages of the member card screen; the page objects are the views.
 */
public class CardPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public CardPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
