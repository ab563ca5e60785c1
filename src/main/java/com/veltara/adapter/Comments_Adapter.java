/*
 * Renders GOODS_COMMENT_DATA entries as review rows with an author, text, a time, a five-star
 * rating and a horizontal gallery of attached images. For each row getView builds a fresh inner
 * MyAdapter over that comment's images and attaches it to the row's HorizontalListView, hiding the
 * gallery when there are none. The author falls back from nickname to username to a fixed
 * placeholder, and the point string picks how many stars are lit. MyAdapter uses the outer
 * imageLoader and mInflater fields: its constructor reassigns mInflater, and its getView inflates
 * gallery cells with it.
 */
package com.veltara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.extra.HorizontalListView;
import com.veltara.protocol.GOODS_COMMENT_DATA;
import com.veltara.protocol.GOODS_COMMENT_IMAGE;

import java.util.ArrayList;

public class Comments_Adapter extends BaseAdapter {

	/**
	 * Inflates comment rows; mInflater is a second inflater that each MyAdapter also reassigns.
	 */
	public LayoutInflater mlLayoutInflater;
	public ArrayList<GOODS_COMMENT_DATA> list;
	private Context mContext;
	public LayoutInflater mInflater;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	public Comments_Adapter(Context context, ArrayList<GOODS_COMMENT_DATA> list) {
		this.mContext = context;
		this.list = list;
		this.mlLayoutInflater = LayoutInflater.from(mContext);

		mInflater = LayoutInflater.from(context);
	}
	ArrayList<String>ImageList = new ArrayList<String>();
	class ViewHolder {
		
		TextView tv_user;
		TextView tv_comment;
		TextView tv_date;
		HorizontalListView ll_gallry;
		ImageView m_star_one;
		ImageView m_star_two;
		ImageView m_star_three;
		ImageView m_star_four;
		ImageView m_star_five;

	}

	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mlLayoutInflater.inflate(R.layout.comment_listview_item, null);
			viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
			viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.ll_gallry = (HorizontalListView) convertView.findViewById(R.id.ll_gallery);
			viewHolder.m_star_one = (ImageView) convertView.findViewById(R.id._star_one);
			viewHolder.m_star_two = (ImageView) convertView.findViewById(R.id._star_two);
			viewHolder.m_star_three = (ImageView) convertView.findViewById(R.id._star_three);
			viewHolder.m_star_four = (ImageView) convertView.findViewById(R.id._star_four);
			viewHolder.m_star_five = (ImageView) convertView.findViewById(R.id._star_five);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// ArrayList.toString yields "[]" only for an empty list, so the gallery is hidden exactly
		// when the comment has no images; visibility is set in both branches because a recycled
		// row may carry the other state.
		if(list.get(position).images.toString().equals("[]")){
			viewHolder.ll_gallry.setVisibility(View.GONE);
		}else{
			viewHolder.ll_gallry.setVisibility(View.VISIBLE);
		}
		// A new gallery adapter is built on each bind so the recycled HorizontalListView shows
		// this comment's images rather than those of the row it held before.
		MyAdapter myadpter=new MyAdapter(mContext,list.get(position).images);
		viewHolder.ll_gallry.setAdapter(myadpter);
		
		// A nickname of "" or the literal text "null" counts as missing; then username is shown
		// unless it is also the text "null", in which case a fixed anonymous label appears, e.g.
		// nickname "" with username "u01" shows "u01".
		if (list.get(position).nickname.equals("") || list.get(position).nickname.equals("null")) {
			if(!"null".equals(list.get(position).username)){
				viewHolder.tv_user.setText(list.get(position).username);
			}
			else{
				viewHolder.tv_user.setText("匿名用户");
			}
		} else {
			viewHolder.tv_user.setText(list.get(position).nickname);
		}
		viewHolder.tv_comment.setText(list.get(position).contents);
		viewHolder.tv_date.setText(list.get(position).comment_time);
		// Each of "1" to "5" lights that many stars from the left and turns the rest off, e.g. "3"
		// lights the first three. Any other point string matches no branch and leaves the stars as
		// last set, which on a recycled row means the previous comment's stars.
		if (list.get(position).point.equals("1")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("2")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("3")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_off);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("4")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_off);
		} else if (list.get(position).point.equals("5")) {
			viewHolder.m_star_one.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_two.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_three.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_four.setImageResource(R.drawable.b7_star_on);
			viewHolder.m_star_five.setImageResource(R.drawable.b7_star_on);
		}
		
		return convertView;
	}

	private class MyAdapter extends BaseAdapter {
		 private Context mContext;
		 ArrayList<GOODS_COMMENT_IMAGE> images;

		 /**
		  * Keeps the images list by reference and overwrites the enclosing adapter's mInflater
		  * with one from the given context; getView below inflates through that shared field.
		  */
		 public MyAdapter(Context mContext,ArrayList<GOODS_COMMENT_IMAGE> images) {
			 this.images=images;
		  mInflater = LayoutInflater.from(mContext);
		  this.mContext = mContext;
		 }

		 public int getCount() {
		  return images.size();
		 }

		 public Object getItem(int position) {
		  return null;
		 }

		 public long getItemId(int position) {
		  return position;
		 }
		 

		 /**
		  * Gallery cells use the same holder pattern: each inflated cell is tagged with a Holder
		  * so recycled cells skip the lookup.
		  */
		 public View getView(int position, View convertView, ViewGroup parent) {
		  Holder holder = null;
		  if (convertView == null) {
		   holder = new Holder();
		   convertView = mInflater.inflate(R.layout.activity_index_gallery_item,
		     null);
		   holder.img = (ImageView) convertView
		     .findViewById(R.id.id_index_gallery_item_image);
		   convertView.setTag(holder);
		  } else {
		   holder = (Holder) convertView.getTag();
		  }
		  // Each cell's image is the fixed site prefix plus that image's img path, loaded with the
		  // shared BeeFrameworkApp options.
		  imageLoader.displayImage("http://www.shop.example/" + images.get(position).img,
					holder.img,BeeFrameworkApp.options);
		  return convertView;
		 }

		 class Holder {
		  ImageView img;
		 }
		}
	
	
}
