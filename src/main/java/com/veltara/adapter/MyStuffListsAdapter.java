/*
 * Binds FOOTPRINT entries into goods rows with a product image, a name, a selling price and a
 * struck-through market price. A tap on either the row layout or the title starts
 * goods_detailActivity, passing the entry's goods_id under "goods_id". Row views are reused
 * through a holder stored in their tag, and the list is read by reference each time.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.goods_detailActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.FOOTPRINT;

import java.util.ArrayList;

public class MyStuffListsAdapter extends BaseAdapter{
	public ArrayList<FOOTPRINT> list;
	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public HomeModel mHomeModel;
	public LayoutInflater inflater;
	
	public MyStuffListsAdapter(Context mContext, ArrayList<FOOTPRINT> list) {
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
			// The layout is shared with the collected-goods list. desc_pay_tv and desc_tv are
			// looked up here but receive no text from this adapter.
			convertView=inflater.inflate(R.layout.goods_lists_listview_item, null);
			viewHoder.product_iv=(ImageView) convertView.findViewById(R.id.product_iv);
			viewHoder.ll_buju = (LinearLayout) convertView.findViewById(R.id.ll_buju);
			viewHoder.title_tv=(TextView) convertView.findViewById(R.id.title_tv);
			viewHoder.sell_price_tv=(TextView)convertView.findViewById(R.id.sell_price_tv);
			viewHoder.market_price_tv=(TextView) convertView.findViewById(R.id.market_price_tv);
			viewHoder.desc_pay_tv = (TextView)convertView.findViewById(R.id.desc_pay_tv);
			viewHoder.desc_tv=(TextView)convertView.findViewById(R.id.desc_tv);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder) convertView.getTag();
		}
		// The URL joins a fixed site prefix with the entry's relative img path. The ImageLoader
		// fetches it with the app-wide display options.
		imageLoader.displayImage("http://www.shop.example/"+list.get(position).img, viewHoder.product_iv,BeeFrameworkApp.options);
		viewHoder.title_tv.setText(list.get(position).name);
		// Prices are framed by a currency sign and a unit, so a market_price of 30 reads ￥30元.
		viewHoder.sell_price_tv.setText("￥"+list.get(position).sell_price+"元");
		viewHoder.market_price_tv.setText("￥"+list.get(position).market_price+"元");
		// setFlags leaves only the strike-through flag on the paint, dropping any others. It is
		// applied on each bind, so a reused row keeps it.
		viewHoder.market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// position is captured as final, and each bind installs fresh listeners. A tap therefore
		// opens the goods_id of the entry the row shows now, looked up in the list when tapped.
		viewHoder.ll_buju.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,goods_detailActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("goods_id", list.get(position).goods_id);
				 intent.putExtras(bundle);
				 mContext.startActivity(intent);			
			}
		});
		viewHoder.title_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,goods_detailActivity.class);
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
         LinearLayout ll_buju;
         TextView title_tv;
         TextView sell_price_tv;
         TextView market_price_tv;
         TextView desc_pay_tv;
         TextView desc_tv;
	}
}
