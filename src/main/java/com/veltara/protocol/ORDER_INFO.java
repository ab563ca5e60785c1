/*
 * Holds the summary of an order as six text fields read from and written to JSON keys of the same
 * names; ORDER_DATA creates it from its nested data object.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {

	@Column(name = "order_amount")
	public String order_amount;

	@Column(name = "goods_sum")
	public String goods_sum;

	@Column(name = "num")
	public String num;

	/**
	 * The key is spelled goodsTax in camel case, unlike the other snake_case keys, and both
	 * directions use that exact spelling.
	 */
	@Column(name = "goodsTax")
	public String goodsTax;

	@Column(name = "order_no")
	public String order_no;

	@Column(name = "order_id")
	public String order_id;

	/**
	 * A null argument, which ORDER_DATA passes when data is missing, leaves all six fields null;
	 * otherwise absent keys become "".
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}

		this.order_amount = localJSONObject.optString("order_amount");
		this.goods_sum = localJSONObject.optString("goods_sum");
		this.num = localJSONObject.optString("num");
		this.goodsTax = localJSONObject.optString("goodsTax");
		this.order_no = localJSONObject.optString("order_no");
		this.order_id = localJSONObject.optString("order_id");

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("order_amount", this.order_amount);
		localItemObject.put("goods_sum", this.goods_sum);
		localItemObject.put("num", this.num);
		localItemObject.put("goodsTax", this.goodsTax);
		localItemObject.put("order_no", this.order_no);
		localItemObject.put("order_id", this.order_id);

		return localItemObject;
	}
}
