/*
 * Shows HOTSEARCH_DATA entries as tappable rows of text, each row showing the entry's word.
 * Tapping a row opens Goods_listsActivity with that word in the "keyword" extra. Rows are recycled
 * through a holder kept in the view tag. The list is held by reference, so the caller's changes to
 * it appear the next time rows are drawn.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.protocol.HOTSEARCH_DATA;

import java.util.ArrayList;

public class Hot_Search extends BaseAdapter{
	/**
	 * Read by getCount and getView, and again by each click handler at tap time, so it must stay
	 * non-null and must keep covering every position shown.
	 */
	public ArrayList<HOTSEARCH_DATA> list;
	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	
	public Hot_Search(Context mContext, ArrayList<HOTSEARCH_DATA> list) {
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
		Log.d("Hot_search", "enter in");
		ViewHoder viewHoder;
		// A fresh row is inflated and its TextView cached once. A recycled row takes its holder
		// back from the tag, so findViewById is not repeated.
		if(convertView==null){
			viewHoder=new ViewHoder();
			convertView=inflater.inflate(R.layout.search_main_n_hotsearch_item, null,false);
			viewHoder.title_tv=(TextView) convertView.findViewById(R.id.tv_hotsearch);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder) convertView.getTag();
		}
		viewHoder.title_tv.setText(list.get(position).word);
		// A new listener replaces the old one on each bind, so a recycled row opens the search for
		// the position it now shows.
		viewHoder.title_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(mContext,Goods_listsActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("keyword", list.get(position).word);
				 intent.putExtras(bundle);
				 mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHoder {
         TextView title_tv;
	}

}
