/*
 * Shows the user's order list and handles the actions raised by its rows. onCreate chooses a
 * request from the "status" extra. When a request finishes, the model calls OnMessageResponse,
 * which binds the fetched orders to a list nested inside the header view of the outer list. Row
 * actions arrive as Handler messages. Confirming receipt and cancelling go back to the model, and
 * when those requests finish the list is fetched again with the filter kept in the status field.
 */
package com.veltara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.order_one_adapter;
import com.veltara.model.userModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderActivity extends BaseActivity implements BusinessResponse,
		OnClickListener {

	MyListView muser_order_listview;
	ImageView miv_back,miv_msg;
	TextView mtv_title;
	
	userModel mUserModel;
	LayoutInflater mInflater;
	order_one_adapter mOrder_one_adapter;
	ZMyListView mzlv_list_two;
	
	String status,order_id;
	
	View headView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
		setContentView(R.layout.user_order_main);
		mUserModel = new userModel(this);
		mUserModel.addResponseListener(this);
		
		Bundle bundle = this.getIntent().getExtras();
		// A "status" of "0" fetches without a filter and leaves the status field null; any other
		// value is stored so later refreshes reuse it. getExtras() and the "status" string must
		// both be present, or this line throws a NullPointerException.
		if(bundle.getString("status").equals("0")){
			mUserModel.fetchAppOrderDataNone();
		}else{
			status = bundle.getString("status");
			mUserModel.fetchAppOrderData(status);
		}

		miv_back = (ImageView)findViewById(R.id.iv_back);
		miv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mtv_title = (TextView)findViewById(R.id.title_tv);
		miv_msg = (ImageView)findViewById(R.id.iv_msg);
		muser_order_listview = (MyListView)findViewById(R.id.user_order_listview);

		// Orders are shown in the ZMyListView inside this inflated header, not in the outer list.
		// The outer list gets a null adapter and only hosts the header, with pull-to-load and
		// pull-to-refresh both off.
		headView = LayoutInflater.from(this).inflate(R.layout.cart_listitem_first_f, null);
		mzlv_list_two = (ZMyListView)headView.findViewById(R.id.zlv_list_two);

		muser_order_listview.addHeaderView(headView);
		
		muser_order_listview.setPullLoadEnable(false);
		muser_order_listview.setPullRefreshEnable(false);
		muser_order_listview.setRefreshTime();
		muser_order_listview.setAdapter(null);
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.equals("http://www.shop.example/mobile/app_order_status")){
			Log.d("订单数据", mUserModel.user_order_data_list.size()+"");
			// An empty result still gets an adapter after the toast, so the nested list is
			// replaced by an empty one.
			if(mUserModel.user_order_data_list.size()==0){
				ToastView t = new ToastView(this, "还没有订单额");
				t.show();
			}
			mOrder_one_adapter = new order_one_adapter(this,mUserModel.user_order_data_list,mHandler);
			mzlv_list_two.setAdapter(mOrder_one_adapter);
		}else if(url.equals("http://www.shop.example/mobile/app_change_order")){//确认收货
			// Fetches the list again after receipt is confirmed so the changed order shows its new
			// state; a null status means the unfiltered list was the one first loaded.
			if(this.status==null){
				mUserModel.fetchAppOrderDataNone();
			}else{
				mUserModel.fetchAppOrderData(this.status);
			}
		}else if(url.equals("http://www.shop.example/mobile/app_cancel_order")){
			if(this.status==null){
				mUserModel.fetchAppOrderDataNone();
			}else{
				mUserModel.fetchAppOrderData(this.status);
			}
		}
		
	}
	/**
	 * Receives messages from order_one_adapter rows. The what codes 5 to 8 choose the action, and
	 * the message Bundle carries the order fields that action needs.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("null")
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 5:
				String order_no = data.getString("order_no");
				// Sends the order number with status "2"; the list is fetched again in
				// OnMessageResponse once this request returns.
				mUserModel.change_order_status(order_no, "2");
				
				break;
			case 6://查看物流去详情页面
				
				order_id = data.getString("order_id");
				Log.d("订单列表页order_id",order_id);
				Intent intent = new Intent(UserOrderActivity.this,UserOrderDetailActivity.class);
				intent.putExtra("order_id", order_id);
				startActivity(intent);
				
				break;
			case 7://点击取消订单
				
				order_id = data.getString("order_id");
				Log.d("订单列表页order_id",order_id);
				mUserModel.order_cancel(order_id);
				
				break;
				
			case 8://点击评论
				
				// This case declares a local order_id, so the field keeps its earlier value. After
				// starting the comment screen with "fromalbum" set to "3", this list screen is
				// finished.
				String order_id = data.getString("order_id");
				String goods_id = data.getString("goods_id");
				String name = data.getString("name");
				String img = data.getString("img");
				Log.d("订单列表页order_id",order_id);
				Intent in = new Intent(UserOrderActivity.this,AddCommentActivity.class);
				in.putExtra("order_id", order_id);
				in.putExtra("goods_id", goods_id);
				in.putExtra("name", name);
				in.putExtra("img", img);
				in.putExtra("fromalbum", "3");
				startActivity(in);
				UserOrderActivity.this.finish();
				
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		
	}
	

}
