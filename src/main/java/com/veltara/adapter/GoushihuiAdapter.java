/*
 * Binds current flash-sale goods into rows showing a country flag, a promotional image, a name, a
 * description, promote and market prices, a sold count and a countdown to each item's end time.
 * Rows are recycled through a ViewHoder kept in the view tag. Each bind reloads both images
 * through the shared ImageLoader and restarts the countdown from end_time and the current clock.
 * It also resets the buy button's listener so that it opens the goods detail screen for the
 * current item.
 */
package com.veltara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.goods_detailActivity;
import com.veltara.protocol.GOODS;

import java.util.ArrayList;

public class GoushihuiAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	public ArrayList<GOODS> list;

	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public GoushihuiAdapter(Context c, ArrayList<GOODS> mArrayList) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Runs on every row bind, so it logs repeatedly while the list scrolls.
		Log.d("Hot_search", "enter in");
		ViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new ViewHoder();

			// With a null parent and attachToRoot set to false, inflate returns the row itself,
			// not attached to any parent.
			convertView = inflater.inflate(R.layout.goushihui_current_item,
					null, false);
			viewHoder.mcv_end_time = (CountdownView) convertView
					.findViewById(R.id.ending_time);
			viewHoder.miv_goods_image = (ImageView) convertView
					.findViewById(R.id.goods_image);
			viewHoder.mtv_product_title_tv = (TextView) convertView
					.findViewById(R.id.product_title_tv);
			viewHoder.mtv_product_desc_tv = (TextView) convertView
					.findViewById(R.id.product_desc_tv);
			viewHoder.mtv_sell_price = (TextView) convertView
					.findViewById(R.id.sell_price);
			viewHoder.mtv_market_price = (TextView) convertView
					.findViewById(R.id.market_price);
			// The strike-through is set only when the row is created. The holder keeps the same
			// TextView, so recycled rows keep it. setFlags also replaces any other paint flags.
			viewHoder.mtv_market_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			viewHoder.mbtn_buy = (Button) convertView
					.findViewById(R.id.buy_btn);
			viewHoder.miv_country = (ImageView) convertView
					.findViewById(R.id.iv_country);
			viewHoder.mtv_country = (TextView) convertView
					.findViewById(R.id.tv_country);
			viewHoder.mtv_desc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			viewHoder.mtv_sell_num = (TextView) convertView.findViewById(R.id.tv_sell_num);
			
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The flag image comes from the item's flag path and the goods image from its special_img
		// path, both placed after the fixed host prefix.
		imageLoader.displayImage(
				"http://www.shop.example/" + list.get(position).flag,
				viewHoder.miv_country, BeeFrameworkApp.options);
		imageLoader.displayImage(
				"http://www.shop.example/" + list.get(position).special_img,
				viewHoder.miv_goods_image, BeeFrameworkApp.options);
		viewHoder.mtv_product_title_tv.setText(list.get(position).name);
		viewHoder.mtv_product_desc_tv.setText(list.get(position).description);
		// The promote price is shown with only a unit suffix and no currency sign.
		viewHoder.mtv_sell_price.setText(list.get(position).promote_price+"元");
		viewHoder.mtv_market_price.setText(list.get(position).market_price+"元");
		// The total_num count is wrapped in a fixed prefix and suffix label.
		viewHoder.mtv_sell_num.setText("已售"+list.get(position).total_num+"件");
		// end_time is in seconds; the countdown takes the remaining milliseconds
		long time=Long.valueOf(list.get(position).end_time);
		// For example, an end_time 90 seconds after now gives 90 * 1000 = 90000 ms remaining. A
		// non-numeric end_time makes Long.valueOf throw NumberFormatException.
		long end_time=time*1000-System.currentTimeMillis();
		// Restarted on each bind, so a recycled row switches to the remaining time of the item it
		// now shows.
		viewHoder.mcv_end_time.start(end_time);
		// The listener captures this bind's position and sends that item's goods_id under the
		// "goods_id" key to the detail screen.
		viewHoder.mbtn_buy.setOnClickListener(new OnClickListener() {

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
