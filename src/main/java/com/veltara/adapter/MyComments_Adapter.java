/*
 * Binds GOODS_COMMENT_DATA entries to comment rows. Each row shows the commenter's name, text and
 * time, a product image, and a horizontal strip of the comment's own images. On every bind a new
 * inner MyAdapter is built over that comment's images and set on the row's HorizontalListView.
 * Both adapters load images through the shared ImageLoader, joining a fixed site prefix with a
 * relative path. The inner adapter's constructor reassigns the outer mInflater field, and the
 * inner getView inflates thumbnails with it.
 */
package com.veltara.adapter;

import android.content.Context;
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
import com.veltara.extra.HorizontalListView;
import com.veltara.protocol.GOODS_COMMENT_DATA;
import com.veltara.protocol.GOODS_COMMENT_IMAGE;

import java.util.ArrayList;

public class MyComments_Adapter extends BaseAdapter {
	public ArrayList<GOODS_COMMENT_DATA> list;
	private Context mContext;
	public LayoutInflater mlLayoutInflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Comes from the same context as mlLayoutInflater, which builds the rows. This one is set
	 * again by each MyAdapter and used for the gallery thumbnails.
	 */
	public LayoutInflater mInflater;
	ArrayList<String> ImageList = new ArrayList<String>();

	public MyComments_Adapter(Context mContext,
			ArrayList<GOODS_COMMENT_DATA> list) {
		this.mContext = mContext;
		this.list = list;
		mlLayoutInflater = LayoutInflater.from(mContext);
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The five star ImageViews are looked up and cached with the other views, but getView
		// gives them no state of their own.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mlLayoutInflater.inflate(
					R.layout.comment_listview_item_, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.ll_gallry = (HorizontalListView) convertView
					.findViewById(R.id.ll_gallery);
			viewHolder.product_iv = (ImageView) convertView
					.findViewById(R.id.product_iv);
			viewHolder.m_star_one=(ImageView) convertView
					.findViewById(R.id._star_one);
			viewHolder.m_star_two=(ImageView) convertView
					.findViewById(R.id._star_two);
			viewHolder.m_star_three=(ImageView) convertView
					.findViewById(R.id._star_three);
			viewHolder.m_star_four=(ImageView) convertView
					.findViewById(R.id._star_four);
			viewHolder.m_star_five=(ImageView) convertView
					.findViewById(R.id._star_five);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		// Tests the image list through its string form, since an empty ArrayList prints as "[]". A
		// comment with no images hides the strip. Any other list makes it visible again, which
		// matters when a recycled row had hidden it.
		if (list.get(position).images.toString().equals("[]")) {
			viewHolder.ll_gallry.setVisibility(View.GONE);
		}else{
			viewHolder.ll_gallry.setVisibility(View.VISIBLE);
		}
		
		// A new inner adapter is made on every bind, so the strip always shows the images of the
		// comment now in this row.
		MyAdapter myadpter = new MyAdapter(mContext,list.get(position).images);
		viewHolder.ll_gallry.setAdapter(myadpter);
		Log.d("IMAgeurl", list.get(position).images.size()+"");
		Log.d("IMAgeurl",list.get(position)+"");
		// The product image URL is the fixed site prefix followed by the entry's relative img
		// path.
		imageLoader.displayImage("http://www.shop.example/"+ list.get(position).img, viewHolder.product_iv,BeeFrameworkApp.options);
		viewHolder.tv_name.setText(list.get(position).name);
		viewHolder.tv_comment.setText(list.get(position).contents);
		viewHolder.tv_date.setText(list.get(position).comment_time);
		
		
		return convertView;
	}

	private class MyAdapter extends BaseAdapter {
		ArrayList<GOODS_COMMENT_IMAGE> images;
		private Context mContext;

		public MyAdapter(Context mContext,ArrayList<GOODS_COMMENT_IMAGE> images) {
			this.images = images;
			mInflater = LayoutInflater.from(mContext);
			this.mContext = mContext;
		}
        
		@Override
		public int getCount() {
			return images.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each thumbnail view is inflated new, with convertView ignored. Its URL is the same
			// fixed prefix plus the image's relative img path.
			View mview = mInflater.inflate(
					R.layout.activity_index_gallery_item, null);
			ImageView img = (ImageView) mview
					.findViewById(R.id.id_index_gallery_item_image);
			if (images.size() > 0) {
				imageLoader.displayImage(
						"http://www.shop.example/"
								+ images.get(position).img,
						img,BeeFrameworkApp.options);
			}
			return mview;
		}
	}

	class ViewHolder {
		HorizontalListView ll_gallry;
		TextView tv_name;
		TextView tv_comment;
		TextView tv_date;
		ImageView product_iv;
		ImageView m_star_one;
		ImageView m_star_two;
		ImageView m_star_three;
		ImageView m_star_four;
		ImageView m_star_five;
	}
}
