/*
 * Talks to the shop's mobile backend on behalf of the signed-in user: profile, orders, cart
 * confirmation, order creation, addresses, coupons, footprints, favourites and comments. Each
 * public method builds a parameter map that starts with the user_token from the "userInfo"
 * preferences, attaches a BeeCallback carrying the endpoint URL, and starts the request through
 * the inherited aq with a progress dialog. When the JSON arrives, the callback hands it to the
 * base model's callback, parses it into a protocol response and reads result.status, where 0 means
 * success. On success it copies data into the public fields or the static strings, then calls
 * OnMessageResponse so registered listeners can read those fields. Listeners should read a field
 * only after that notification, because each new response replaces or refills it.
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
import com.veltara.protocol.ADDLIST;
import com.veltara.protocol.AddListResponse;
import com.veltara.protocol.ApiInterface;
import com.veltara.protocol.Add_addressResponse;
import com.veltara.protocol.COLLECTGOODS;
import com.veltara.protocol.CollectResponse;
import com.veltara.protocol.FOOTPRINT;
import com.veltara.protocol.FootPrintResponse;
import com.veltara.protocol.GOODSLIST;
import com.veltara.protocol.GOODSLIST_D;
import com.veltara.protocol.ORDER_GOODS;
import com.veltara.protocol.ORDER_INFO;
import com.veltara.protocol.ORDER_STATUS_DATA;
import com.veltara.protocol.OrderDetailsReponse;
import com.veltara.protocol.SELLER;
import com.veltara.protocol.TICKET;
import com.veltara.protocol.TICKETDATA;
import com.veltara.protocol.USER_DATA;
import com.veltara.protocol.USER_ORDER_CONFIRM_DATA;
import com.veltara.protocol.USER_ORDER_DATA;
import com.veltara.protocol.counponsResponse;
import com.veltara.protocol.generateReponse;
import com.veltara.protocol.userOrderConfirmReponse;
import com.veltara.protocol.userOrderReponse;
import com.veltara.protocol.userReponse;
import com.veltara.protocol.youhuiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the latest server data for the user screens. The list fields are refilled in place, so an
 * adapter that holds one of these lists sees the new contents. Object fields such as user_data or
 * info are replaced by a new reference instead.
 */
