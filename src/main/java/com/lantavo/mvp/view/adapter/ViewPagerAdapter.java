/*
 * Pages a ViewPager through a fixed list of prebuilt views: each view is added to the pager when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private String[] titles;

	public ViewPagerAdapter(ArrayList<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// Each page view's id is set to its index, e.g. the third page gets id 2.
		views.get(position).setId(position);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if(titles != null) return titles[position];
		return null;
	}

}
