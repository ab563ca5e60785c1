/*
 * Wraps the shop server's cart requests: fetch the cart, add, delete, change quantity, tick a line
 * and confirm an order. Each public method builds a BeeCallback and a parameter map that starts
 * with the user_token read from the userInfo preferences, then sends it through the inherited aq.
 * Every callback first passes the reply to the base model's callback and parses it into a
 * cartResponse. For status 0 it calls OnMessageResponse, except joinCart, which calls it whatever
 * the status. Only fetchCartData keeps results here, in mResult, cart_data_list and goods_list.
 * fetchCartData, confirmCart and joinCart show a wait dialog while their request runs.
 */
package com.veltara.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.protocol.CART_DATA;
import com.veltara.protocol.CART_GOODS;
import com.veltara.protocol.RESULT;
import com.veltara.protocol.cartResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class cartModel extends BaseModel
{		
	/**
	 * Status block of the last fetchCartData reply, stored whatever its status value; no other
	 * request here sets it.
	 */
	public RESULT mResult;
	/**
	 * The only value read from these preferences is user_token, which every request sends; an
	 * empty string is sent when none is stored.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Flat list of every goods entry across all cart groups, in group order and then item order.
	 * For example, groups A with 2 goods and B with 3 give cart_data_list 2 entries and goods_list
	 * 5, with A's goods first.
	 */
	public ArrayList<CART_GOODS> goods_list = new ArrayList<CART_GOODS>();
	public ArrayList<CART_DATA> cart_data_list = new ArrayList<CART_DATA>();
	
	public Context context;
	
	public cartModel(Context context)
	{
		super(context);
		this.context = context;
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	

	/**
	 * Loads the whole cart for the stored token and rebuilds both lists from the reply.
	 */
	public void fetchCartData()
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.fromJson(jo);
					Log.d("cart_jo_fetchCartData()", jo.toString());

					// Saved before the status check, so callers can also read a failing status and
					// its message.
					mResult = cartResponse.result;
					if (cartResponse.result.status==0)
					{
						ArrayList<CART_DATA> cart_datas = cartResponse.data;
						Log.d("cart_datas.size()购物车订单数量", cart_datas.size() + "数量");
						
						if (cart_datas != null && cart_datas.size() > 0)
						{
							// Both lists are cleared together, so goods_list never mixes entries
							// from an older reply with the groups of this one.
							cart_data_list.clear();
							goods_list.clear();
							for (int i = 0; i < cart_datas.size(); i++)
							{
								CART_DATA cart_data = cart_datas.get(i);
								cart_data_list.add(cart_data);
								
								// Reads the same group as cart_data, by index i, and flattens its
								// goods into goods_list.
								ArrayList<CART_GOODS> cart_goods = cartResponse.data.get(i).goods;
								Log.d("cart_goods.size()购物车商品数量", cart_goods.size() + "数量");
								
								if (cart_goods != null && cart_goods.size() > 0) 
								{
									for (int j = 0; j < cart_goods.size(); j++) 
									{
										CART_GOODS cart_GOODS = cart_goods.get(j);
										goods_list.add(cart_GOODS);
									}
								}
								
							}
						}else {
							
							// A successful reply with no groups empties the local cart rather than
							// keeping stale entries.
							cart_data_list.clear();
							goods_list.clear();
						}
							
						// Listeners are told only after both lists are rebuilt, so they see the
						// new contents.
						OnMessageResponse(url, jo, status);
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		
		cb.url("http://www.shop.example/mobile/app_query_joinCart").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		// Passing the dialog through progress makes aq show it for the length of this request.
		aq.progress(pd.mDialog).ajax(cb);
	}
	
	/**
	 * Removes one goods entry by goods_id on the server; the lists here stay as they were until
	 * fetchCartData runs again.
	 */
	public void deleteFromCart(String goods_id)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.save();
					cartResponse.fromJson(jo);
					Log.d("cart_jo_deleteFromCart", jo.toString());
					
					if (cartResponse.result.status==0)
					{
						OnMessageResponse(url, jo, status);
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		params.put("goods_id", goods_id);
		cb.url("http://www.shop.example/mobile/app_del_joinCart").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.ajax(cb);
	}
	
	/**
	 * Sends a new quantity for a goods entry. Both arguments go to the server as the given
	 * strings, with no parsing or range check here.
	 */
	public void computeFromCart(String goods_id, String goods_number)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				Log.d("computeFromCart", jo.toString());

				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.fromJson(jo);
					Log.d("cart_jo_computeFromCart", jo.toString());

					if (cartResponse.result.status==0)
					{								
						OnMessageResponse(url, jo, status);
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		params.put("goods_id", goods_id);
		params.put("goods_number", goods_number);
		cb.url("http://www.shop.example/mobile/app_compute_joinCart").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.ajax(cb);
	}
	
	
	/**
	 * Sets the checked flag of a goods entry through ischeck, which is passed through unchanged.
	 * The reply is used only to decide whether to notify listeners.
	 */
	public void selectFromCart(String goods_id, String ischeck)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.fromJson(jo);
					Log.d("APP_SELECTED_JOINCART", jo.toString());
					
					if (cartResponse.result.status==0)
					{
						OnMessageResponse(url, jo, status);
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		params.put("goods_id", goods_id);
		params.put("ischeck", ischeck);
		cb.url("http://www.shop.example/mobile/app_selected_joinCart").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.ajax(cb);
	}
	
	/**
	 * Confirms the order for the given agency and seller; local cart lists are not touched.
	 */
	public void confirmCart(String agency_id, String seller_id)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.fromJson(jo);
					Log.d("cart_jo_confirmCart", jo.toString());
					
					if (cartResponse.result.status==0)
					{
						OnMessageResponse(url, jo, status);
						
						// The toast follows the listener call and appears only for status 0.
						ToastView toast = new ToastView(mContext, "订单已确认");
						toast.show();
					}
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		params.put("agency_id", agency_id);
		params.put("seller_id", seller_id);
		cb.url("http://www.shop.example/mobile/app_confirm_order").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
	
	/**
	 * Adds goods_num units of goods_id to the cart. The success toast appears only for status 0,
	 * but listeners are told about failing replies as well.
	 */
	public void joinCart(String goods_id, String goods_num)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				cartModel.this.callback(url, jo, status);
				try
				{ 
					cartResponse cartResponse = new cartResponse();
					cartResponse.fromJson(jo);
					Log.d("cart_jo_joinCart", jo.toString());
					
					// The server message is logged before the status check, so it is also recorded
					// for failures.
					Log.d("cart_jo_joinCart:status_", String.valueOf(cartResponse.result.msg));
					if (cartResponse.result.status==0)
					{	
						Log.d("cart_jo_joinCart:status", String.valueOf(cartResponse.result.status));
						ToastView toast = new ToastView(mContext, "成功加入购物车");
						toast.show();
						
						
					}
					// Outside the status check, so OnMessageResponse runs for every reply that
					// parses.
					OnMessageResponse(url, jo, status);
					
				}catch (JSONException e){
					
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_token", shared.getString("user_token", ""));
		params.put("goods_id", goods_id);
		params.put("goods_num", goods_num);
		
		cb.url("http://www.shop.example/mobile/app_add_joinCart").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
	
	
	
	
}