public class userModel extends BaseModel{

/**
 * Orders returned by fetchAppOrderData and fetchAppOrderDataNone; both write to this same list, so
 * the later response wins.
 */
public ArrayList<USER_ORDER_DATA> user_order_data_list = new ArrayList<USER_ORDER_DATA>();
/**
 * Order summary from the last successful generate_Order; the field gets the parsed object itself,
 * not a copy.
 */
public ORDER_INFO info = new ORDER_INFO();
/**
 * Private preferences file named "userInfo", opened once in the constructor; every request reads
 * user_token from it.
 */
private SharedPreferences shared;
/**
 * Editor for the same preferences file, obtained once in the constructor.
 */
private SharedPreferences.Editor editor;
public ArrayList<ORDER_GOODS> order_goods_list = new ArrayList<ORDER_GOODS>();
/**
 * Goods lines from the cart confirmation, refilled by confirmCart.
 */
public ArrayList<GOODSLIST> goodslist = new ArrayList<GOODSLIST>();
/**
 * Delivery addresses, refilled by both confirmCart and add_list, so it holds whichever of the two
 * responses arrived last.
 */
public ArrayList<ADDLIST> addlist = new ArrayList<ADDLIST>();
public ArrayList<TICKETDATA> ticketdatalist = new ArrayList<TICKETDATA>();
/**
 * Coupons from app_counpons, kept apart from ticketlist_ so the coupon screen and the checkout
 * screen do not overwrite each other.
 */
public ArrayList<TICKET> ticketlist = new ArrayList<TICKET>();
/**
 * Coupons usable for the order being confirmed, filled by confirmCart.
 */
public ArrayList<TICKET> ticketlist_ = new ArrayList<TICKET>();
/**
 * Detail of one order, replaced by order_details.
 */
public ORDER_STATUS_DATA order_status_data = new ORDER_STATUS_DATA();
/**
 * Goods of the order loaded by order_details; inside my_goods a local variable with the same name
 * hides this field.
 */
public ArrayList<GOODSLIST_D> goods = new ArrayList<GOODSLIST_D>();
/**
 * Browsing footprints, refilled by my_footprint.
 */
public ArrayList<FOOTPRINT> footprints = new ArrayList<FOOTPRINT>();
/**
 * Favourite goods, refilled by my_goods.
 */
public ArrayList<COLLECTGOODS> collectgoods = new ArrayList<COLLECTGOODS>();
/**
 * Personal-centre data, replaced by fetchUserData only when the status is 0.
 */
public USER_DATA user_data = new USER_DATA();
/**
 * Whole confirmation payload from confirmCart; addlist, goodslist and ticketlist_ are copies of
 * its lists.
 */
public USER_ORDER_CONFIRM_DATA confirmData = new USER_ORDER_CONFIRM_DATA();
public SELLER seller;
/**
 * Static, so one value is shared by every userModel instance and readable without one; confirmCart
 * sets it from defaultAddressId.
 */
public static String defaultaddid;
/**
 * Static order number from the last successful generate_Order.
 */
public static String order_no;
/**
 * Static copy of order_amount from the last generated order, kept as the server's string.
 */
public static String goods_sum;
/**
 * Static discount amount from app_ticket_money; it is set to "0" when the server reports a
 * non-zero status, so a failed calculation shows no discount.
 */
public static String youhuiprice;
/**
 * Static, so each new userModel replaces the Context seen by all instances.
 */
public static Context context;
	/**
	 * Passes the context to BaseModel, which supplies mContext and aq for the requests, and also
	 * stores it in the static field. The constructor then opens the preferences that hold the
	 * token.
	 */
	public userModel(Context context) {
		super(context);
		this.context = context;
		// MODE_PRIVATE keeps the file to this app. A missing user_token is later sent as an empty
		// string, because every request reads it with a default of "".
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();
	}
	
