/*
 * Builds one list row per seller group in the shopping cart. Each row shows the seller name and
 * agency, a nested list of the group's goods, and a subtotal and item count taken from the goods
 * whose in_settlement is "1". Every bind creates a new cart_two_adapter over the group's goods and
 * gives it the same Handler, so both list levels report user actions to whoever owns that Handler.
 * The group checkbox sends one message per good with CHECK_F or UNCHECK_F. The checkout text sends
 * BALANCE with the row's seller_id and agency_id only when the subtotal is above zero and below
 * 2000.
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
import com.veltara.R;
import com.veltara.activity.CartActivty;
import com.veltara.protocol.CART_DATA;
import com.veltara.protocol.CART_GOODS;

import java.util.ArrayList;

public class cart_one_adapter extends BaseAdapter {
	/**
	 * Boxed Integer objects (2 and 3, the same values as cart_two_adapter's CHECK_F and UNCHECK_F)
	 * stored as checkbox tags; the click listener casts the tag back to Integer for Message.what,
	 * so these must stay Integer-valued.
	 */
	public static Object CHECK_F = 2;
	public static Object UNCHECK_F = 3;
	/**
	 * Message.what code for a checkout request of one seller group.
	 */
	public static final int BALANCE = 301;

	public LayoutInflater inflater;
	public ArrayList<CART_DATA> list;
	private Context mContext;
	public Handler mHandler;

	public ArrayList<CART_GOODS> list_gg;
	public cart_two_adapter mCart_two_adapter;

	CartActivty mCartActivty;
	SharedPreferences sp;
	SharedPreferences.Editor mEditor;
	String TotalPrice;
	String TotalNum;

	/**
	 * The list is stored by reference, so getCount and getView always read the caller's current
	 * contents.
	 */
	public cart_one_adapter(Context mContext, ArrayList<CART_DATA> list,
			Handler mHandler) {
		this.mContext = mContext;
		this.list = list;
		this.mHandler = mHandler;
		Log.d("cart构造方法", "enter");
		inflater = LayoutInflater.from(mContext);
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
		Log.d("cart_0ne", "执行");
		final ViewHolder viewHolder;
		// 复用View的标准语句
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 通过inflater 获得XML的布局 赋予菜单布局 形成菜单条目 设置给每个ListView的每个条目
			convertView = inflater.inflate(R.layout.cart_listitem_first, null);

			viewHolder.miv_check_ = (CheckBox) convertView
					.findViewById(R.id.iv_check);
			// The tag starts as UNCHECK_F only when the row is inflated; each click on the group
			// checkbox overwrites it.
			viewHolder.miv_check_.setTag(cart_one_adapter.UNCHECK_F);

			viewHolder.mtv_shop = (TextView) convertView
					.findViewById(R.id.tv_shop);
			viewHolder.mtv_from = (TextView) convertView
					.findViewById(R.id.tv_from);
			viewHolder.mzlv_list_two = (ZMyListView) convertView
					.findViewById(R.id.zlv_list_two);
			viewHolder.mtv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			viewHolder.mtv_total_price = (TextView) convertView
					.findViewById(R.id.tv_total_price);
			viewHolder.mtv_balance = (TextView) convertView
					.findViewById(R.id.tv_balance);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The group's goods feed the subtotal loops, the group checkbox listener and the nested
		// adapter; final so the anonymous listeners can capture it.
		final ArrayList<CART_GOODS> goods = list.get(position).goods;
		// 绑定数据

		viewHolder.mtv_shop.setText(list.get(position).true_name);
		viewHolder.mtv_from.setText(list.get(position).agency);
		// Totals start at zero on every bind, so a row's figures depend only on its own goods.
		double totalPrice = 0, p;
		int count = 0, c;
		ArrayList<Double> price = new ArrayList<Double>();
		ArrayList<Integer> totalCount = new ArrayList<Integer>();
		// 只统计已勾选结算的商品
		for (int i = 0; i < goods.size(); i++) {

			// Only goods flagged "1" count; the line price is promoted_price when is_promoted is
			// "1", else goods_price, times goods_number. Example: one selected good at 12.50 × 2
			// and one unselected good give totalPrice 25.0 and count 2; a non-numeric string
			// throws NumberFormatException.
			if (goods.get(i).in_settlement.equals("1")) {
				c = Integer.valueOf(goods.get(i).goods_number);
				if (goods.get(i).is_promoted.equals("1")) {
					p = Double.valueOf(goods.get(i).promoted_price)
							* Double.valueOf(goods.get(i).goods_number);
				} else {
					p = Double.valueOf(goods.get(i).goods_price)
							* Double.valueOf(goods.get(i).goods_number);
				}
				price.add(p);
				totalCount.add(c);
			}

		}
		for (int i = 0; i < price.size(); i++) {
			p = price.get(i);
			totalPrice += p;
		}

		for (int i = 0; i < totalCount.size(); i++) {
			int j = totalCount.get(i);
			count += j;
		}

		// Two decimals, so 25.0 shows as 25.00.
		viewHolder.mtv_total_price.setText("商品总价："
				+ String.format("%.2f", totalPrice) + "元");
		viewHolder.mtv_count.setText("已选中" + count + "件商品");

		// Snapshot for the checkout listener: it checks the subtotal as of the latest bind of this
		// row, not a live value.
		final double mTotalPrice = totalPrice;

		// 整组都已勾选时商家框显示勾选；点击后把整组商品一起选中或取消
		viewHolder.miv_check_.setChecked(price.size() == goods.size());
		viewHolder.miv_check_.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// By the time onClick runs the CheckBox has already toggled, so isChecked is the
				// new state and the tag records it.
				v.setTag(((CheckBox) v).isChecked() ? CHECK_F : UNCHECK_F);
				// One message per good, each with the same what code and its own goods_id; an
				// empty group sends none.
				for (CART_GOODS g : goods) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("goods_id", g.goods_id);
					msg.setData(data);
					msg.what = (Integer) v.getTag();
					mHandler.sendMessage(msg);
				}
			}
		});

		// A new nested adapter is made on every bind; the field only keeps the adapter of the most
		// recently bound row, and passing null then calling addAll supplies the list.
		mCart_two_adapter = new cart_two_adapter(mContext, null, mHandler);
		mCart_two_adapter.addAll(goods);
		viewHolder.mzlv_list_two.setAdapter(mCart_two_adapter);

		viewHolder.mtv_balance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At 2000 or more a limit toast is shown, at exactly 0 a prompt to select goods;
				// e.g. 1999.99 is sent on, 2000.00 is blocked.
				if (mTotalPrice >= 2000) {
					ToastView toast = new ToastView(mContext,
							"主人！根据中国海关规定购买多件商品合计总价（含运费含税费）不能超过￥2000元，请您分批购买哦！");
					toast.setLongTime(2000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (mTotalPrice == 0) {
					ToastView toast = new ToastView(mContext, "请选择商品哦！");
					toast.setLongTime(1000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Message msg = new Message();
					Bundle data = new Bundle();
					// position is final and captured, so the ids are read from the list at click
					// time.
					data.putString("seller_id", list.get(position).seller_id);
					data.putString("agency_id", list.get(position).agency_id);
					msg.setData(data);
					msg.what = cart_one_adapter.BALANCE;
					mHandler.sendMessage(msg);
				}

			}
		});

		return convertView;

	}

	/**
	 * Holds the views found once per inflated row so reused rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public CheckBox miv_check_;
		public TextView mtv_shop, mtv_from, mtv_count, mtv_total_price,
				mtv_balance;
		public ZMyListView mzlv_list_two;

	}

}
