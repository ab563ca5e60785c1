/*
 * Binds upcoming flash-sale goods into rows with an image, a name, a description, selling and
 * market prices and a countdown to end_time. Rows are recycled through a ViewHoder kept in the
 * view tag. Each bind reloads the image through the shared ImageLoader and restarts the countdown.
 * Unlike the current-sale adapter, it reads img and sell_price and installs no click handler.
 */
package com.veltara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.protocol.GOODS;

import java.util.ArrayList;

public class Goushihui_soonAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	public ArrayList<GOODS> list;

	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public Goushihui_soonAdapter(Context c, ArrayList<GOODS> mArrayList) {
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
		// Returns null for every position; getView reads list by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Runs on every row bind, so it logs once per row shown.
		Log.d("gou_two", "enter in");
		ViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new ViewHoder();

			// With a null parent and attachToRoot set to false, inflate returns the unattached
			// row; its views are then cached in the holder.
			convertView = inflater.inflate(R.layout.goushihui_comingsoon_item,
					null, false);
			viewHoder.mcv_end_time = (CountdownView) convertView
					.findViewById(R.id.ending_time);
			viewHoder.miv_goods_image = (ImageView) convertView
					.findViewById(R.id.product_iv);
			viewHoder.mtv_product_title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHoder.mtv_product_desc_tv = (TextView) convertView
					.findViewById(R.id.product_desc_tv);
			viewHoder.mtv_sell_price = (TextView) convertView
					.findViewById(R.id.sell_price);
			viewHoder.mtv_market_price = (TextView) convertView
					.findViewById(R.id.market_price);
			viewHoder.mtv_desc = (TextView) convertView
					.findViewById(R.id.category_desc);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The image URL is the fixed host prefix followed by the item's img path.
		imageLoader.displayImage("http://www.shop.example/"
				+ list.get(position).img, viewHoder.miv_goods_image,
				BeeFrameworkApp.options);
		viewHoder.mtv_product_title_tv.setText(list.get(position).name);
		viewHoder.mtv_product_desc_tv.setText(list.get(position).description);
		// The price gets only a unit suffix; for example, sell_price "50" shows as "50元".
		viewHoder.mtv_sell_price.setText(list.get(position).sell_price+"元");
		viewHoder.mtv_market_price.setText(list.get(position).market_price+"元");
		// end_time is in seconds, as for the current sales; the countdown takes the remaining
		// milliseconds. Long.valueOf throws NumberFormatException if it is not numeric.
		long time=Long.valueOf(list.get(position).end_time);
		// For example, an end_time 3600 seconds ahead gives 3600000 ms. Restarting on each bind
		// keeps a recycled row on its new item's time.
		viewHoder.mcv_end_time.start(time*1000-System.currentTimeMillis());
		return convertView;
	}

	class ViewHoder {
		CountdownView mcv_end_time;
		ImageView miv_goods_image;
		TextView mtv_product_title_tv;
		TextView mtv_product_desc_tv;
		TextView mtv_sell_price;
		TextView mtv_market_price;
		Button mbtn_buy;
		ImageView miv_country;
		TextView mtv_country;
		TextView mtv_desc;
		TextView mtv_sell_num;
	}
}
