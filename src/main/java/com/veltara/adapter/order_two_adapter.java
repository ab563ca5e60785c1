/*
 * Binds one order's goods into item rows for the nested list inside each order row, showing
 * product image, name and quantity. order_one_adapter builds it with a null list and calls addAll
 * before attaching it. When isdone is 1, the review button is made visible; tapping it writes a
 * flag to the "CommentInfo" preferences and posts what 8 with order_id, goods_id, name and image
 * path. Tapping the title or image opens the goods detail activity with goods_id.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.veltara.protocol.ORDER_GOODS;

import java.util.ArrayList;

public class order_two_adapter extends BaseAdapter {

	/**
	 * Holds the five child views of an item row, kept as the row's tag for reuse.
	 */
	public class ViewHolder 
	{
		public ImageView miv_product;
		public TextView mtv_title;
		public TextView mtv_price_num;
		public LinearLayout mll_buju;
		public TextView mtv_juagement;
	}
	ImageLoader imageLoader = ImageLoader.getInstance();
private Context mContext;
public LayoutInflater inflater;  
public ArrayList<ORDER_GOODS> list; 
public Handler mHandler;
/**
 * The preferences are opened in private mode in the constructor, and the editor is kept for the
 * review click.
 */
private SharedPreferences shared;//新增评论-保存信息
private SharedPreferences.Editor editor;
SharedPreferences sp;
/**
 * Fixed for the adapter's lifetime; 1 means the parent order awaits review.
 */
private int isdone;

public order_two_adapter(Context context, ArrayList<ORDER_GOODS> list, Handler mHandler,int isdone)
{
	mContext = context;
	this.list = list;
	this.mHandler = mHandler;
	this.isdone= isdone;
	inflater = LayoutInflater.from(mContext);
	//新增评论的
	shared = mContext.getSharedPreferences("CommentInfo", Context.MODE_PRIVATE);//新增评论-保存信息
	editor = shared.edit();
}

/**
 * Replaces the list reference without copying or notifying, so call it before the adapter is
 * attached to a list view.
 */
public void addAll(ArrayList<ORDER_GOODS> list){//list是外部的数据
	this.list = list;
}

	@Override
	public int getCount() {
		// The list must be non-null here, so addAll has to run before the list view asks for a
		// count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("order_two", "执行");
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.user_order_listitem_second_, null);
			 
			viewHolder.miv_product = (ImageView) convertView.findViewById(R.id.product_iv);
			viewHolder.mtv_title = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.mtv_price_num = (TextView)convertView.findViewById(R.id.tv_price_num);
			viewHolder.mll_buju = (LinearLayout) convertView.findViewById(R.id.ll_buju);
			viewHolder.mtv_juagement = (TextView) convertView.findViewById(R.id.tv_juagement);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image URL is the fixed host prefix followed by the item's img path.
		imageLoader.displayImage("http://www.shop-host.example/"+list.get(position).img, viewHolder.miv_product, BeeFrameworkApp.options);//加载信息图片
		viewHolder.mtv_title.setText(list.get(position).goods_array);
		// For example, goods_nums 2 shows "×2". The review button below is only ever made visible,
		// never hidden again, so otherwise it keeps its layout or reused-row visibility.
		viewHolder.mtv_price_num.setText("×"+list.get(position).goods_nums);

	// 待评价时显示评价按钮
	if(isdone ==1) 
		viewHolder.mtv_juagement.setVisibility(View.VISIBLE);
		
		// Clicking the row layout only writes a log line.
		viewHolder.mll_buju.setOnClickListener(new View.OnClickListener() {  //点击时候的监听
			
			@Override
			public void onClick(View v) {
				Log.d("订单商品列表点击事件生效", "");
			}
		});
	viewHolder.mtv_juagement.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			editor.putString("addpicclick","");//不等于addpic，表明此处已经点击了
			// commit() writes synchronously, so the value is stored before the handler's receiver
			// can read it.
			editor.commit();
			Message msgs = new Message();
			Bundle data = new Bundle();
			data.putString("order_id", list.get(position).order_id);
			data.putString("goods_id", list.get(position).goods_id);
			data.putString("name", list.get(position).goods_array);
			data.putString("img", list.get(position).img);
			msgs.setData(data);
			// The handler's owner opens the review flow using the order, goods, name and image
			// sent in the bundle.
			msgs.what = 8;
			mHandler.sendMessage(msgs);
				}
	});
	viewHolder.mtv_title.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Opens goods detail with goods_id in the extras; the image click below does the same.
			Intent intent = new Intent(mContext, goods_detailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("goods_id",list.get(position).goods_id);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	});
	viewHolder.miv_product.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(mContext, goods_detailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("goods_id",list.get(position).goods_id);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	});
	 return convertView;
 }
}
