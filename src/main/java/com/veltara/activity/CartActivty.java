/*
 * Shows the signed-in user's shopping cart and sends every cart change to the server through
 * cartModel. onCreate checks the stored user token, builds the views and requests the cart. Each
 * reply to a select, quantity or delete request triggers a fresh cart fetch. The cart-query reply
 * rebuilds the seller adapter inside the list header. Adapters report user actions back through
 * mHandler messages. Those messages either send requests at once or collect goods ids in
 * goods_id_list, which the delete button sends as one request per id.
 */
package com.veltara.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.MyDialog;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.adapter.cart_one_adapter;
import com.veltara.adapter.cart_two_adapter;
import com.veltara.model.cartModel;
import com.veltara.protocol.CART_DATA;
import com.veltara.protocol.CART_GOODS;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivty extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener, View.OnClickListener {

	/* 控件 */
	ImageView miv_back;
	ImageView miv_check_;
	MyListView mlv_cart;
	ZMyListView mzlv_list_two;

	CheckBox miv_check;

	/* 数据对象 */
	cartModel mCartModel;

	/* 变量 */
	private SharedPreferences.Editor editor;
	String goods_id;
	/**
	 * Goods ids marked for deletion by DELETE and UNDELETE handler messages. Nothing is sent until
	 * the delete button is pressed. Being a set, marking the same goods twice leaves one entry and
	 * yields one delete request.
	 */
	public Set<String> goods_id_list = new HashSet<String>();
	/**
	 * These are autoboxed Integers used as the edit button's tag. onClick compares them with
	 * equals, so only the values 0 and 1 matter, not object identity.
	 */
	public static Object EDIT = 0;
	public static Object UNEDIT = 1;
	public static int CHECK_F = 2;
	public static int UNCHECK_F = 3;

	/**
	 * TAG and MAIN_TAG are static, so the values written by the select-all checkbox (2/101 when
	 * checked, 3/102 when unchecked) outlive this instance and are shared with every instance.
	 */
	public static int TAG = 99;

	public static int SELLER_ID = -99;

	public static int MAIN_TAG = 100;

	public static int DEL = 201;

	/* 适配器 */
	cart_one_adapter mCart_one_adapter;
	cart_two_adapter mCart_two_adapter;

	SharedPreferences.Editor mEditor;

	/* 商家适配器的头部 */
	public View mheadView;
	LinearLayout mll_go_to_firstpage;
	TextView mtv_go_to_firstpage;

	/* 编辑状态 */
	TextView mtv_edit;

	/* 编辑状态下的删除按钮 */
	TextView mtv_delete;

	/* 底部的控件 */
	RelativeLayout mrl_bottom_bar;
	TextView mtv_shop;
	TextView mtv_from;
	TextView mtv_total_price;
	TextView mtv_balance;
	TextView mtv_count;

	private SharedPreferences shared;

	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cart_main);

		// Two preference files are used: "cart" receives the select-all flag, and "userInfo"
		// supplies the login token.
		sp = getSharedPreferences("cart", MODE_PRIVATE);
		mEditor = sp.edit();

		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();

		// A missing token reads as the default "", so absent and empty tokens both show the
		// dialog. Setup below still runs, and the cart is fetched either way. Both dialog buttons
		// finish this activity: one opens the main screen, the other opens sign-in.
		if (shared.getString("user_token", "").equals("")) {
			final MyDialog m = new MyDialog(this, "未登录！", "登录以后可以查看购物车");
			m.show();
			m.negative
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent inten = new Intent(CartActivty.this,
									VeltaraMainActivity.class);
							startActivity(inten);
							CartActivty.this.finish();
							m.dismiss();
						}
					});
			m.positive
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(CartActivty.this,
									SigninActivity.class);
							startActivityForResult(intent, 1);
							CartActivty.this.finish();
							m.dismiss();
						}
					});
		}

		// The listener must be registered before the fetch so the reply reaches OnMessageResponse.
		// That method uses the header views built further down.
		mCartModel = new cartModel(this);
		mCartModel.addResponseListener(this);
		mCartModel.fetchCartData();

		miv_back = (ImageView) findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);

		mtv_edit = (TextView) findViewById(R.id.tv_edit);
		mtv_edit.setTag(UNEDIT);
		mtv_edit.setOnClickListener(this);

		mlv_cart = (MyListView) findViewById(R.id.cart_listview);

		miv_check = (CheckBox) findViewById(R.id.iv_check);
		miv_check.setOnClickListener(this);

		mtv_delete = (TextView) findViewById(R.id.tv_delete);
		mtv_delete.setOnClickListener(this);

		mrl_bottom_bar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);

		// The header is inflated with no parent. It holds the inner list that receives the seller
		// adapter, plus the empty-cart link, so all cart rows live inside this header.
		mheadView = LayoutInflater.from(this).inflate(
				R.layout.cart_listitem_first_f, null);
		mzlv_list_two = (ZMyListView) mheadView.findViewById(R.id.zlv_list_two);

		mll_go_to_firstpage = (LinearLayout) mheadView
				.findViewById(R.id.ll_go_first_page);
		mtv_go_to_firstpage = (TextView) mheadView
				.findViewById(R.id.tv_go_first_page);
		mtv_go_to_firstpage.setOnClickListener(this);

		// The outer list gets a null adapter and only pull-to-refresh. Its visible content is the
		// header, and a pull calls onRefresh, which refetches.
		mlv_cart.addHeaderView(mheadView);
		mlv_cart.setPullLoadEnable(false);
		mlv_cart.setPullRefreshEnable(true);
		mlv_cart.setXListViewListener(this, 1);
		mlv_cart.setRefreshTime();
		mlv_cart.setAdapter(null);
	}

	/**
	 * Message codes come from the two adapters. The CHECK and UNCHECK variants send selection "1"
	 * or "0" at once, and CLICKNUM sends the new quantity. Each message overwrites the goods_id
	 * field with the id it carries.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case cart_two_adapter.CHECK_F:
				goods_id = data.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "1");
				break;

			case cart_two_adapter.UNCHECK_F:
				goods_id = data.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "0");
				break;

			case cart_two_adapter.CHECK_S:
				goods_id = data.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "1");
				break;

			case cart_two_adapter.UNCHECK_S:
				goods_id = data.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "0");
				break;

			case cart_two_adapter.CLICKNUM:
				goods_id = data.getString("goods_id");
				Log.d("goods_id:", goods_id);
				String goods_number = data.getString("goods_number");
				mCartModel.computeFromCart(goods_id, goods_number);
				break;
			// These two cases only edit the local set, with no server call. A later delete click
			// sends whatever ids remain at that moment.
			case cart_two_adapter.UNDELETE:
				goods_id = data.getString("goods_id");
				goods_id_list.remove(goods_id);
				Log.d("case 201:", "yes" + goods_id);
				break;
			case cart_two_adapter.DELETE:
				goods_id = data.getString("goods_id");
				goods_id_list.add(goods_id);
				Log.d("case 202:", "yes" + goods_id);
				break;
			// Opens order confirmation for one seller and agency with request code 1.
			// onActivityResult then refetches the cart when the user comes back.
			case cart_one_adapter.BALANCE:
				String seller_id = data.getString("seller_id");
				String agency_id = data.getString("agency_id");
				Log.d("case 301:", "yes" + seller_id+"::"+agency_id);
				Intent intent = new Intent(CartActivty.this, UserOrderComfirmActivity.class);
				Bundle b = new Bundle();
				b.putString("seller_id", seller_id);
				b.putString("agency_id", agency_id);
				intent.putExtras(b);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onRefresh(int id) {
		mCartModel.fetchCartData();
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			mCartModel.fetchCartData();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// By the time this reply arrives, the model has already filled cart_data_list. A new
		// seller adapter is built on every reply, so the inner list always shows the latest list
		// with mHandler attached.
		if (url.equals("http://www.shop.example/mobile/app_query_joinCart")) {
			Log.d("购物车商品list:size", mCartModel.cart_data_list.size() + "数量");
			// The empty-cart link shows while the list is empty and hides once goods return.
			if (mCartModel.cart_data_list.size() == 0) {
				mll_go_to_firstpage.setVisibility(View.VISIBLE);
			} else {
				mll_go_to_firstpage.setVisibility(View.GONE);
			}
			mCart_one_adapter = new cart_one_adapter(CartActivty.this,
					mCartModel.cart_data_list, mHandler);
			mzlv_list_two
					.setAdapter(mCart_one_adapter);

		} else if (url.equals("http://www.shop.example/mobile/app_selected_joinCart")) {
			mCartModel.fetchCartData();

		} else if (url.equals("http://www.shop.example/mobile/app_compute_joinCart")) {
			mCartModel.fetchCartData();
		} else if (url.equals("http://www.shop.example/mobile/app_del_joinCart")) {
			mCartModel.fetchCartData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			CartActivty.this.finish();
			break;
		case R.id.iv_check:
			// Only checking writes the "isChecked" preference and fetches at once. Unchecking
			// writes nothing, so an earlier "isChecked" value stays stored.
			if (miv_check.isChecked()) {
				TAG = 2;
				MAIN_TAG = 101;
				mEditor.putString("isChecked", "isChecked");
				mEditor.commit();
				mCartModel.fetchCartData();
			} else if (!miv_check.isChecked()) {
				TAG = 3;
				MAIN_TAG = 102;
			}
			// 全选：每个商家的每件商品一起选中或取消，回复后重新加载
			for (CART_DATA cart_data : mCartModel.cart_data_list) {
				// The loop runs over the list currently held. With two sellers holding 3 and 2
				// goods, it sends 5 selection requests, each followed by its own refetch.
				for (CART_GOODS cart_goods : cart_data.goods) {
					mCartModel.selectFromCart(cart_goods.goods_id, miv_check.isChecked() ? "1" : "0");
				}
			}
			break;
		// The tag toggles between UNEDIT and EDIT. The button text and bottom bar visibility
		// follow it, and the bar shows only while editing.
		case R.id.tv_edit:
			if (mtv_edit.getTag().equals(UNEDIT)) {
				mtv_edit.setText("完成");
				mtv_edit.setTag(EDIT);
				mrl_bottom_bar.setVisibility(View.VISIBLE);
			} else if (mtv_edit.getTag().equals(EDIT)) {
				mtv_edit.setText("编辑");
				mtv_edit.setTag(UNEDIT);
				mrl_bottom_bar.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_delete:
			Log.d("tv_delete", "yes");
			Log.d("tv_delete", goods_id_list.size() + "数据");
			// An empty set sends nothing. The set is cleared only after the loop, so it is never
			// changed while the iterator walks it.
			Iterator<String> it = goods_id_list.iterator();
			while (it.hasNext()) {
				String goods_id = it.next();
				mCartModel.deleteFromCart(goods_id);
			}
			goods_id_list.clear();
			break;
		case R.id.tv_go_first_page:
			Intent inten = new Intent(this, VeltaraMainActivity.class);
			startActivity(inten);
			CartActivty.this.finish();
			break;
		default:
			break;
		}
	}

}
