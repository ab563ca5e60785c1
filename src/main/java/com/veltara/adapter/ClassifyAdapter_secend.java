/*
 * Shows second-level CATEGORYNO2 entries as a name and an image, and opens Goods_listsActivity
 * when the image is tapped. Brand entries send brand_id under a "bid" extra and all others send
 * category_id under a "cat" extra, so each launch carries exactly one of the two keys. Rows
 * inflate only when no recycled view is given and otherwise reuse the ViewHoder kept in the tag.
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
import com.veltara.protocol.CATEGORYNO2;

import java.util.ArrayList;

public class ClassifyAdapter_secend extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<CATEGORYNO2> list;
	public Context mContext;

	ImageLoader imageLoader = ImageLoader.getInstance();

	class ViewHoder {
		TextView content_tv;
		ImageView pic_tv;
	}

	public ClassifyAdapter_secend(Context context, ArrayList<CATEGORYNO2> list) {

		this.mContext = context;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);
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
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = inflater.inflate(R.layout.goods_categray_second_item, null);
			viewHoder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			viewHoder.pic_tv = (ImageView) convertView.findViewById(R.id.pic_tv);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		
		viewHoder.content_tv.setText(list.get(position).name);
		Log.d("content",list.get(position).name);
		if (list.get(position).img != null) {  //如果列表中的img非空
			Log.d("list.get(position).img",list.get(position).img);
			imageLoader.displayImage("http://www.shop.example/" + list.get(position).img, viewHoder.pic_tv,
					BeeFrameworkApp.options);
		} else {  //如果列表中的img为空
			imageLoader.displayImage("http://www.shop.example/" + list.get(position).img, viewHoder.pic_tv,
					BeeFrameworkApp.options);
		}
		// Set on every bind so the captured position follows the entry a recycled row now shows.
		viewHoder.pic_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// is_brand must equal 1 exactly; any other value, such as 0 or 2, takes the
				// category branch.
				if (list.get(position).is_brand==1) {
					String bid = list.get(position).brand_id;
					Log.d("bid", list.get(position).brand_id);
					Intent intent = new Intent(mContext,Goods_listsActivity.class);
					Bundle bundle = new Bundle();
					// Concatenating with "" turns a null brand_id into the text "null" instead of
					// a null extra, and the cat value below behaves the same way.
					bundle.putString("bid", bid + "");
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					String cat = list.get(position).category_id;
					Intent intent = new Intent(mContext,Goods_listsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("cat", cat+"");
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
