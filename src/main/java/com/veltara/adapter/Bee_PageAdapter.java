/*
 * Pages a fixed list of views, each page being the view itself: it is added to the pager when
 * shown and removed when it leaves.
 */
package com.veltara.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages the given views, one view per page.
 */
public class Bee_PageAdapter extends PagerAdapter {
	private ArrayList<View> mListViews;

	public Bee_PageAdapter(ArrayList<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The same view object is returned as the page key, which is why isViewFromObject compares
		// by identity.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// changes to the list are shown.
		return POSITION_NONE;
	}
}
