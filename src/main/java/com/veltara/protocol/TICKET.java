/*
 * Holds one user coupon as twenty-three string fields, filled from a JSON object by fromJson and
 * written back by toJson under the same keys. Flags, times, the face value and the type code are
 * all kept as raw text, and no field is parsed or checked here. TICKETDATA and
 * USER_ORDER_CONFIRM_DATA build lists of these objects by calling fromJson once per array element
 * and toJson once per stored ticket.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//用户优惠券
@Table(name = "TICKET")
public class TICKET extends Model {

	//优惠卷名字
	@Column(name = "name")
	public String name;
	
	//优惠卷卡号
	@Column(name = "card_name")
	public String card_name;
	
	//优惠卷密码
	@Column(name = "card_pwd")
	public String card_pwd;
	
	//起始时间
	@Column(name = "start_time")
	public String start_time;
	
	//到期时间
	@Column(name = "end_time")
	public String end_time;
	
	//激活时间
	@Column(name = "active_time")
	public String active_time;
	
	//优惠卷面额
	@Column(name = "value")
	public String value;
	
	//优惠券图片
	@Column(name = "img")
	public String img;
	
	//优惠卷类型，1现金卷，2商品兑换卷，3消费赠卷
	@Column(name = "type")
	public String type;
	
	//是否删除
	@Column(name = "is_del")
	public String is_del;
	
	//优惠卷使用条件
	@Column(name = "condition")
	public String condition;
	
	//是否关闭
	@Column(name = "is_close")
	public String is_close;
	
	//使用该优惠卷的用户id
	@Column(name = "user_id")
	public String user_id;
	
	//使用该优惠卷的用户名字
	@Column(name = "username")
	public String username;
	
	//使用该优惠卷的订单id
	@Column(name = "order_id")
	public String order_id;
	
	//是否已使用
	@Column(name = "is_used")
	public String is_used;
	
	//是否已发送
	@Column(name = "is_send")
	public String is_send;
	
	//领取时间
	@Column(name = "collection_time")
	public String collection_time;
	
	//使用时间
	@Column(name = "usage_time")
	public String usage_time;
	
	//优惠卷编号
	@Column(name = "ticket_id")
	public String ticket_id;
	
	//优惠卷使用有效期
	@Column(name = "t_limit")
	public String t_limit;
	
	//商家id
	@Column(name = "seller_id")
	public String seller_id;
	
	//商家商店名字
	@Column(name = "shop_name")
	public String shop_name;
	
	

	/**
	 * Every key goes through optString, so an absent key stores an empty string and a number such
	 * as a face value of 50 is stored as "50"; when jsonObject is null the method returns with all
	 * fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.name = jsonObject.optString("name");
			this.card_name = jsonObject.optString("card_name");
			this.card_pwd = jsonObject.optString("card_pwd");
			this.start_time = jsonObject.optString("start_time");
			this.end_time = jsonObject.optString("end_time");
			this.active_time = jsonObject.optString("active_time");
			this.value = jsonObject.optString("value");
			this.img = jsonObject.optString("img");
			// The type code is copied as text without any check against the listed kinds, so a
			// value such as "4" is kept as it is.
			this.type = jsonObject.optString("type");
			this.is_del = jsonObject.optString("is_del");
			this.condition = jsonObject.optString("condition");
			this.is_close = jsonObject.optString("is_close");
			
			
			// user_id, username and order_id are read from the coupon's own object, not from any
			// enclosing user or order data.
			this.user_id = jsonObject.optString("user_id");
			this.username = jsonObject.optString("username");
			
			this.order_id = jsonObject.optString("order_id");
			this.is_used = jsonObject.optString("is_used");
			this.is_send = jsonObject.optString("is_send");
		
			// Times are copied as the strings received; no date format is assumed or parsed.
			this.collection_time = jsonObject.optString("collection_time");
			this.usage_time = jsonObject.optString("usage_time");
			this.ticket_id = jsonObject.optString("ticket_id");
			this.t_limit = jsonObject.optString("t_limit");
			this.seller_id = jsonObject.optString("seller_id");
			this.shop_name = jsonObject.optString("shop_name");
			



		}
	}
	
	/**
	 * Key order here differs from fromJson but JSONObject is unordered.
	 */
	public JSONObject toJson() throws JSONException {
		// A field that is still null, as on a TICKET created but never filled, is skipped because
		// JSONObject.put removes the key for a null value; after fromJson every field is non-null
		// and all twenty-three keys are written.
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("name", this.name);
		localItemObject.put("card_name", this.card_name);
		localItemObject.put("card_pwd", this.card_pwd);
		localItemObject.put("start_time", this.start_time);
		localItemObject.put("end_time", this.end_time);
		localItemObject.put("active_time", this.active_time);
		localItemObject.put("value", this.value);
		localItemObject.put("img", this.img);
		localItemObject.put("type", this.type);
		localItemObject.put("is_del", this.is_del);
		localItemObject.put("condition", this.condition);
		localItemObject.put("is_close", this.is_close);
		
	
		localItemObject.put("username", this.username);
		localItemObject.put("user_id", this.user_id);
		localItemObject.put("order_id", this.order_id);
		localItemObject.put("is_used", this.is_used);
		localItemObject.put("is_send", this.is_send);
		
		
		localItemObject.put("collection_time", this.collection_time);
		localItemObject.put("usage_time", this.usage_time);
		localItemObject.put("ticket_id", this.ticket_id);
		localItemObject.put("t_limit", this.t_limit);
		localItemObject.put("seller_id", this.seller_id);
		localItemObject.put("shop_name", this.shop_name);

		return localItemObject;
		
		
		
		
	}

	
	
	
}