	/**
	 * 
	 * 抓取个人中心信息
	 */
	 public void fetchUserData() {
		 	// The callback runs when the reply arrives, after this method has already returned.
		 	// Nothing is stored until then.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	// Lets BaseModel handle the raw reply before any parsing. Each callback in
	            	// this class makes this call first.
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 userReponse jsonResponse = new userReponse();
	            		 // fromJson can throw JSONException; the catch below only prints it, so a
	            		 // malformed reply leaves the fields unchanged and sends no notification.
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("cart_jo_fetchUserData()", jo.toString());
	                     int stateCode = jsonResponse.result.status;
						if (stateCode == 0) {
							// On a non-zero status, user_data keeps its previous value and
							// listeners are not notified.
							user_data =jsonResponse.data;
							userModel.this.OnMessageResponse(url, jo, status);  
				}                 
				} catch (JSONException e) {
					e.printStackTrace();
				}  
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    // The token is the only parameter this endpoint gets, which identifies the user.
		    params.put("user_token",shared.getString("user_token", ""));
		    cb.url("http://www.shop.example/mobile/app_personal_info").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    // AQuery shows this dialog while the request runs. Because each call creates a new
		    // dialog, two calls made close together show two dialogs.
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
		 * 
		 * 抓取个人中心的订单信息
		 */
	 public void fetchAppOrderData(final String status) {
		 	// Same request as fetchAppOrderDataNone, but the caller chooses the order status.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 userOrderReponse jsonResponse = new userOrderReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("fetchAppOrderData", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     // The list is cleared before the status is checked, so a failed query
	                     // leaves it empty. For example, a status of 1 from the server produces an
	                     // empty list, a toast, and still a notification.
	                     user_order_data_list.clear();
	                     if(stateCode == 0){
	                    	 ArrayList<USER_ORDER_DATA> user_order_data = jsonResponse.data;
	                         if(user_order_data != null && user_order_data.size() > 0){
	                        	 user_order_data_list.addAll(user_order_data);                        	 
	                         }
	                     }else{
	                    	 // The server's non-zero status is shown to the user as "no orders of
	                    	 // this kind".
	                    	 ToastView toastview = new ToastView(mContext, "没有此类订单！");
		     		         toastview.show();
	                     }
	                     // Listeners are notified whatever the status, so they must handle an
	                     // empty list.
	                     userModel.this.OnMessageResponse(url, jo, status);  
				} catch (JSONException e) {
					e.printStackTrace();
				}  
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    // Sent as given. Which values the server accepts is decided on the server side.
		    params.put("status",status);
		    params.put("user_token",shared.getString("user_token", ""));
		    cb.url("http://www.shop.example/mobile/app_order_status").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 // 抓取状态为 1 的订单
	 public void fetchAppOrderDataNone() {
		 	// Fixed to order status "1". Unlike fetchAppOrderData, it clears and notifies only on
		 	// success.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 userOrderReponse jsonResponse = new userOrderReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("fetchAppOrderData", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 ArrayList<USER_ORDER_DATA> user_order_data = jsonResponse.data;
	                    	 // Clearing happens only inside the success branch, so after a failure
	                    	 // the list keeps the previous orders and no listener is told.
	                    	 user_order_data_list.clear();
	                         if(user_order_data != null && user_order_data.size() > 0){
	                        	 user_order_data_list.addAll(user_order_data);                        	 
	                         }
	                         userModel.this.OnMessageResponse(url, jo, status); 
	                     }else{
	                    	 ToastView toastview = new ToastView(mContext, "没有此类订单");
		     		         toastview.show();
	                     }
	                    
				} catch (JSONException e) {
					e.printStackTrace();
				}  
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    // Hard-coded status value; it is the only thing that differs from a fetchAppOrderData
		    // call.
		    params.put("status","1");
		    cb.url("http://www.shop.example/mobile/app_order_status").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 
	 /**
		 * 
		 * 购物车确认
		 */
	 public void confirmCart(final String agency_id,final String seller_id) {
		 	// Loads the checkout page for one agency and seller. The reply fills confirmData,
		 	// defaultaddid, addlist, goodslist and ticketlist_.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		userOrderConfirmReponse jsonResponse = new userOrderConfirmReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("cart_jo_confirmCart", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // Logs the default address id, which is also stored in the static
	                    	 // field below.
	                    	 Log.d("默认地址id", jsonResponse.data.defaultAddressId);
	                    	 confirmData= jsonResponse.data;
	                    	 // Kept in a static field so other screens can preselect this address
	                    	 // without holding this model.
	                    	 defaultaddid=jsonResponse.data.defaultAddressId;
	                    	 ArrayList<ADDLIST> adds=jsonResponse.data.addList;
	                    	 Log.d("", adds.size()+"");
	                    	 // A non-empty list is copied into addlist; a null or empty one clears
	                    	 // it, so addlist never keeps stale addresses after a successful
	                    	 // confirmation.
	                    	 if(adds != null && adds.size() > 0){
	                    		    
	                    		 Log.d("", adds.size()+"");
	                   	       	 addlist.clear();                
	                    	   
	                    	 
	                    	 
	                        // Copies element by element, which gives the same result as addAll.
	                        for(int i = 0;i < adds.size();i++){
	                        	
	                          ADDLIST item = adds.get(i);                          
	                          addlist.add(item);
	                         
	                        }
				} else {
					addlist.clear();
				}
                    	 
                    	 // Goods follow the same rule: a non-empty list replaces the contents,
                    	 // anything else leaves goodslist empty.
                    	 ArrayList<GOODSLIST> list=jsonResponse.data.goodsList;
                    	 if(list != null && list.size() > 0){
                    	       	 goodslist.clear();
                    	        for(int i = 0;i < list.size();i++){
                    	          GOODSLIST item = list.get(i);                          
                    	          goodslist.add(item);
                    	         
                    	        }
				} else {
					goodslist.clear();
				}
                    	 // Coupons go to ticketlist_, not to ticketlist, which app_counpons fills.
                    	 ArrayList<TICKET> tics=jsonResponse.data.tickets;
                    	 if (tics != null && tics.size() > 0) {
							ticketlist_.clear();
							for (int i = 0; i < tics.size(); i++) {
								TICKET item = tics.get(i);
								ticketlist_.add(item);

							}
						} else {
							ticketlist_.clear();
						}
                  	 
				}                 
	                    // Runs after the status check, so listeners are notified even when the
	                    // confirmation failed and the three lists still hold their previous
	                    // contents.
	                    userModel.this.OnMessageResponse(url, jo, status); 
	                 } catch (JSONException e) {
	 					e.printStackTrace();
	 				}  
	                    
	        }		 
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("agency_id",agency_id);
		    params.put("seller_id",seller_id);
		    // agency_id and seller_id select which part of the cart is being confirmed.
		    cb.url("http://www.shop.example/mobile/app_confirm_order").type(JSONObject.class).params(params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
		 * 
		 * 购物车生成订单
		 */
	 public void generate_Order(final String agency_id,final String seller_id,final String address_id,final String ticket_id) {
		 	// Creates the order from the confirmed cart. On success, listeners can read info,
		 	// order_no and goods_sum.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		generateReponse jsonResponse = new generateReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("generate_Order", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // The order sits two levels down, at data.data, in the parsed
	                    	 // response.
	                    	 info = jsonResponse.data.data;
	                    	 // order_no and goods_sum are static, so a later payment step can read
	                    	 // them from the class.
	                    	 order_no=jsonResponse.data.data.order_no;
	                    	 goods_sum=	jsonResponse.data.data.order_amount;                 	               	 
	                    	 // Only a successful creation notifies; on failure the previous order
	                    	 // values remain.
	                    	 userModel.this.OnMessageResponse(url, jo, status); 
				}   
					} catch (JSONException e) {
						e.printStackTrace();
					}
	                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("agency_id",agency_id);
		    params.put("seller_id",seller_id);
		    // address_id is usually the user's pick from addlist or defaultaddid; this method
		    // sends whatever string it is given.
		    params.put("address_id",address_id);		   
		    // ticket_id selects the coupon applied to the order.
		    params.put("ticket_id",ticket_id);
		    cb.url("http://www.shop.example/mobile/app_generate_order").type(JSONObject.class).params(params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	
	 /**
		 * 
		 * 设置默认地址
		 */
	 public void Set_default_address(String address_id) {
		 	// Only the server state changes: addlist and defaultaddid are not updated here, so a
		 	// screen must reload them to show the new default.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	                    
	            		Add_addressResponse jsonResponse = new Add_addressResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("设置默认地址JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    
	                    	 // Listeners hear only of success; a non-zero status produces no
	                    	 // notification and no message.
	                    	 userModel.this.OnMessageResponse(url, jo, status);
		
	                					                     
				}                 
	        }  catch (JSONException e) {
			e.printStackTrace();
		}         
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("address_id",address_id);
		    cb.url("http://www.shop.example/mobile/app_default_address").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 /**
	  * 
	  * 删除地址
	  */
	 public void Delete_address(String address_id) {
		 	// Deletes an address on the server; the local addlist still holds it until add_list
		 	// runs again.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {	                    
	            		Add_addressResponse jsonResponse = new Add_addressResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("删除地址JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     // The status is parsed but not checked, so listeners are notified whether
	                     // or not the deletion succeeded.
	                     userModel.this.OnMessageResponse(url, jo, status);
		        } catch (JSONException e) {
					e.printStackTrace();
				}            
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("address_id",address_id);
		    cb.url("http://www.shop.example/mobile/app_del_address").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 /**
	  * 
	  * 新增地址
	  */
	 public void add_address(String accept_name,String telphone,String idcard,String province,String city,String area,String address) {
		 	// Creates an address from the form values; every value is sent as a string, exactly as
		 	// given.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		Add_addressResponse jsonResponse = new Add_addressResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("设置新增地址JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // Listeners are told before the toast is shown, and only on a status
	                    	 // of 0.
	                    	 userModel.this.OnMessageResponse(url, jo, status); 
	                    	 ToastView toastview = new ToastView(mContext, "添加地址成功");
	     		         	toastview.show();
				} 
	                    
				} catch (JSONException e) {
					e.printStackTrace();
				} 
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("accept_name",accept_name);
		    // The phone number travels under the key "mobile" and the ID card under "Idcard";
		    // these key names must match the server.
		    params.put("mobile",telphone);
		    params.put("Idcard",idcard);
		    params.put("province",province);
		    params.put("city",city);
		    params.put("area",area);
		    params.put("address",address);
		    // This log line includes every address field except the ID card number.
		    Log.d("新增地址参数", accept_name+":"+telphone+":"+province+":"+city+":"+area+":"+address);
		    cb.url("http://www.shop.example/mobile/app_add_address").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
	  * 
	  * 修改地址
	  */
	 public void change_address(String accept_name,String telphone,String idcard,String province,String city,String area,String address,String address_id) {
		 	// Same fields as add_address plus address_id, which names the address to overwrite.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		Add_addressResponse jsonResponse = new Add_addressResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("修改地址JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // Only a successful update notifies and shows the success toast.
	                    	 userModel.this.OnMessageResponse(url, jo, status); 
	                    	 ToastView toastview = new ToastView(mContext, "修改地址成功");
	     		         	toastview.show();
				} 
	                    
				} catch (JSONException e) {
					e.printStackTrace();
				}  
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("accept_name",accept_name);
		    params.put("mobile",telphone);
		    params.put("Idcard",idcard);
		    params.put("province",province);
		    params.put("city",city);
		    params.put("area",area);
		    params.put("address",address);
		    // Sending address_id is what sets this apart from add_address.
		    params.put("address_id",address_id);
		    Log.d("修改地址参数", accept_name+":"+telphone+":"+province+":"+city+":"+area+":"+address_id);
		    cb.url("http://www.shop.example/mobile/app_up_address").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 
	 /**
	  * 
	  * 我的地址列表
	  */
	 public void add_list() {
		 	// Reloads the user's addresses into addlist, replacing anything confirmCart put there.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 AddListResponse jsonResponse = new AddListResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("地址列表", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 ArrayList<ADDLIST> adds=jsonResponse.data;
	                    	 Log.d("地址列表:size", adds.size()+"");
	                    	 if(adds != null && adds.size() > 0){
	                    		    // The list is cleared just before the copy, so a successful
	                    		    // reply with addresses replaces the old contents completely.
	                    		    Log.d("", adds.size()+"");	                   	       	 addlist.clear();
	                    	        for(int i = 0;i < adds.size();i++){               	          
	                    	          ADDLIST item = adds.get(i);                          
	                    	          addlist.add(item);               	         
	                    	        }
						} else {
							// A successful but empty reply clears the list, so a user with no
							// addresses sees none.
							addlist.clear();
						}
	                    }
	                     // The notification is sent on every status; after a failure addlist keeps
	                     // its previous contents.
	                     userModel.this.OnMessageResponse(url, jo, status);
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    cb.url("http://www.shop.example/mobile/app_my_address").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 
	 /**
	  * 
	  * 改变订单状态
	  */
	 public void change_order_status(String order_no,String status) {
		 	// Sends a new status for an order number, for example after payment. No local field
		 	// changes here.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 // AddListResponse is used only to read result.status; its data is
	            		 // ignored.
	            		 AddListResponse jsonResponse = new AddListResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("支付宝成功JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // Only success notifies, so a failed change is visible to callers
	                    	 // only because no notification arrives.
	                    	 userModel.this.OnMessageResponse(url, jo, status);
						}
	           } catch (JSONException e) {
					e.printStackTrace();
				}  
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("status",status);
		    // This is the method's order_no parameter, which hides the static field of the same
		    // name.
		    params.put("order_no",order_no);
		    cb.url("http://www.shop.example/mobile/app_change_order").type(JSONObject.class).params(
		            params);
		    Log.d("改变订单状态的参数", params.toString());
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 /**
	  * 
	  * 我的优惠券
	  */
	 public void app_counpons(String type) {
		 	// Loads the user's coupons of the given type into ticketlist.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 counponsResponse jsonResponse = new counponsResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("优惠券JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 ArrayList<TICKET> tickets= jsonResponse.data.ticket;
	                    	 Log.d("优惠券tickets：size", tickets.size()+"");
	                    	 // A non-empty result replaces ticketlist; a null or empty one clears
	                    	 // it.
	                    	 if(tickets != null && tickets.size() > 0){
	                    		    ticketlist.clear();
	                    	        for(int i = 0;i < tickets.size();i++){               	          
	                    	          TICKET item = tickets.get(i);                          
	                    	          ticketlist.add(item);               	         
	                    	        }
	                    	       
	                    	       
						} else {
							ticketlist.clear();
						}
	                    	 // Notification happens only on success; after a failure ticketlist is
	                    	 // unchanged.
	                    	 userModel.this.OnMessageResponse(url, jo, status);
	                     }  
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    // Passed through unchanged; this method does not check the allowed values.
		    params.put("type",type);
		    cb.url("http://www.shop.example/mobile/app_counpons").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
	  * 
	  * 优惠券计算
	  */
	 public void app_ticket_money(String ticket_id,String tax,String postage) {
		 	// Asks the server for the discount that a coupon gives, based on the tax and postage
		 	// strings sent with it.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 youhuiResponse jsonResponse = new youhuiResponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("优惠券计算JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // The amount is kept as the server's string and stored in the static
	                    	 // youhuiprice.
	                    	 youhuiprice=jsonResponse.data.promotion_money;
	                    
				} else {
					youhuiprice = "0";
				}
	                    // Listeners are notified in both cases, so after a failure they read "0".
	                    userModel.this.OnMessageResponse(url, jo, status);
		} catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("ticket_id",ticket_id);
		    params.put("tax",tax);
		    params.put("postage",postage);
		    cb.url("http://www.shop.example/mobile/app_ticket_money").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 /**
	  * 
	  * 订单详情
	  */
	 public void order_details(String order_id) {
		 	// Loads one order's details: order_status_data gets the whole payload and goods gets a
		 	// copy of its goods list.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		OrderDetailsReponse jsonResponse = new OrderDetailsReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("订单详情JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // The whole detail object is taken before its goods list is copied
	                    	 // out.
	                    	 order_status_data=jsonResponse.data;
	                    	 ArrayList<GOODSLIST_D> goodss= jsonResponse.data.goods;
	                    	
	                    	 // Non-empty goods replace the list; null or empty goods clear it.
	                    	 if(goodss != null && goodss.size() > 0){
	                    		    goods.clear();
	                    	        for(int i = 0;i < goodss.size();i++){               	          
	                    	        	GOODSLIST_D item = goodss.get(i);                          
	                    	        	goods.add(item);  
	                    	           
	                    	        }
						} else {
							goods.clear();
						}
	                    }
	                     // Runs on every status, so after a failure listeners see the previous
	                     // order_status_data and goods.
	                     userModel.this.OnMessageResponse(url, jo, status);
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("order_id",order_id);
		    cb.url("http://www.shop.example/mobile/app_order_details").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
	  * 
	  * 取消订单
	  */
	 public void order_cancel(String order_id) {
		 	// Cancels an order on the server. No local list is changed, so order lists must be
		 	// fetched again.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		 // OrderDetailsReponse is used here only to read the status.
	            		 OrderDetailsReponse jsonResponse = new OrderDetailsReponse();
	            		 jsonResponse.fromJson(jo);
	            		 Log.d("取消订单JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                    
	                     // Notifies without checking the status, so listeners cannot tell from
	                     // this call alone whether the cancel worked.
	                     userModel.this.OnMessageResponse(url, jo, status);
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("order_id",order_id);
		    cb.url("http://www.shop.example/mobile/app_cancel_order").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 
	 
	/**
	  * 
	  * 我的足迹
	  */
	 public void my_footprint() {
		 	// Refills footprints with the user's browsing history.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		FootPrintResponse jsonResponse = new FootPrintResponse();
	            		jsonResponse.fromJson(jo);
	            		Log.d("我的足迹JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // The list is read from data.footprint in the parsed response.
	                    	 ArrayList<FOOTPRINT> prints= jsonResponse.data.footprint;
	                    	 // Same rule as the other lists: a non-empty result replaces, null or
	                    	 // empty clears, and a non-zero status leaves the list unchanged.
	                    	 if(prints != null && prints.size() > 0){
	                    		    footprints.clear();
	                    	        for(int i = 0;i < prints.size();i++){               	          
	                    	        	FOOTPRINT item = prints.get(i);                          
	                    	        	footprints.add(item);  
	                    	           
	                    	        }
	                    	       
	                    	       
						} else {
							footprints.clear();
						}
	                     }  
	                     // Listeners are notified whatever the status.
	                     userModel.this.OnMessageResponse(url, jo, status); 
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    cb.url("http://www.shop.example/mobile/app_my_footprint").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 
	 
	 /**
	  * 
	  * 我的收藏
	  */
	 public void my_goods() {
		 	// Refills collectgoods with the user's favourite goods.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		CollectResponse jsonResponse = new CollectResponse();
	            		jsonResponse.fromJson(jo);
	            		Log.d("我的收藏JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     if(stateCode == 0){
	                    	 // This local variable hides the goods field, so the lines below work
	                    	 // only on the favourites from this response.
	                    	 ArrayList<COLLECTGOODS> goods= jsonResponse.data;
	                    	 if(goods != null && goods.size() > 0){
	                    		    collectgoods.clear();
	                    	        for(int i = 0;i < goods.size();i++){               	          
	                    	        	COLLECTGOODS item = goods.get(i);                          
	                    	        	collectgoods.add(item);  
	                    	           
	                    	        }
	                    	       
	                    	       
						} else {
							collectgoods.clear();
						}
	                     }  
	                     // Sent on every status, as in my_footprint.
	                     userModel.this.OnMessageResponse(url, jo, status); 
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    cb.url("http://www.shop.example/mobile/app_my_goods").type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }
	 /**
	  * 
	  * 我的评论
	  */
	 public void add_my_comments(String order_id,String goods_id,String contents,String point) {
		 	// Posts a comment and a point value for one goods item in an order; no local field
		 	// changes.
		 	BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status) {     
	            	userModel.this.callback(url, jo, status);
	            	try {
	            		CollectResponse jsonResponse = new CollectResponse();
	            		jsonResponse.fromJson(jo);
	            		Log.d("我的评论JSON", jo.toString());
	                     int stateCode = jsonResponse.result.status;
	                     // Any non-zero status shows the "image upload failed" toast, whatever the
	                     // server's actual reason.
	                     if(stateCode != 0){
	                    	 ToastView toastview = new ToastView(mContext, "图片上传失败！");
	     		         	toastview.show();
	                     }
	                     // Listeners are notified after the toast, whatever the status.
	                     userModel.this.OnMessageResponse(url, jo, status); 
		        } catch (JSONException e) {
					e.printStackTrace();
				}
                    
	        }
	        };
			Map<String, String> params = new HashMap<String, String>();
		    params.put("user_token",shared.getString("user_token", ""));
		    params.put("order_id", order_id);
		    params.put("goods_id", goods_id);
		    params.put("contents", contents);
		    params.put("point", point);
		    // The URL comes from the ApiInterface constant; every other request in this class uses
		    // a literal URL.
		    cb.url(ApiInterface.APP_ADD_COMMENTS).type(JSONObject.class).params(
		            params);
		    MyProgressDialog mDialog = new MyProgressDialog(mContext,
		            mContext.getResources().getString(R.string.hold_on));
		    aq.progress(mDialog.mDialog).ajax(cb);
		 
	    }

	 
}
