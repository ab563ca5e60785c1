/*
 * Shows goods as rows with an image, a name, a selling price, a struck-through market price and an
 * agency name, and opens the goods detail screen when the image is tapped. Rows are recycled
 * through a ViewHoder kept in each view's tag. Every bind reloads the image through the shared
 * ImageLoader and installs a new click listener for the current position.
 */
package com.veltara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.goods_detailActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.GOODS_LISTS;

import java.util.ArrayList;

public class GoodsListsAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	public ArrayList<GOODS_LISTS> list;

	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public HomeModel mHomeModel;

	public GoodsListsAdapter(Context c, ArrayList<GOODS_LISTS> mArrayList) {
		mContext = c;
		list = mArrayList;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the bindings and the click listener read list by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// First use inflates the row and stores its looked-up views in the tag; a recycled row
		// reuses them.
		if (convertView == null) {
			viewHoder = new ViewHoder();

			convertView = inflater.inflate(
					R.layout.b0_index_main_hot_new_goods_item, null);
			viewHoder.product_iv = (ImageView) convertView
					.findViewById(R.id.product_iv);
			viewHoder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHoder.sell_price_tv = (TextView) convertView
					.findViewById(R.id.sell_price_tv);
			viewHoder.market_price_tv = (TextView) convertView
					.findViewById(R.id.market_price_tv);
			viewHoder.desc_pay_tv = (TextView) convertView
					.findViewById(R.id.desc_pay_tv);
			viewHoder.desc_tv = (TextView) convertView
					.findViewById(R.id.desc_tv);

			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The image URL is the fixed host prefix followed by the item's img path.
		imageLoader.displayImage("http://www.shop.example/"
				+ list.get(position).img, viewHoder.product_iv,
				BeeFrameworkApp.options);
		viewHoder.title_tv.setText(list.get(position).name);
		// Each price is wrapped with a currency sign before it and a unit after it; for example,
		// sell_price "99" shows as "￥99元".
		viewHoder.sell_price_tv.setText("￥" + list.get(position).sell_price
				+ "元");
		viewHoder.market_price_tv.setText("￥" + list.get(position).market_price
				+ "元");
		// setFlags replaces the paint's whole flag set with the strike-through flag alone, and
		// this is reapplied on every bind.
		viewHoder.market_price_tv.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		viewHoder.desc_pay_tv.setText(list.get(position).agency_name);
		// A new listener is set on each bind and captures this bind's position. A tap therefore
		// sends, under the "goods_id" key, the goods_id of the item the row currently shows.
		viewHoder.product_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, goods_detailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goods_id", list.get(position).goods_id);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHoder {
		ImageView product_iv;
		TextView title_tv;
		TextView sell_price_tv;
		TextView market_price_tv;
		TextView desc_pay_tv;
		TextView desc_tv;
	}
}
