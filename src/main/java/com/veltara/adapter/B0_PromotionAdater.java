/*
 * Binds a list of PROMOTION entries to home-screen rows, each showing an image, a name, a
 * promotional price and a struck-through market price. getView inflates a row only when no
 * recycled view is passed and caches its children in a Viewhoder stored as the view's tag. On
 * every call it then rebinds the text, the image and the click listeners from list at that
 * position. Tapping the buy button, the image or the title starts goods_detailActivity with the
 * entry's goods_id in a "goods_id" extra. getCount reads list.size() on each call, so the list
 * held by reference decides how many rows exist.
 */
package com.veltara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.goods_detailActivity;
import com.veltara.fragment.B0_IndexFragment;
import com.veltara.model.HomeModel;
import com.veltara.protocol.PROMOTION;

import java.util.ArrayList;

public class B0_PromotionAdater extends BaseAdapter{

	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	private Context mContext;
	public ArrayList<PROMOTION> list;
	B0_IndexFragment b0_IndexFragment;
	/**
	 * Takes the context from the fragment's host activity, so the fragment must already be
	 * attached when this runs; the inflater and every click intent use that context.
	 */
	public B0_PromotionAdater(B0_IndexFragment b0_IndexFragment,
			ArrayList<PROMOTION> list) {
		this.b0_IndexFragment=b0_IndexFragment;
		this.mContext=b0_IndexFragment.getActivity();
		this.list=list;
		this.inflater = LayoutInflater.from(mContext);
	}
	public Handler mHandler_;
    public static int ITEM_ID = 0;
    /**
     * Variant for callers that have a Context but no fragment; b0_IndexFragment stays null on this
     * path.
     */
    public B0_PromotionAdater(Context context,ArrayList<PROMOTION> list) {
    	this.mContext=context;
    	this.list=list;
    	this.inflater=LayoutInflater.from(mContext);
	}
	public HomeModel mHomeModel;
	@SuppressLint("InflateParams")
	class Viewhoder{
		ImageView product_iv;
		TextView title_tv;
		TextView sellprice_tv;
		TextView marketprice_tv;
		Button buy_btn;
		LinearLayout buju;
		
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
		Log.d("home","进入特卖适配器");
		Viewhoder viewhoder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children looked up once; otherwise the holder saved in the tag is reused and every
		// findViewById is skipped.
		if(convertView==null){
			viewhoder = new Viewhoder();
			convertView=inflater.inflate(R.layout.b0_index_main_listview_item1,null);
			viewhoder.product_iv=(ImageView)convertView.findViewById(R.id.product_iv);
			viewhoder.title_tv=(TextView)convertView.findViewById(R.id.title_tv);
			viewhoder.sellprice_tv=(TextView)convertView.findViewById(R.id.sellprice_tv);
			viewhoder.marketprice_tv=(TextView)convertView.findViewById(R.id.marketprice_tv);
			// setFlags replaces this paint's whole flag set with the strike-through flag alone,
			// and it runs only at inflation, so recycled rows keep whatever their paint already
			// has.
			viewhoder.marketprice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //为文字添加黑线
			viewhoder.buy_btn=(Button)convertView.findViewById(R.id.buy_btn);
			viewhoder.buju=(LinearLayout)convertView.findViewById(R.id.buju);
			convertView.setTag(viewhoder);
		}else{
			viewhoder=(Viewhoder)convertView.getTag();
		}
		// The entry's special_img path is appended to a fixed site prefix and loaded with the
		// shared BeeFrameworkApp display options.
		imageLoader.displayImage("http://www.shop.example/"+list.get(position).special_img
				, viewhoder.product_iv,BeeFrameworkApp.options);
		viewhoder.title_tv.setText(list.get(position).name);
		// Prices are shown as given between a currency sign and a unit suffix, e.g. a
		// promote_price of "59" shows as "￥59元".
		viewhoder.sellprice_tv.setText("￥"+list.get(position).promote_price+"元");
		viewhoder.marketprice_tv.setText("￥"+list.get(position).market_price+"元");
		// Listeners are set again on every bind because a recycled row would otherwise keep the
		// position it was first bound with; position is final so the anonymous class can capture
		// it.
		viewhoder.buy_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("b0_pro", "do");
				String goods_id=list.get(position).goods_id;
				Log.d("b0_pro", goods_id);
				//传值
				Intent intent=new Intent(mContext,goods_detailActivity.class);
				Bundle bundl=new Bundle();
				bundl.putString("goods_id", goods_id);
				intent.putExtras(bundl);
				
				mContext.startActivity(intent);
			}
		});
		viewhoder.product_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("b0_pro", "do");
				String goods_id=list.get(position).goods_id;
				Log.d("b0_pro", goods_id);
				//传值
				Intent intent=new Intent(mContext,goods_detailActivity.class);
				Bundle bundl=new Bundle();
				bundl.putString("goods_id", goods_id);
				intent.putExtras(bundl);
				
				mContext.startActivity(intent);
			}
		});
		viewhoder.title_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("b0_pro", "do");
				String goods_id=list.get(position).goods_id;
				Log.d("b0_pro", goods_id);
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
