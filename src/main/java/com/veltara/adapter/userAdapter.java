/*
 * Shows the cart grouped by seller, one row per CART_DATA entry, with the seller's goods shown in
 * a nested list. For each row, getView adds up the price and quantity of goods whose in_settlement
 * is "1". It then builds a cart_two_adapter for that row's goods and sets up the checkout button.
 * Depending on the row's total, the click shows a toast or posts a BALANCE message to the Handler
 * given to the constructor. Those messages are the only path from this adapter back to its host.
 */
package com.veltara.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.BeeFramework.view.ToastView;
import com.external.maxwin.view.ZMyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.activity.CartActivty;
import com.veltara.model.cartModel;
import com.veltara.protocol.CART_DATA;
import com.veltara.protocol.CART_GOODS;

import java.util.ArrayList;

/**
 * 用户在购物车中选择的商品
 *
 */
public class userAdapter extends BaseAdapter {

	private Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public LayoutInflater inflater;
	SharedPreferences sp;
	SharedPreferences.Editor mEditor;
	String TotalPrice;
	String TotalNum;
	public ArrayList<CART_DATA> list ;
	public ArrayList<CART_GOODS> list_gg;
	public Handler mHandler;
	public cartModel mCartModel;
	/**
	 * Tag values for the row checkbox; a freshly inflated row always starts tagged UNCHECK_F.
	 */
	public static Object CHECK_F = 2;//选中
	public static Object UNCHECK_F = 3;//未选中
	/**
	 * The Message.what code posted on checkout, which the receiving Handler must match.
	 */
	public static int BALANCE = 301;
	/**
	 * Points to the child adapter built for whichever row was bound most recently, since getView
	 * replaces it on every call.
	 */
	public cart_two_adapter mCart_two_adapter;
	CartActivty mCartActivty;
	/**
	 * The adapter keeps the caller's list itself, not a copy, so rows reflect whatever that list
	 * holds when they are bound.
	 */
	public userAdapter(Context context,ArrayList<CART_DATA> listOfQueue, Handler handler) {
		mContext = context;
		mCartModel = new cartModel(mContext);
		list = listOfQueue;
		mHandler = handler;
		inflater  = LayoutInflater.from(context);
		sp = mContext.getSharedPreferences("cart", Context.MODE_PRIVATE);
		mEditor = sp.edit();
	}
	/**
	 * Stores the reference in list_gg; getView takes each row's goods from CART_DATA.goods
	 * instead.
	 */
	public void addAll(ArrayList<CART_GOODS> list2) {
		list_gg = list2;
	}
	@Override
	public int getCount() {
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

		// 初始化viewholder
		ViewHolder h = null;
		Log.d("cart_0ne", "执行");
		// Inflation and view lookups run only for a new row; a recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = inflater.inflate(R.layout.cart_listitem_first, null);
			h.miv_check_ = (CheckBox) convertView.findViewById(R.id.iv_check);
			h.miv_check_.setTag(UNCHECK_F);
			h.mtv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			h.mtv_from = (TextView) convertView.findViewById(R.id.tv_from);
			h.mzlv_list_two = (ZMyListView) convertView.findViewById(R.id.zlv_list_two);
			h.mtv_count = (TextView) convertView.findViewById(R.id.tv_count);
			h.mtv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
			h.mtv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final ArrayList<CART_GOODS>list_goods = list.get(position).goods;

		h.mtv_shop.setText(list.get(position).true_name);
		h.mtv_from.setText(list.get(position).agency);
		
		//  已选中商品件数
		int count = 0;
		//  商品总价
		double mTotalPrice = 0;
		ArrayList<Double>price = new ArrayList<Double>();
		ArrayList<Integer>num = new ArrayList<Integer>();
		// Only goods flagged exactly "1" count. goods_number and goods_price are strings parsed
		// here, so a non-numeric value throws NumberFormatException. Example: goods at "12.5" x
		// "2" and "30" x "1" give price [25.0, 30.0] and num [2, 1], so the total is 55.00 and the
		// count is 3.
		for(int i = 0; i < list_goods.size(); i++){
			if(list_goods.get(i).in_settlement.equals("1")){
				int j = Integer.valueOf(list_goods.get(i).goods_number);
				double k = Double.valueOf(list_goods.get(i).goods_price);
				Double p = k * Double.valueOf(list_goods.get(i).goods_number);
				price.add(p);
				num.add(j);
			}
		}
		for(int i = 0; i < price.size(); i++){
			mTotalPrice = mTotalPrice + price.get(i);
		}
		for(int i = 0; i < num.size(); i++){
			count = count + num.get(i);
		}
		// The total is rounded to two decimals for display only; the unrounded sum is what the
		// checkout click tests.
		h.mtv_total_price.setText("商品总价："+String.format("%.2f", mTotalPrice)+"元");
		h.mtv_count.setText("已选中" + count + "件商品");
	    // Each bind builds a fresh child adapter with a null list, then hands it this row's goods
	    // through addAll.
	    mCart_two_adapter = new cart_two_adapter(mContext, null, mHandler);
	    mCart_two_adapter.addAll(list_goods);
		h.mzlv_list_two.setAdapter(mCart_two_adapter);
		// Copied into a final local so the click listener can capture this row's total.
		final double mTotalPrice2 = mTotalPrice;
		h.mtv_balance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A total of 2000 or more shows a warning toast for 2000 ms. A total of exactly 0,
				// meaning no selected goods, shows a prompt. Anything in between, for example
				// 1999.99, posts the checkout message.
				if(mTotalPrice2 >= 2000){
					ToastView toast = new ToastView(mContext, "主人！根据中国海关规定购买多件商品合计总价（含运费含税费）不能超过￥800元，请您分批购买哦！");
					toast.setLongTime(2000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(mTotalPrice2 == 0){
					ToastView toast = new ToastView(mContext, "请选择商品哦！");
					toast.setLongTime(1000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					// The Bundle carries the row's seller_id and agency_id, read from list at
					// click time using the captured position.
					Message msg = new Message();				
					Bundle data = new Bundle();
					data.putString("seller_id", list.get(position).seller_id);
					data.putString("agency_id", list.get(position).agency_id);
					msg.setData(data);
					msg.what = BALANCE;
					mHandler.sendMessage(msg);
				}
			}
		});	
		return convertView;
	}

	public class ViewHolder {
		public CheckBox miv_check_;// 是否选中
		public TextView mtv_shop;// 店铺名称
		public TextView mtv_from;// 商品来自哪里
		public ZMyListView mzlv_list_two;
		public TextView mtv_count;// 已选中商品件数
		public TextView mtv_total_price;// 商品总额
		public TextView mtv_balance;// 结算

	}

}
