/*
 * Shows newly listed goods, one NEW_GOODS entry per row: an image from the shop host plus img, the
 * name, sell price, a struck-through market price and the number of buyers who paid. Tapping the
 * image starts goods_detailActivity with the entry's goods_id. Rows reuse recycled views through a
 * ViewHoder kept in the view's tag. getItem returns null, so row data comes from the list field by
 * position.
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
import com.veltara.protocol.NEW_GOODS;

import java.util.ArrayList;

public class B0_NewGoodsAdapter extends BaseAdapter {   
	
	private Context mContext;
	public LayoutInflater inflater;
	public ArrayList<NEW_GOODS> list;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public B0_NewGoodsAdapter(Context context,ArrayList<NEW_GOODS> vector) {
		this.mContext = context;
		this.list = vector;		
		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
		
	public View getView(final int position, View convertView, ViewGroup parent) {
				
		ViewHoder vHoder;
		if(convertView == null){
			vHoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.b0_index_main_hot_new_goods_item, null);
			vHoder.product_iv = (ImageView) convertView.findViewById(R.id.product_iv);
			vHoder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			vHoder.sell_price_tv = (TextView) convertView.findViewById(R.id.sell_price_tv);
			vHoder.market_price_tv = (TextView) convertView.findViewById(R.id.market_price_tv);
			// The strike-through is set once at inflation; it stays with the TextView's paint, so
			// recycled rows keep the line over the market price.
			vHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vHoder.desc_pay_tv = (TextView) convertView.findViewById(R.id.desc_pay_tv);
			vHoder.desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
			convertView.setTag(vHoder);
		}else{
			vHoder = (ViewHoder) convertView.getTag();
		}	
		imageLoader.displayImage("http://www.shop.example/" + list.get(position).img, vHoder.product_iv, BeeFrameworkApp.options);		
		vHoder.title_tv.setText(list.get(position).name );
		// Prices are shown as text with the yuan sign and unit, e.g. sell_price "59.00" shows as
		// "￥59.00元"; the value is not parsed or rounded.
		vHoder.sell_price_tv.setText("￥"+list.get(position).sell_price+"元");
		vHoder.market_price_tv.setText("￥"+list.get(position).market_price+"元");
		// pay_no is shown as given, e.g. "12" shows as "12人付款".
		vHoder.desc_pay_tv.setText(list.get(position).pay_no+"人付款");
		
		vHoder.product_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is read at tap time from the position captured when the row was bound,
				// because the listener is replaced on every bind.
				String goods_id=list.get(position).goods_id;
				Intent intent = new Intent(mContext, goods_detailActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("goods_id", goods_id);
				intent.putExtras(bundle);

				mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	class ViewHoder{
		ImageView product_iv;
		TextView title_tv;
		TextView sell_price_tv;
		TextView market_price_tv;
		TextView desc_pay_tv;
		TextView desc_tv;
	}

}
