/*
 * Shows hot brands as a list of logo images. Each row loads the logo from the shop host plus the
 * brand's logo path, using the shared BeeFrameworkApp display options. Tapping the logo starts
 * Goods_listsActivity with the brand_id under the key "bid". getItem returns null, so row data is
 * reached only through the list field by position.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.HOT_BRAND;

import java.util.ArrayList;

/**
 * Hot_brand_adapter
 */
public class B0_HotBrandAdapter extends BaseAdapter {   
	
	private Context mContext;
	public LayoutInflater inflater;
	public ArrayList<HOT_BRAND> list;
	public HomeModel mHomeModel;
	ImageLoader imageLoader = ImageLoader.getInstance();
	           	
	public B0_HotBrandAdapter(Context context,ArrayList<HOT_BRAND> list) {
		this.mContext = context;
		this.list = list;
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
		
		
		Log.d("Hot_brand_adapter", "enter in!!");
		ViewHoder vHoder;
		if(convertView == null){
			vHoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.b0_index_main_hot_brand_item, null);
			vHoder.product_iv = (ImageView) convertView.findViewById(R.id.product_iv);
			convertView.setTag(vHoder);
		}else{
			vHoder = (ViewHoder) convertView.getTag();
		}	
		
		imageLoader.displayImage("http://www.shop.example/" + list.get(position).logo, vHoder.product_iv, BeeFrameworkApp.options);
		// The listener is replaced on every bind so a recycled image view opens the brand now at
		// this position.
		vHoder.product_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   String bid=list.get(position).brand_id;
			   Intent intent = new Intent(mContext,
						Goods_listsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("bid", bid);
					intent.putExtras(bundle);
                mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHoder{
		ImageView product_iv;
	}

}
