/*
 * Carries an order summary (goods total, count, tax, order number and id) stored in the ORDER_INFO
 * table. It converts to and from JSON using the same five keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_INFO")
public class ADD_LIST extends Model 
{
	/**
	 * Amounts stay strings exactly as sent, so totals and tax must be parsed before any
	 * arithmetic.
	 */
	@Column(name = "goods_sum")
	public String goods_sum;
	@Column(name = "num")
	public String num;
	@Column(name = "goodsTax")
	public String goodsTax;
	@Column(name = "order_no")
	public String order_no;
	@Column(name = "order_id")
	public String order_id;
	
	
	/**
	 * Missing keys become empty strings; a null object changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			goods_sum = jsonObject.optString("goods_sum");
			num = jsonObject.optString("num");
			goodsTax = jsonObject.optString("goodsTax");
			order_no = jsonObject.optString("order_no");
			order_id = jsonObject.optString("order_id");
		}
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_sum", goods_sum);
		localItemObject.put("num", num);
		localItemObject.put("goodsTax", goodsTax);
		localItemObject.put("order_no", order_no);
		localItemObject.put("order_id", order_id);
		
		return localItemObject;
	}
}
