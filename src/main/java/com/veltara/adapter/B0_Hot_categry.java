/*
 * Shows hot categories as tiles. Each row sets the OBJGROUP name as its title and loads its img
 * path from the shop host. Tapping the image starts Goods_listsActivity with the category_id under
 * the key "cat". As in the brand adapter, getItem returns null and row data is read from the list
 * by position.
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
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.model.HomeModel;
import com.veltara.protocol.OBJGROUP;

import java.util.ArrayList;

public class B0_Hot_categry extends BaseAdapter {   
	private Context mContext;
	public ArrayList<OBJGROUP> list;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	public HomeModel mHomeModel;
	             	
	public B0_Hot_categry(Context context,ArrayList<OBJGROUP> list) {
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
		Log.d("B0_Hot_categry", "enter in");
		ViewHoder vHoder;
		if(convertView == null){
			vHoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.b0_index_main_hot_categray_item, null);
			vHoder.title_tv = (TextView) convertView.findViewById(R.id.title_tvv);
			vHoder.desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
			vHoder.product_iv = (ImageView) convertView.findViewById(R.id.product_iv);
			convertView.setTag(vHoder);
		}else{
			vHoder = (ViewHoder) convertView.getTag();
		}	
		
		vHoder.title_tv.setText(list.get(position).name);

		// img is appended to the host as a relative path; the click handler logs the same value.
		imageLoader.displayImage("http://www.shop.example/" + list.get(position).img, vHoder.product_iv, BeeFrameworkApp.options);
		
		// A fresh listener on each bind keeps a recycled tile tied to the category now at its
		// position.
		vHoder.product_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String cat = list.get(position).category_id;
				String img = list.get(position).img;
				Log.d("B0_Hot_categry_cat", cat);
				Log.d("B0_Hot_categry_cat", img);
				Intent intent = new Intent(mContext,
						Goods_listsActivity.class);
					Bundle bundle = new Bundle();
					
					// The goods-list screen gets category_id under "cat" here, where the brand
					// adapter sends brand_id under "bid".
					bundle.putString("cat", cat+"");
					intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHoder{
		TextView title_tv;
		TextView desc_tv;
		ImageView product_iv;
	}

}
