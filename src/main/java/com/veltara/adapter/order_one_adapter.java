/*
 * Binds a list of user orders to rows that show the seller logo and name from the order's first
 * goods item, the item count, the amount paid with freight, and a status label. The label comes
 * from the status, pay_status, distribution_status and is_comment strings. Each state shows, hides
 * and labels up to three action buttons. Clicks open a confirm dialog, show a toast, start the
 * payment activity, or post a Message to the supplied Handler: what 5 confirms receipt with
 * order_no, 6 opens details with order_id, and 7 cancels with order_id. Each row builds a nested
 * order_two_adapter over that order's goods, passing 1 when the order awaits review.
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
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.view.MyDialog;
import com.BeeFramework.view.ToastView;
import com.alipay.sdk.pay.demo.AliPayActivity;
import com.external.maxwin.view.ZMyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.protocol.USER_ORDER_DATA;

import java.util.ArrayList;

public class order_one_adapter extends BaseAdapter{

	/**
	 * Caches the nine child views found once per inflated row; it is stored as the row's tag so
	 * reused rows skip findViewById.
	 */
	public class ViewHolder
	{
		public ImageView miv_logo;
		public TextView mtv_shop;
		public TextView mtv_state;
		public ZMyListView mzlv_list_two;///其中的listview
		public TextView mtv_count;
		public TextView mtv_total_price;
		public TextView mtv_func1;
		public TextView mtv_func2;
		public TextView mtv_func3;
	}
/**
 * A single shared loader instance; displayImage fills the ImageView from its cache or a background
 * load.
 */
ImageLoader imageLoader = ImageLoader.getInstance();	//建立图片缓存
public LayoutInflater inflater = null;
private Context mContext = null;
/**
 * Kept by reference, not copied, so getCount and getView read the caller's list directly and see
 * its later changes after the adapter is notified.
 */
public ArrayList<USER_ORDER_DATA> list; //订单数据
/**
 * Receives messages 5, 6 and 7 from this adapter and is also handed to every nested adapter, which
 * sends what 8 on it.
 */
public Handler mHandler;
SharedPreferences sp;
/**
 * Holds only the nested adapter built for the most recently bound row; each getView call replaces
 * it.
 */
order_two_adapter mOrder_two_adapter;//内部的
/**
 * Rewritten for every row just before the nested adapter is built: 1 for an order awaiting review,
 * otherwise 0.
 */
