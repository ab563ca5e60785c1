/*
 * Builds the order confirmation screen for one agency and seller pair and turns it into an order
 * sent to payment. onCreate asks the model for the cart data. OnMessageResponse fills the header
 * with the shop, totals, coupon discount and delivery address, and keeps tax, postage and
 * address_id for later requests. Choosing a coupon in youhuiPupopwindow sends message 106, which
 * stores the coupon fields and requests the coupon amount; that response fetches the cart again so
 * the totals are redrawn with the discount. Tapping the balance view generates the order, and its
 * response opens AliPayActivity and finishes this screen.
 */
package com.veltara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.alipay.sdk.pay.demo.AliPayActivity;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.ZMyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltara.R;
import com.veltara.adapter.order_confirm_adapter;
import com.veltara.extra.youhuiPupopwindow;
import com.veltara.model.userModel;
import com.veltara.protocol.TICKET;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderComfirmActivity extends BaseActivity implements BusinessResponse,
OnClickListener,ZMyListView.IXListViewListenerCart {
	MyListView muser_order_listview;
	youhuiPupopwindow mYouhuiPupopwindow;
	ImageView miv_back,miv_msg,miv_logo,miv_choose_add;
	RelativeLayout miv_go;
	TextView mtv_title,mtv_shop,mtv_state,mtv_shouhuoren,mtv_mobile,mtv_address,
	mtv_youhuijuan,mtv_desc,mtv_count,mtv_toatl_price,mtv_yunhui,
	mtv_shuifei,mtv_youhui,mtv_total,mtv_balance;
	
	EditText met_leave_msg;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	public userModel mUserModel;
	LayoutInflater mInflater;
	order_confirm_adapter mOrder_confirm_adapter;
	
	View headView;
	ZMyListView mzlv_list_two;
	RelativeLayout mel_popup;
	/**
	 * agency_id and seller_id start as intent extras and are replaced from the first cart item on
	 * each confirm response. address_id comes either from the address list or from an address
	 * picked in onActivityResult.
	 */
	String agency_id,seller_id,address_id,out_trade_no;
	/**
	 * ticket_id, youhuidesc and value stay null until a coupon is chosen through message 106;
	 * while value is null no discount is drawn, and "0" is sent as the ticket.
	 */
	String tax,postage,ticket_id,t_limit,youhuidesc,value,name;
	ArrayList<TICKET> ticket;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
		setContentView(R.layout.user_order_confirm);
		
		 // getExtras() must not be null. The two ids read here go directly into the first
		 // confirmCart request.
		 Bundle bundle = this.getIntent().getExtras();
		 agency_id = bundle.getString("agency_id");
		 seller_id = bundle.getString("seller_id");
		 Log.d("商家-发货地", agency_id+seller_id);
		mUserModel = new userModel(this);
		mUserModel.addResponseListener(this);
		mUserModel.confirmCart(agency_id,seller_id);
		
		miv_back = (ImageView)findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);
		mtv_title = (TextView)findViewById(R.id.title_tv);
		mtv_balance = (TextView)findViewById(R.id.tv_balance);
		mtv_balance.setOnClickListener(this);
		muser_order_listview = (MyListView)findViewById(R.id.user_order_listview);
		mel_popup = (RelativeLayout)findViewById(R.id.Rl_popup_);
		
		headView = LayoutInflater.from(this).inflate(R.layout.user_order_confirm_first, null);
		mzlv_list_two = (ZMyListView)headView.findViewById(R.id.zlv_list_two);
		
		miv_logo = (ImageView)headView.findViewById(R.id.iv_logo);
		mtv_shop = (TextView)headView.findViewById(R.id.tv_shop);
		mtv_state = (TextView)headView.findViewById(R.id.tv_state);
		mtv_shouhuoren = (TextView)headView.findViewById(R.id.tv_shouhuoren);
		mtv_mobile = (TextView)headView.findViewById(R.id.tv_mobile);
		mtv_address = (TextView)headView.findViewById(R.id.tv_address);
		miv_choose_add = (ImageView)headView.findViewById(R.id.iv_choose_add);
		miv_choose_add.setOnClickListener(this);
		mtv_youhuijuan = (TextView)headView.findViewById(R.id.tv_youhuijuan);
		mtv_desc = (TextView)headView.findViewById(R.id.tv_desc);
		miv_go = (RelativeLayout)headView.findViewById(R.id.iv_go);
		miv_go.setOnClickListener(this);
		met_leave_msg = (EditText)headView.findViewById(R.id.et_leave_msg);
		mtv_count = (TextView)headView.findViewById(R.id.tv_count);
		mtv_toatl_price = (TextView)headView.findViewById(R.id.tv_toatl_price);
		mtv_yunhui = (TextView)headView.findViewById(R.id.tv_yunhui);
		mtv_shuifei = (TextView)headView.findViewById(R.id.tv_shuifei);
		mtv_youhui = (TextView)headView.findViewById(R.id.tv_youhui);
		mtv_total = (TextView)headView.findViewById(R.id.tv_total);
		
		muser_order_listview.addHeaderView(headView);
		
		muser_order_listview.setPullLoadEnable(false);
		muser_order_listview.setPullRefreshEnable(true);
		muser_order_listview.setRefreshTime();
		muser_order_listview.setAdapter(null);
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.equals("http://www.shop.example/mobile/app_confirm_order")){
			mOrder_confirm_adapter = new order_confirm_adapter(getApplication(), mUserModel.goodslist, mHandler);
			mzlv_list_two.setAdapter(mOrder_confirm_adapter);
			
			// seller_logo is treated as a path relative to the site root, so the root is prefixed
			// before the image is loaded.
			imageLoader.displayImage("http://www.shop.example/"+mUserModel.confirmData.seller_logo,miv_logo);
			mtv_shop.setText(mUserModel.confirmData.true_name);
			mtv_count.setText("共"+mUserModel.confirmData.orderCount+"件商品");
			mtv_toatl_price.setText("￥"+mUserModel.confirmData.sum+"元");
			mtv_yunhui.setText("￥"+mUserModel.confirmData.yunfei+"元");
			mtv_shuifei.setText("￥"+mUserModel.confirmData.goodsTax+"元");
			mtv_total.setText("￥"+mUserModel.confirmData.goodsmoney+"元");
			
			if(youhuidesc!=null){
				mtv_desc.setText(youhuidesc);
			}
			// Subtracts the coupon value from goodsmoney. For example, 100.5 minus 20 shows 80.50.
			// When the result is negative, such as 50 minus 60, a fixed amount is shown instead of
			// a negative total.
			if(value!=null){
				double price = Double.valueOf(mUserModel.confirmData.goodsmoney);
				double valued = Double.valueOf(value);
				double ep = price-valued;
				
				mtv_youhui.setText("-￥"+value+"元");
				if(ep<0){
					mtv_total.setText("￥0.1元");
				}else{
					mtv_total.setText("￥"+String.format("%.2f", ep)+"元");
				}
			}
			// Tax and postage are kept so the coupon popup and app_ticket_money can be sent the
			// values from the latest confirm response.
			tax = mUserModel.confirmData.goodsTax;
			postage = mUserModel.confirmData.yunfei;

			// The list is rebuilt on every confirm response. It stays empty when ticketlist_ is
			// null or empty, and in that case tapping iv_go only shows a toast.
			ticket = new ArrayList<TICKET>();
				if(mUserModel.ticketlist_!=null&&mUserModel.ticketlist_.size()>0){
					for (int i = 0; i< mUserModel.ticketlist_.size(); i++) {	
						TICKET item =  mUserModel.ticketlist_.get(i);
						ticket.add(item);
					}
				}
				// With no saved address, this opens the address chooser, finishes this screen and
				// returns before the address loop and the goodslist reads below.
				if(mUserModel.addlist.isEmpty()){
					ToastView t =new ToastView(getApplication(), "没有地址请添加地址！");
					t.show();
					Intent in = new Intent(getApplication(),AddressChooseActivity.class);
					in.putExtra("sta", "3");
					startActivityForResult(in, 1);
					this.finish();
					return;
				}
				// Shows the first address until a default is found, then stops. For example, with
				// [A not default, B default], i=0 shows A and i=1 shows B and breaks. If no entry
				// is default, A remains shown.
				for (int i = 0; i < mUserModel.addlist.size(); i++) {
					if(mUserModel.addlist.get(i).is_default.equals("1")){
						mtv_shouhuoren.setText(mUserModel.addlist.get(i).accept_name);
						mtv_mobile.setText(mUserModel.addlist.get(i).mobile);
						mtv_address.setText(mUserModel.addlist.get(i).province_val+
								mUserModel.addlist.get(i).city_val+
								mUserModel.addlist.get(i).area_val+
								mUserModel.addlist.get(i).address);
						address_id = mUserModel.addlist.get(i).address_id;
						break;
					}else{
						mtv_shouhuoren.setText(mUserModel.addlist.get(0).accept_name);
						mtv_mobile.setText(mUserModel.addlist.get(0).mobile);
						mtv_address.setText(mUserModel.addlist.get(0).province_val+
								mUserModel.addlist.get(0).city_val+
								mUserModel.addlist.get(0).area_val+
								mUserModel.addlist.get(0).address);
						address_id = mUserModel.addlist.get(0).address_id;
					}
				}
			
			// Needs at least one goods item. The ids of the first item replace the intent values
			// used by the coupon, address and order requests.
			seller_id = mUserModel.goodslist.get(0).seller_id;
			agency_id = mUserModel.goodslist.get(0).agency_id;
			Log.d("mUserModel.confirmData.goodsmoney", mUserModel.confirmData.goodsmoney);
			Log.d("", agency_id+seller_id+address_id);
			
		}else if(url.equals("http://www.shop.example/mobile/app_ticket_money")){//订单页的抵扣金额，请求到这里
			Log.d("优惠金额在确认订单", "");
			// The handler has already stored youhuidesc and value, so fetching the confirm data
			// again redraws the totals with the discount applied.
			mUserModel.confirmCart(agency_id,seller_id);
			
		}else if(url.equals("http://www.shop.example/mobile/app_generate_order")){//生成订单

			// The order number is stored in out_trade_no. The number and amount are passed to
			// AliPayActivity together with "payfororder" set to "2".
			out_trade_no = mUserModel.info.order_no;
			Log.d("订单确认的单号和价格", mUserModel.info.order_no+"执行:"+mUserModel.info.order_amount);
			Intent it = new Intent(this,AliPayActivity.class);
			//传递是订单的numb去生在支付需要的信息
			it.putExtra("order_nou", mUserModel.info.order_no);
			it.putExtra("order_priceu", mUserModel.info.order_amount);
			it.putExtra("payfororder", "2");
			
			startActivity(it);
			this.finish();
		}
		
	}
	/**
	 * Only what 106 is handled; youhuiPupopwindow receives this handler, and any other code is
	 * ignored.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("null")
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 106://抵扣金额计算
				Log.d("确认页面popup——dismiss","nima");
				ticket_id = data.getString("ticket_id");
				youhuidesc = data.getString("youhuidesc");
				value = data.getString("value");

				Log.d("确认页面popup——dismiss",ticket_id);
				Log.d("确认页面popup——dismiss",tax+"+"+postage+"+"+ticket_id+"+"+value);
					// Tax and postage come from the last confirm response, so they are null if no
					// confirm response has arrived yet.
					mUserModel.app_ticket_money(ticket_id, tax, postage);

				break;
			    default:
				     break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_go:
			if(ticket!=null&&ticket.size()>0){
				// The popup gets the current coupon list, tax and postage, and is anchored at the
				// bottom centre of mel_popup.
				mYouhuiPupopwindow = new youhuiPupopwindow(getApplication(), ticket,tax,postage, mHandler);
				mYouhuiPupopwindow.showAtLocation(mel_popup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else{
				ToastView t =new ToastView(getApplication(), "没有可选优惠劵！");
				t.show();
			}
			break;
		case R.id.iv_choose_add://跳转到地址的增加界面
			Intent intent = new Intent(this,AddressNewActivity.class);
			intent.putExtra("agency_id", agency_id);
			intent.putExtra("seller_id", seller_id);
			// Uses request code 1; onActivityResult acts only when the result code is 3, whatever
			// the request code.
			startActivityForResult(intent, 1);
			break;
			
		case R.id.tv_balance://生成订单
			// Without a chosen coupon, "0" is sent as the ticket id; address_id stays null if no
			// address has been loaded or picked.
			if(ticket_id!=null){
				mUserModel.generate_Order(agency_id,seller_id,address_id,ticket_id);
				Log.d("生成订单的请求", agency_id+":"+seller_id+":"+address_id);
			}else{
				mUserModel.generate_Order(agency_id,seller_id,address_id,"0");
				Log.d("生成订单的请求", agency_id+":"+seller_id+":"+address_id);
			}
			
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("订单地址", "执行");
		// Result code 3 carries the picked address fields and replaces both the displayed address
		// and address_id. Any other result leaves them unchanged. With code 3, data must be
		// non-null.
		if(resultCode==3){
			Log.d("setResult", data.getStringExtra("address_id"));
			
			//刷新选择的地址
			mtv_shouhuoren.setText(data.getStringExtra("accept_name"));
			mtv_mobile.setText(data.getStringExtra("mobile"));
			mtv_address.setText(data.getStringExtra("province_val")+
					data.getStringExtra("city_val")+
					data.getStringExtra("area_val")+
					data.getStringExtra("address"));
			address_id = data.getStringExtra("address_id");
		}
	}
	@Override
	public void onRefresh(int id) {
		
	}
	@Override
	public void onLoadMore(int id) {
		
	}
	
	
}
