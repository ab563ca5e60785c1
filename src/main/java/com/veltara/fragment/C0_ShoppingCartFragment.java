/*
 * Shows the signed-in user's cart, grouped by seller, and turns taps into cart requests.
 * onCreateView checks for a stored user token, creates the cart model with this fragment as its
 * listener and requests the cart. It also builds a pull-to-refresh list whose header holds the
 * per-seller list. OnMessageResponse picks the reply by request URL. A fetch reply rebuilds the
 * seller adapter, while select, quantity and delete replies each ask for a fresh fetch, so the
 * screen always redraws from server data. The adapters report taps through mHandler messages that
 * carry the goods id in a Bundle.
 */
package com.veltara.fragment;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.MyDialog;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyListView;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.ZMyListView;
import com.veltara.R;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.UserOrderComfirmActivity;
import com.veltara.activity.VeltaraMainActivity;
import com.veltara.adapter.cart_one_adapter;
import com.veltara.adapter.cart_two_adapter;
import com.veltara.model.cartModel;
import com.veltara.protocol.CART_DATA;
import com.veltara.protocol.CART_GOODS;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class C0_ShoppingCartFragment extends BaseFragment implements BusinessResponse, View.OnClickListener, XListView.IXListViewListener {
	ZMyListView mzlv_list_two;

	MyListView mlv_cart;
	ImageView miv_back;
	ImageView miv_check_;
	public View mheadView;
	String goods_id;
	TextView mtv_shop,mtv_from,mtv_total_price;
	TextView mtv_count;
	TextView mtv_edit;
	/**
	 * EDIT and UNEDIT are boxed Integers stored as the tag of mtv_edit and compared with equals;
	 * the tag is the only record of edit mode.
	 */
	public static Object EDIT = 0;
	public static Object UNEDIT = 1;
	public static int CHECK_F = 2;
	public static int UNCHECK_F = 3;
	/**
	 * These are static, so the values written by the select-all tap are shared by every instance
	 * of this fragment.
	 */
	public static int TAG = 99;
	public static int SELLER_ID = -99;
	public static int MAIN_TAG = 100;
	public static int DEL = 201;
	CheckBox miv_check;
	TextView mtv_balance;
	TextView mtv_delete;
	
	RelativeLayout mrl_bottom_bar;
	
	LinearLayout mll_go_to_firstpage;
	TextView mtv_go_to_firstpage;
	/**
	 * Goods ids ticked for deletion; being a set, ticking the same item twice keeps one entry, and
	 * the delete tap empties it after sending.
	 */
	public Set<String> goods_id_list = new HashSet<String>();

	
	cartModel mCartModel;
	cart_one_adapter mCart_one_adapter;
	cart_two_adapter mCart_two_adapter;
	SharedPreferences sp;
	SharedPreferences.Editor mEditor;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		//字段
		mContext=getActivity();
		sp = getActivity().getSharedPreferences("cart", Context.MODE_PRIVATE);
		mEditor = sp.edit();
		//其他方法调用前的初始化
		
		//购物车判断是否登录的用户
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
				
		// A missing token reads as "", which counts as signed out. The dialog's left button goes
		// home, and its right button opens sign-in with request code 1, so onActivityResult
		// refetches on return. The cart fetch below runs either way.
		if(shared.getString("user_token", "").equals("")) {
			final MyDialog m =new MyDialog(getActivity(),"未登录！","登录可查看购物车");
			m.show();
			m.negative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent inten = new Intent(getActivity(), VeltaraMainActivity.class);
		        	startActivity(inten);
					m.dismiss();
				}
			});
			m.positive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), SigninActivity.class);
					startActivityForResult(intent, 1);
					m.dismiss();
				}
			});
		}
	
		
		// Replies to this fetch touch mll_go_to_firstpage and mzlv_list_two, which are assigned
		// further down this method.
		mCartModel=new cartModel(getActivity());
		mCartModel.addResponseListener(this);
		mCartModel.fetchCartData();

		View cartView = inflater.inflate(R.layout.cart_main, null);
		miv_back = (ImageView) cartView.findViewById(R.id.iv_back);
		miv_back.setOnClickListener(this);
		miv_back.setVisibility(View.INVISIBLE);
		mtv_edit = (TextView) cartView.findViewById(R.id.tv_edit);
		mtv_edit.setTag(UNEDIT);
		mtv_edit.setOnClickListener(this);
		mlv_cart = (MyListView) cartView.findViewById(R.id.cart_listview);

		miv_check=(CheckBox) cartView.findViewById(R.id.iv_check);
		miv_check.setOnClickListener(this);
		

		mtv_delete=(TextView) cartView.findViewById(R.id.tv_delete);
		mtv_delete.setOnClickListener(this);
		
		mrl_bottom_bar=(RelativeLayout) cartView.findViewById(R.id.rl_bottom_bar);
		// The seller list and the empty-cart shortcut live in a header view, so they scroll with
		// mlv_cart even though its own adapter is null.
		mheadView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_listitem_first_f, null); 
		
		mzlv_list_two=(ZMyListView) mheadView.findViewById(R.id.zlv_list_two);
		
		
		mll_go_to_firstpage=(LinearLayout) mheadView.findViewById(R.id.ll_go_first_page);
		mtv_go_to_firstpage=(TextView) mheadView.findViewById(R.id.tv_go_first_page);
		mtv_go_to_firstpage.setOnClickListener(this);
		
		mlv_cart.addHeaderView(mheadView);

		// Only pull-to-refresh is on; onRefresh refetches the cart and onLoadMore does nothing.
		mlv_cart.setPullLoadEnable(false);
		mlv_cart.setPullRefreshEnable(true);
		mlv_cart.setXListViewListener(this,1);
		mlv_cart.setRefreshTime();
		mlv_cart.setAdapter(null);
		return cartView;
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
		// The URL strings must match exactly the ones the model requests, or the reply is silently
		// ignored.
		if (url.equals("http://www.shop.example/mobile/app_query_joinCart")) {
			Log.d("Fragment购物车", "执行");
			Log.d("mCartModel.mResult.status", mCartModel.mResult.status+"");

				// An empty cart shows the shortcut back to the home page; it hides once goods return.
				if(mCartModel.cart_data_list.size()==0) {
					mll_go_to_firstpage.setVisibility(View.VISIBLE);
				}
				else {
					mll_go_to_firstpage.setVisibility(View.GONE);
				}
				// A new adapter is built on every fetch reply and given mHandler, so taps in the
				// fresh rows still reach this fragment.
				mCart_one_adapter= new cart_one_adapter(getActivity(),mCartModel.cart_data_list,mHandler);
				mzlv_list_two.setAdapter(mCart_one_adapter);
				Log.d("Fragment购物车", "执行1");
				Log.d("Fragment购物车", "执行2");

		}
		else if(url.equals("http://www.shop.example/mobile/app_selected_joinCart")){
			// Select and quantity replies are not applied locally; the refetch brings back server
			// totals and check states.
			mCartModel.fetchCartData();
		}
		else if(url.equals("http://www.shop.example/mobile/app_compute_joinCart")){
			mCartModel.fetchCartData();
		}
		else if(url.equals("http://www.shop.example/mobile/app_del_joinCart")){
			// This size still comes from the previous fetch; the refetch reply then sets the
			// shortcut's visibility from the new list.
			if(mCartModel.cart_data_list.size()==0) {
				mll_go_to_firstpage.setVisibility(View.VISIBLE);
			}
			mCartModel.fetchCartData();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check:
			// Every line of every seller is selected or unselected; each reply refetches the cart.
			if(miv_check.isChecked()){
			TAG=2;
			MAIN_TAG=101;
			mCartModel.fetchCartData();
			}
			else if(!miv_check.isChecked()){
				TAG=3;
				MAIN_TAG=102;
			}
			for(CART_DATA cart_data:mCartModel.cart_data_list){
				for(CART_GOODS cart_goods:cart_data.goods){
					mCartModel.selectFromCart(cart_goods.goods_id, miv_check.isChecked()?"1":"0");
				}
			}
			break;

		case R.id.tv_edit:
			// The tag flips between UNEDIT and EDIT; in edit mode the bottom bar with the delete
			// button is shown.
			if(mtv_edit.getTag().equals(UNEDIT))
			{
				mtv_edit.setText("完成");
				mtv_edit.setTag(EDIT);
				mrl_bottom_bar.setVisibility(View.VISIBLE);
			}
			else if(mtv_edit.getTag().equals(EDIT))
			{
				mtv_edit.setText("编辑");
				mtv_edit.setTag(UNEDIT);
				mrl_bottom_bar.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_delete:
			Log.d("tv_delete", "yes");
			Log.d("tv_delete", goods_id_list.size()+"数据");

			// One delete request goes out per ticked id; the set is cleared right away, before any
			// reply arrives.
			for(String goods_id:goods_id_list){
				mCartModel.deleteFromCart(goods_id);
			}
			goods_id_list.clear();
			break;
		case R.id.tv_go_first_page:
			Intent inten = new Intent(getActivity(), VeltaraMainActivity.class);
        	startActivity(inten);
			break;
		}
	}

	/**
	 * Adapters post here with msg.what set to their constants and a Bundle holding "goods_id" and,
	 * depending on the action, "goods_number" or seller fields. goods_id is kept in a field and
	 * overwritten by each message.
	 */
	public Handler mHandler = new Handler()

	{
        public void handleMessage(Message msg)
        {
            Bundle m = msg.getData();
            switch (msg.what) {
			
			// select goods
			case cart_two_adapter.CHECK_F:
				Log.d("case 2:", "yes");
				goods_id = m.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "1");
				break;
				
			// deselect goods
			case cart_two_adapter.UNCHECK_F:
				Log.d("case 3:", "yes");
				goods_id = m.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "0");
				break;
				
			// CHECK_S and UNCHECK_S send the same "1" and "0" flags as CHECK_F and UNCHECK_F.
			case cart_two_adapter.CHECK_S:
				Log.d("case 4:", "yes");
				goods_id = m.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "1");
				break;
				
			case cart_two_adapter.UNCHECK_S:
				Log.d("case 5:", "yes");
				goods_id = m.getString("goods_id");
				Log.d("goods_id:", goods_id);
				mCartModel.selectFromCart(goods_id, "0");
				break;	
				
			// quantity changed
			case cart_two_adapter.CLICKNUM:
				Log.d("case 6:", "yes");
				goods_id = m.getString("goods_id");
				Log.d("goods_id:", goods_id);

				// The new quantity arrives as a string and is passed on as is; the compute reply
				// triggers a refetch.
				String goods_number=m.getString("goods_number");
				mCartModel.computeFromCart(goods_id, goods_number);
				break;	
			// drop goods from the pending delete list
			case cart_two_adapter.UNDELETE:
				goods_id = m.getString("goods_id");	

					// Removing an id that was never added leaves the set unchanged.
					goods_id_list.remove(goods_id);
					Log.d("case 201:", "yes"+goods_id);
				break;

				
			// add goods to the pending delete list
			case cart_two_adapter.DELETE:
				goods_id = m.getString("goods_id");
				goods_id_list.add(goods_id);				
				Log.d("case 202:", "yes"+goods_id);

			
			break;
			// go to order confirmation
			case cart_one_adapter.BALANCE:
				// The ids are forwarded unchanged; request code 1 makes the cart refetch when the
				// user returns from order confirmation.
				String seller_id = m.getString("seller_id");
				String agency_id = m.getString("agency_id");

			
				Log.d("case 301:", "yes"+seller_id+"::"+agency_id);

				Intent intent = new Intent(getActivity(), UserOrderComfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("seller_id", seller_id);
				bundle.putString("agency_id", agency_id);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is shared by sign-in and order confirmation; resultCode is not checked,
		// so cancelling also refetches.
		if(requestCode == 1) {
			mCartModel.fetchCartData();  // 重新加载购物车
		}
	}
	
	
}
