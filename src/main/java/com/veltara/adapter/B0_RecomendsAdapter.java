/*
 * Binds RECOMMEND_GOODS entries to rows showing an image, a name, a sale price, a struck-through
 * market price and a payment count. getView inflates the layout and caches its child views in a
 * ViewHoder only when no recycled view is passed. It then rebinds every field from list at that
 * position. Only the image is clickable, and it opens goods_detailActivity with the entry's
 * goods_id as the "goods_id" extra. getItem returns null, so callers reach the data through the
 * public list field.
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

public class B0_RecomendsAdapter extends BaseAdapter{
	public LayoutInflater inflater;
	private Context mContext;
	public ArrayList<RECOMMEND_GOODS> list;
	
	public B0_RecomendsAdapter(Context context,ArrayList<RECOMMEND_GOODS> list) {
    	this.mContext=context;
    	this.list=list;
    	this.inflater=LayoutInflater.from(mContext);
	}
	public HomeModel mHomeModel;
    ImageLoader imageLoader = ImageLoader.getInstance();
	class ViewHoder{
		ImageView product_iv;
		TextView title_tv;
		TextView sell_price_tv;
		TextView market_price_tv;
		TextView desc_pay_tv;
		TextView desc_tv;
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
		// Inflation and view lookups happen only for a new row; a recycled row brings its
		// ViewHoder in the tag.
		if(convertView==null){
			viewHoder = new ViewHoder();
			convertView=inflater.inflate(R.layout.b0_index_main_hot_new_goods_item,null);
			viewHoder.product_iv=(ImageView)convertView.findViewById(R.id.product_iv);
			viewHoder.title_tv=(TextView)convertView.findViewById(R.id.title_tv);
			viewHoder.sell_price_tv=(TextView)convertView.findViewById(R.id.sell_price_tv);
			viewHoder.market_price_tv=(TextView)convertView.findViewById(R.id.market_price_tv);
			viewHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //为文字添加黑线
			viewHoder.desc_pay_tv=(TextView)convertView.findViewById(R.id.desc_pay_tv);
			viewHoder.desc_tv=(TextView)convertView.findViewById(R.id.desc_tv);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder)convertView.getTag();
		}
		// The entry's img path is appended to a fixed site prefix and loaded with the shared
		// BeeFrameworkApp options.
		imageLoader.displayImage("http://www.shop.example/"+list.get(position).img
			 , viewHoder.product_iv,BeeFrameworkApp.options);
		viewHoder.title_tv.setText(list.get(position).name);
		viewHoder.sell_price_tv.setText("￥"+list.get(position).sell_price+"元");
		viewHoder.market_price_tv.setText("￥"+list.get(position).market_price+"元");
		// Sets the strike-through flag again on every bind, not only at inflation; setFlags
		// replaces the paint's whole flag set each time.
		viewHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Shows pay_no followed by a fixed suffix, e.g. a pay_no of 12 shows as "12人付款".
		viewHoder.desc_pay_tv.setText(list.get(position).pay_no+"人付款");
		// Rebound on every call so the captured position matches the entry now shown in a recycled
		// row.
		viewHoder.product_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String goods_id=list.get(position).goods_id;
				//传值
				Intent intent=new Intent(mContext,goods_detailActivity.class);
				Bundle bundl=new Bundle();
				bundl.putString("goods_id", goods_id);
				intent.putExtras(bundl);
				
				mContext.startActivity(intent);
			}
		});
		
		
		return convertView;
	}


	

}
