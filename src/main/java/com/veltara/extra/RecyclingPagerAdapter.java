package com.veltara.extra;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter that builds its pages like a list adapter: a page that leaves the pager is kept
 * and handed back to getView as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final ArrayList<View> mRecycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The most recently recycled page is reused first. When none is kept, getView gets null
		// and must create a new page.
		View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Every destroyed page is kept. The list grows by one for each page destroyed and shrinks
		// by one for each page reused.
		mRecycled.add((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
