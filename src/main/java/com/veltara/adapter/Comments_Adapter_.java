/*
 * Binds goods comments into rows that show the reviewer name, the comment text, the time, a
 * five-star rating and a horizontal strip of comment images. The outer adapter recycles rows
 * through a ViewHolder kept in each view's tag. On every bind it builds a new inner image adapter
 * over that comment's images and sets it on the row's HorizontalListView. Both adapters share the
 * single ImageLoader instance. Each inner adapter's constructor writes its inflater into the outer
 * mInflater field, and the inner getView then reads that field.
 */
package com.veltara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.extra.HorizontalListView;
import com.veltara.protocol.GOODS_COMMENT_DATA;
import com.veltara.protocol.GOODS_COMMENT_IMAGE;

import java.util.ArrayList;

public class Comments_Adapter_ extends BaseAdapter {

	public LayoutInflater mlLayoutInflater;
	/**
	 * Written by every MyAdapter constructor and read by MyAdapter.getView, so the inflater of the
	 * most recently built inner adapter is the one in use.
	 */
	public LayoutInflater mInflater;
	/**
	 * The backing data. getCount and getView index it by position, so it must be set before the
	 * list view asks for rows.
	 */
	public ArrayList<GOODS_COMMENT_DATA> list;
	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<String> ImageList = new ArrayList<String>();

	public Comments_Adapter_(Context c,
			ArrayList<GOODS_COMMENT_DATA> mArrayList) {
		mContext = c;
		list = mArrayList;
		// from is static, so calling it through the field, which is still null here, resolves to
		// LayoutInflater.from(c) without dereferencing the field.
		mlLayoutInflater = mlLayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads the comment straight from list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adapter for one comment's image strip. As a non-static inner class it uses the outer
	 * imageLoader and mInflater.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<GOODS_COMMENT_IMAGE> images;
		private Context mContext;

		public MyAdapter(Context p_context, ArrayList<GOODS_COMMENT_IMAGE> list) {
			images = list;
			mInflater = LayoutInflater.from(p_context);
			mContext = p_context;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View mview;
			// Inflates a new view on every call and ignores convertView, so no strip item is ever
			// recycled.
			mview = mInflater.inflate(R.layout.activity_index_gallery_item,
					null);
			ImageView img = (ImageView) mview
					.findViewById(R.id.id_index_gallery_item_image);
			if (images.size() > 0) {
				// The URL is the fixed host prefix followed by the image's img path.
				imageLoader.displayImage(
						"http://www.shop.example/" + images.get(position).img,
						img, BeeFrameworkApp.options);

			}
			return mview;
		}

	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On first use the row is inflated and its views are looked up once and stored in the tag.
		// A recycled row skips those lookups and takes the holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mlLayoutInflater.inflate(
					R.layout.comment_listview_item, null);
			viewHolder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_user);
			viewHolder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.ll_gallry = (HorizontalListView) convertView
					.findViewById(R.id.ll_gallery);
			viewHolder.m_star_one = (ImageView) convertView
					.findViewById(R.id._star_one);
			viewHolder.m_star_two = (ImageView) convertView
					.findViewById(R.id._star_two);
			viewHolder.m_star_three = (ImageView) convertView
					.findViewById(R.id._star_three);
			viewHolder.m_star_four = (ImageView) convertView
					.findViewById(R.id._star_four);
			viewHolder.m_star_five = (ImageView) convertView
					.findViewById(R.id._star_five);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// hide the image strip when the comment has no images
		if(list.get(position).images.toString().equals("[]")){
			viewHolder.ll_gallry.setVisibility(View.GONE);
		}else{
			viewHolder.ll_gallry.setVisibility(View.VISIBLE);
		}
		// A new inner adapter is built on each bind and replaces the one left on the recycled
		// strip, so the strip shows the current comment's images.
		MyAdapter myadpter = new MyAdapter(mContext, list.get(position).images);
		viewHolder.ll_gallry.setAdapter(myadpter);
		// The nickname is used when it is neither empty nor the literal text "null". Otherwise the
		// username is used unless it is the literal "null", and failing that a fixed fallback
		// label is shown.
		if ((!list.get(position).nickname.equals(""))
				&& (!list.get(position).nickname.equals("null"))) {
			viewHolder.tv_user.setText(list.get(position).nickname);
		} else {
			if (!"null".equals(list.get(position).username)) {
				viewHolder.tv_user.setText(list.get(position).username);
			} else {
				viewHolder.tv_user.setText("\u533f\u540d\u7528\u6237");
			}
		}
		viewHolder.tv_comment.setText(list.get(position).contents);
		viewHolder.tv_date.setText(list.get(position).comment_time);
		// Values "1" to "5" light that many stars from the left and turn the rest off; for
		// example, "3" gives three on and two off. Any other value sets no star, so a recycled row
		// keeps the stars of the comment it showed before.
		if (list.get(position).point.equals("1")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("2")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("3")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("4")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("5")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_on);
		}

		return convertView;
	}

	/**
	 * Caches a row's looked-up views so that rebinding a recycled row needs no findViewById calls.
	 */
	public class ViewHolder {

		HorizontalListView ll_gallry = null;
		TextView tv_user;
		TextView tv_comment;
		TextView tv_date;
		ImageView m_star_one;
		ImageView m_star_two;
		ImageView m_star_three;
		ImageView m_star_four;
		ImageView m_star_five;
	}

}