private int isdone=0;//状态
public order_one_adapter(Context context, ArrayList<USER_ORDER_DATA> list, Handler mHandler)
{
	mContext = context;
	this.list = list;
	this.mHandler = mHandler;
	inflater = LayoutInflater.from(mContext);
}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called on it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an order when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		Log.d("cart_0ne", "执行");
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();	//建立新视图
			// Inflated with a null parent, so the row's root layout parameters from the XML are
			// not applied against the list.
			convertView = inflater.inflate(R.layout.user_order_listitem_first, null);	//加载xml文件
			
			viewHolder.miv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			viewHolder.mtv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			viewHolder.mtv_state = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.mzlv_list_two = (ZMyListView)convertView.findViewById(R.id.zlv_list_two);
			viewHolder.mtv_count = (TextView) convertView.findViewById(R.id.tv_count);
			viewHolder.mtv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
			viewHolder.mtv_func1 = (TextView) convertView.findViewById(R.id.tv_func1);
			viewHolder.mtv_func2 = (TextView) convertView.findViewById(R.id.tv_func2);
			viewHolder.mtv_func3 = (TextView) convertView.findViewById(R.id.tv_func3);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Logo and shop name come only from the first goods item; with an empty goods list both
		// keep whatever the reused row last showed.
		if(list.get(position).goods.size()!=0)
		{
			imageLoader.displayImage("http://www.shop-host.example/"+list.get(position).goods.get(0).seller_logo, viewHolder.miv_logo, BeeFrameworkApp.options);//加载信息图片
			viewHolder.mtv_shop.setText(list.get(position).goods.get(0).seller_name);
		}
		
		// For example, sums 3 gives "共3件商品".
		viewHolder.mtv_count.setText("共"+list.get(position).sums+"件商品");
		// For example, order_amount "59.00" and real_freight "10" give "实付：59.00元（含运费：￥10元 ）".
		viewHolder.mtv_total_price.setText("实付："+list.get(position).order_amount+"元（含运费：￥"+list.get(position).real_freight+"元 ）");
		/**自动生成的功能按钮**/
		if(list.get(position).status.equals("1")&&list.get(position).pay_status.equals("0")) //待支付
		{
			// The conditions are tested top-down and the first match wins. Status "1" with
			// pay_status "0" is the only state that shows all three buttons: pay, details and
			// cancel.
			Log.d("状态吗和订单号", "status："+list.get(position).status+"pay_status:"+list.get(position).pay_status+"order_no:"+list.get(position).order_no);
			com.external.activeandroid.util.Log.d("orderjin进入status的判断");
			viewHolder.mtv_state.setText("待支付");
			viewHolder.mtv_func1.setVisibility(View.VISIBLE);
			viewHolder.mtv_func2.setVisibility(View.VISIBLE);
			viewHolder.mtv_func3.setVisibility(View.VISIBLE);
			viewHolder.mtv_func1.setText("去支付");
			viewHolder.mtv_func2.setText("查看详情");
			viewHolder.mtv_func3.setText("取消订单");
		}
		
		else 
			if(list.get(position).status.equals("2")   &&list.get(position).pay_status.equals("1")&&
				list.get(position).distribution_status.equals("0")) //已支付; //待发货
		{
			// INVISIBLE keeps the hidden button's space, so the row layout does not shift between
			// states.
			viewHolder.mtv_func1.setVisibility(View.VISIBLE);
			viewHolder.mtv_func2.setVisibility(View.VISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_state.setText("待发货");
			viewHolder.mtv_func1.setText("提醒发货");
			viewHolder.mtv_func2.setText("查看详情");
		}
		else if (list.get(position).status.equals("2")   &&list.get(position).pay_status.equals("1")&&
				list.get(position).distribution_status.equals("1"))   //已发货
			{
				// This is the shipped state, where func1 becomes confirm receipt and its click
				// handling below posts what 5.
				viewHolder.mtv_func1.setVisibility(View.VISIBLE);
				viewHolder.mtv_func2.setVisibility(View.VISIBLE);
				viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
				viewHolder.mtv_state.setText("已发货");
				viewHolder.mtv_func1.setText("确认收货");
				viewHolder.mtv_func2.setText("查看详情");
				
			}
		else 
		if(list.get(position).status.equals("5")   &&list.get(position).pay_status.equals("1")   &&
				list.get(position).distribution_status.equals("1")&&list.get(position).is_comment.equals("0"))//已完成-待评价
		{
			// Here func1 gets the review label but stays hidden, so details is the only visible
			// button; the review action appears instead on the nested item rows through isdone.
			viewHolder.mtv_func1.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setVisibility(View.VISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_state.setText("待评价");
			viewHolder.mtv_func1.setText("去评价");
			viewHolder.mtv_func2.setText("查看详情");
		}
		else if(list.get(position).status.equals("3"))//已取消
		{
			// Status "3" is matched whatever its pay and distribution flags are, because every
			// earlier branch requires status "1", "2" or "5".
			viewHolder.mtv_state.setText("已取消");
			viewHolder.mtv_func1.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setVisibility(View.VISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setText("查看详情");
		}
		else
			if(list.get(position).status.equals("4"))//已作废
		{
			// Status "4" leaves no button visible, so the row offers no action.
			viewHolder.mtv_func1.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_state.setText("已作废");
			
		}
		else
		if(list.get(position).status.equals("5")   &&list.get(position).pay_status.equals("1")   &&
				list.get(position).distribution_status.equals("1") && list.get(position).is_comment.equals("1"))//已完成
		{
			// This is a finished and already reviewed order; only details stays visible.
			viewHolder.mtv_state.setText("已完成");
			viewHolder.mtv_func1.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setVisibility(View.VISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func2.setText("查看详情");
		}
		else
			if(list.get(position).status.equals("6"))
		{
			// Statuses "6" and "7" show only func1 with a view label; its click only shows a
			// processing toast.
			viewHolder.mtv_func1.setVisibility(View.VISIBLE);
			viewHolder.mtv_func2.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_state.setText("退款中");
			viewHolder.mtv_func1.setText("查看");
		}
		else
			if(list.get(position).status.equals("7"))
		{
			// If no branch matches, for example status "5" with pay_status "0", the label and
			// button visibility stay as the reused row last set them.
			viewHolder.mtv_func1.setVisibility(View.VISIBLE);
			viewHolder.mtv_func2.setVisibility(View.INVISIBLE);
			viewHolder.mtv_func3.setVisibility(View.INVISIBLE);
			viewHolder.mtv_state.setText("部分退款中");
			viewHolder.mtv_func1.setText("查看");
		}

	// 待评价的订单，商品列表显示评价按钮
	if((list.get(position).status.equals("5"))   &&list.get(position).pay_status.equals("1")   &&
					list.get(position).distribution_status.equals("1") && list.get(position).is_comment.equals("0"))
   {
	   // This is the same test as the awaiting-review branch above; 1 makes the nested rows show
	   // their review button.
	   isdone = 1;
		// A new nested adapter is built on every bind, even for a reused row, so the inner list
		// always reflects this position's goods.
		mOrder_two_adapter = new order_two_adapter(mContext, null, mHandler,isdone);
		// The adapter is built with a null list, so addAll must run before setAdapter, or the
		// inner list would call size() on null.
		mOrder_two_adapter.addAll(list.get(position).goods);//外部的数据
		viewHolder.mzlv_list_two.setAdapter(mOrder_two_adapter);
	} else
   {
	    isdone = 0;
		mOrder_two_adapter = new order_two_adapter(mContext, null, mHandler,isdone);
		mOrder_two_adapter.addAll(list.get(position).goods);
		viewHolder.mzlv_list_two.setAdapter(mOrder_two_adapter);
	}
		
		// This listener is replaced on each bind so a reused row acts on its current position, and
		// the order's state is read again at click time.
		viewHolder.mtv_func1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//去支付
				if(list.get(position).status.equals("1")   &&list.get(position).pay_status.equals("0")){  //待支付
					// The positive button starts the payment activity and the negative button only
					// dismisses the dialog.
					MyDialog mDialog = new MyDialog(mContext,"支付宝支付", "您要现在去支付吗？");
					mDialog.show();
					mDialog.positive.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) 
						{
							mDialog.dismiss();
							Intent it = new Intent(mContext,AliPayActivity.class);
							it.putExtra("order_no", list.get(position).order_no);
							it.putExtra("order_amount", list.get(position).order_amount);//同时传递过去的还有价格
							// The payment activity receives order_no, order_amount and the flag
							// "payfororder" set to "1".
							it.putExtra("payfororder", "1");
							Log.d("订单列表的单号和价格", list.get(position).order_no+":"+list.get(position).order_amount);
							mContext.startActivity(it);

						}
					});
					mDialog.negative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
				}
					else if(list.get(position).status.equals("2")&&
						list.get(position).pay_status.equals("1")&& list.get(position).distribution_status.equals("0"))
						//待发货
					{
						// Only a toast is shown for awaiting shipment; no message reaches the
						// handler.
						ToastView t = new ToastView(mContext, "正常发货中");
						t.show();
				}
					else if(list.get(position).status.equals("2")&&
						list.get(position).pay_status.equals("1")&&list.get(position).distribution_status.equals("1"))  //已发货
					{
						//确认收货
						MyDialog mDialog = new MyDialog(mContext, "确认收货", "是否确认收货？");
						mDialog.show();
						mDialog.positive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								Message msgs = new Message();
								Bundle data = new Bundle();
								data.putString("order_no",list.get(position).order_no);
								msgs.setData(data);
								// The handler's owner performs the receipt confirmation for the
								// order_no in the bundle.
								msgs.what = 5;
								mHandler.sendMessage(msgs);
								
							}
						});
						mDialog.negative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						});
					}
				else   if (list.get(position).status.equals("2")   &&list.get(position).pay_status.equals("1")&&
						list.get(position).distribution_status.equals("1")&& list.get(position).is_comment.equals("0"))
					//待评价
				{//点击评价
					ToastView t = new ToastView(mContext, "下一个版本就能评价喽！");
					t.show();
				}
				else
					if(list.get(position).status.equals("6"))//6退款中
					{
					// Statuses "6" and "7" both show the same processing toast.
					ToastView t = new ToastView(mContext, "正在处理中...");
					t.show();
				}
					else
						if(list.get(position).status.equals("7"))//7部分退款中
						{
							ToastView t = new ToastView(mContext, "正在处理中...");
							t.show();
					}
						else
							if(list.get(position).status.equals("3"))
						{
								ToastView t = new ToastView(mContext, "订单已取消...");
								t.show();
					}
							else
								if(list.get(position).status.equals("4"))
							{
									ToastView t = new ToastView(mContext, "订单已作废...");
									t.show();
						}
								else
									if(list.get(position).status.equals("5"))
								{
										ToastView t = new ToastView(mContext, "订单已完成...");
										t.show();
							}

			}
		});
		
		
		// Details are requested through the handler with what 6, keyed by order_id rather than
		// order_no.
		viewHolder.mtv_func2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//查看详情，交由页面的Handler处理
				Message msgs = new Message();
				Bundle data = new Bundle();
				data.putString("order_id", list.get(position).order_id);
				Log.d("订单列表适配器one页", "");
				Log.d("订单列表适配器one页order_id", list.get(position).order_id);
				msgs.setData(data);
				msgs.what = 6;
				mHandler.sendMessage(msgs);
			
			
			}
		});
		
		
		// The listener is attached on every row, but the button is visible only for an order
		// awaiting payment; confirming posts what 7 with order_id.
		viewHolder.mtv_func3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//取消订单
				MyDialog mDialog = new MyDialog(mContext, "取消订单！", "是否取消订单？");
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Message msgs = new Message();
						Bundle data = new Bundle();
						data.putString("order_id", list.get(position).order_id);
						msgs.setData(data);
						msgs.what = 7;
						mHandler.sendMessage(msgs);
						
					}
				});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		});		
	return convertView;
	}
	
}
