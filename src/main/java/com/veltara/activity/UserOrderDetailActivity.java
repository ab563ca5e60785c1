/*
 * Shows one order's details: onCreate takes the order id from the launching intent, builds the
 * screen and asks userModel for that order, and OnMessageResponse later fills the screen from the
 * model's order_status_data and goods. The outer list has no adapter and acts only as a frame for
 * a header view. That header holds every text field, the seller logo and a nested list of the
 * order's goods. userModel is the shared state: the request goes out through it, and the handler
 * reads the parsed result back from it rather than from its JSON argument.
 */
package com.veltara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.ZMyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.adapter.order_detail_adapter;
import com.veltara.model.userModel;
import com.veltara.protocol.TICKET;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderDetailActivity extends BaseActivity implements
		BusinessResponse,ZMyListView.IXListViewListenerCart,View.OnClickListener {
	public userModel mUserModel;
	ImageView miv_back, miv_status, miv_msg, miv_logo;
	TextView mtv_order, mtv_order_time, mtv_order_status, mtv_shouhuoren,
			mtv_phone, mtv_wuliu, mtv_order_status_, mtv_address, mtv_shop,
			mtv_count, mtv_toatl_price, mtv_yunhui, mtv_shuifei, mtv_youhui,
			mtv_total, mtv_title;
	MyListView muser_order_listview;
	View headView;
	LayoutInflater mInflater;
	order_detail_adapter mOrder_detail_adapter;
	// listview_two
	ZMyListView mzlv_list_two;
	String order_id;
	String name, out_trade_no, value, seller_id, address_id, agency_id,
			postage;
	String tax;
	String t_limit;
	/**
	 * 优惠券
	 */
	ArrayList<TICKET> ticket;
	/**
	 * 优惠券id
	 */
	String ticket_id;
	/**
	 * 优惠券描述
	 */
	String youhuidesc;
	ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_order_detail_);
		// getExtras() is read without a null check, so the activity must be started with an intent
		// carrying an order_id string extra.
		order_id = this.getIntent().getExtras().getString("order_id");
		Log.d("订单详情页order_id", order_id);
		mUserModel = new userModel(this);
		mUserModel.addResponseListener(this);
		// The request is sent before the views below are looked up, and OnMessageResponse writes
		// to those views, so it relies on them being set by the time the response is delivered.
		mUserModel.order_details(order_id);
		miv_back = (ImageView) findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);
		mtv_title = (TextView) findViewById(R.id.title_tv);
		muser_order_listview = (MyListView) findViewById(R.id.user_order_listview);
		// Inflated with a null parent and then added as a header at 95, so all the order fields
		// scroll with the outer list.
		headView = LayoutInflater.from(this).inflate(R.layout.user_order_detail,
				null);
		mtv_order = (TextView) headView.findViewById(R.id.tv_order);
		mtv_order_time = (TextView) headView.findViewById(R.id.tv_order_time);
		mtv_order_status = (TextView) headView.findViewById(R.id.tv_order_status);
		mtv_shouhuoren = (TextView) headView.findViewById(R.id.tv_shouhuoren);
		mtv_phone = (TextView) headView.findViewById(R.id.tv_phone);
		mtv_wuliu = (TextView) headView.findViewById(R.id.tv_wuliugs);
		mtv_order_status_ = (TextView) headView.findViewById(R.id.tv_order_status_);
		mtv_address = (TextView) headView.findViewById(R.id.tv_address);
		miv_logo=(ImageView) headView.findViewById(R.id.iv_logo);
		mtv_shop=(TextView) headView.findViewById(R.id.tv_shop);
		mtv_count=(TextView) headView.findViewById(R.id.tv_count);
		mtv_toatl_price=(TextView) headView.findViewById(R.id.tv_toatl_price);
		mtv_yunhui=(TextView) headView.findViewById(R.id.tv_yunhui);
		mtv_shuifei=(TextView) headView.findViewById(R.id.tv_shuifei);
		mtv_youhui=(TextView) headView.findViewById(R.id.tv_youhui);
		mtv_total=(TextView) headView.findViewById(R.id.tv_total);
		mzlv_list_two=(ZMyListView) headView.findViewById(R.id.zlv_list_two);
		muser_order_listview.addHeaderView(headView);
		// Both pull gestures are turned off and the adapter is null, so the outer list only
		// displays the header.
		muser_order_listview.setPullLoadEnable(false);
		muser_order_listview.setPullRefreshEnable(false);
		muser_order_listview.setRefreshTime();
		muser_order_listview.setAdapter(null);

	}

	/**
	 * Response callback for userModel requests. The url check guards only the order number, time,
	 * status, recipient and address. The freight, seller and amount fields below are set on every
	 * call and read mUserModel.order_status_data whatever the url.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.equals("http://www.shop.example/mobile/app_order_details")) {
			mtv_order.setText("订单号："+mUserModel.order_status_data.order_no);
			mtv_order_time.setText("创建时间："+mUserModel.order_status_data.create_time);
			mtv_order_status.setText(mUserModel.order_status_data.order_status);
			mtv_shouhuoren.setText(mUserModel.order_status_data.accept_name);
			mtv_phone.setText(mUserModel.order_status_data.mobile);
			mtv_address.setText("收货地址："+mUserModel.order_status_data.province_str+mUserModel.order_status_data.city_str+mUserModel.order_status_data.area_str
					+mUserModel.order_status_data.address);
		}
		// A null delivery_code means the order is not yet shipped: a default-shipping label and a
		// not-shipped label are shown instead of the carrier name and tracking number.
		if(mUserModel.order_status_data.freight.delivery_code==null){
			mtv_wuliu.setText("物流方式：默认物流");
			mtv_order_status_.setText("未发货");
		}else{
		mtv_wuliu.setText("物流公司："+mUserModel.order_status_data.freight.freight_name);
		mtv_order_status_.setText("物流单号："+mUserModel.order_status_data.freight.delivery_code);
		}
		// seller_logo is a path appended to the site root, and the image loads asynchronously with
		// the app-wide display options.
		imageLoader.displayImage("http://shop.example/"+mUserModel.order_status_data.seller_logo, miv_logo, BeeFrameworkApp.options);
		mtv_shop.setText(mUserModel.order_status_data.seller_name);
		mtv_count.setText("共"+mUserModel.order_status_data.all_goods_nums+"件商品");
		// Amounts are shown as the model's raw values between a currency sign and a unit, with no
		// formatting. promotions gets a leading minus, so a value of 5 reads as -￥5元.
		mtv_toatl_price.setText("￥"+mUserModel.order_status_data.order_amount+"元");
		mtv_yunhui.setText("￥"+mUserModel.order_status_data.real_freight+"元");
		mtv_shuifei.setText("￥"+mUserModel.order_status_data.taxes+"元");
		mtv_youhui.setText("-￥"+mUserModel.order_status_data.promotions+"元");
		mtv_total.setText("￥"+mUserModel.order_status_data.real_amount+"元");
		
		// A new adapter over mUserModel.goods is built on each response and set on the nested list
		// inside the header.
		mOrder_detail_adapter = new order_detail_adapter(UserOrderDetailActivity.this,
				mUserModel.goods, null);
		mzlv_list_two.setAdapter(mOrder_detail_adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs after the default handling; no request code is acted on.
		Log.d("订单地址","执行");
	}
	

}
