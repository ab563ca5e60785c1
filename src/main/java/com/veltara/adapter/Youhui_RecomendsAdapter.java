/*
 * Binds RECOMMEND_GOODS entries into cells showing an image, a name, a selling price, a
 * struck-through market price and a count of payers. Only the product image responds to taps,
 * opening goods_detailActivity with the entry's goods_id under "goods_id". Cells are recycled
 * through a holder in the view tag, and the list is read by reference on every call.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.goods_detailActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.RECOMMEND_GOODS;

import java.util.ArrayList;

public class Youhui_RecomendsAdapter extends BaseAdapter{
	public ArrayList<RECOMMEND_GOODS> list;
	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public HomeModel mHomeModel;
	public LayoutInflater inflater;
	
	public Youhui_RecomendsAdapter(Context mContext, ArrayList<RECOMMEND_GOODS> list) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHoder viewHoder;
		if(convertView==null){
			viewHoder=new ViewHoder();
			convertView=inflater.inflate(R.layout.b0_index_main_hot_new_goods_item, null);
			viewHoder.product_iv=(ImageView) convertView.findViewById(R.id.product_iv);
			viewHoder.title_tv=(TextView) convertView.findViewById(R.id.title_tv);
			viewHoder.sell_price_tv=(TextView)convertView.findViewById(R.id.sell_price_tv);
			viewHoder.market_price_tv=(TextView) convertView.findViewById(R.id.market_price_tv);
			// The strike-through flag is set once here on creation and again on every bind below.
			// Either step alone leaves the line on, since the flag lives on the view's paint.
			viewHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHoder.desc_pay_tv = (TextView)convertView.findViewById(R.id.desc_pay_tv);
			viewHoder.desc_tv=(TextView)convertView.findViewById(R.id.desc_tv);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder) convertView.getTag();
		}
		//加载图片
		imageLoader.displayImage("http://www.shop.example/"+list.get(position).img, viewHoder.product_iv,BeeFrameworkApp.options);
		viewHoder.title_tv.setText(list.get(position).name);
		// Prices get a currency sign before and a unit after, so a sell_price of 99 reads ￥99元.
		viewHoder.sell_price_tv.setText("￥"+list.get(position).sell_price+"元");
		viewHoder.market_price_tv.setText("￥"+list.get(position).market_price+"元");
		viewHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// pay_no is followed by a fixed label. desc_tv is cached but not given text by this
		// adapter.
		viewHoder.desc_pay_tv.setText(list.get(position).pay_no+"人付款");
		// position is final, and the listener is replaced on each bind. A tap opens the goods_id
		// of the entry now shown, read from the list at tap time.
		viewHoder.product_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String goods_id = list.get(position).goods_id;
				 Intent intent = new Intent(mContext,goods_detailActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("goods_id", goods_id);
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
