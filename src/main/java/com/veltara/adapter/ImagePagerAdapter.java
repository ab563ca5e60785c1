/*
 * Supplies pages for a recycling pager, each an ImageView whose picture is loaded by URL from the
 * list through the shared ImageLoader with the app-wide display options. Looping starts off.
 * setInfiniteLoop turns it on and returns the adapter for chaining. With looping on, getCount
 * reports Integer.MAX_VALUE pages and getPosition folds each page back onto a list index.
 */
package com.veltara.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.extra.RecyclingPagerAdapter;
import com.veltara.model.HomeModel;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    public ArrayList<String> list;
	private Context mContext;
	private boolean isInfiniteLoop;
	/**
	 * Captured from the list once, at construction. Counting and wrapping read list.size()
	 * instead, so later growth of the list does not show up here.
	 */
	private int size;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public HomeModel mHomeModel;
	public LayoutInflater inflater;

	public ImagePagerAdapter(Context context, ArrayList<String> list) {
		this.mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		this.size = list.size();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : list.size();
	}

	/**
	 * get the real position in the list
	 */
	private int getPosition(int position) {
		// With looping on, page 7 of a 3-image list shows image 7 % 3 = 1; the list's current size
		// is used, so a list filled after construction wraps right.
		return isInfiniteLoop ? position % list.size() : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The bare ImageView is the whole page, with no layout inflated. The holder exists
			// only to hand the same view back on reuse.
			view = holder.mImageView = new ImageView(mContext);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Log.d("看打出来的是不是img", list.get(getPosition(position)));
		imageLoader.displayImage(list.get(getPosition(position)), holder.mImageView,BeeFrameworkApp.options);
		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
	class ViewHolder {
         ImageView mImageView;
	}
}
