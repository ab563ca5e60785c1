/*
 * Flat model for an ORDER_GOODS row of fourteen string fields covering the order, the seller and
 * the goods; fromJson and toJson map each field to a JSON key of identical name, so a parsed
 * object serialises back under the same keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_GOODS")
public class ORDER_GOODS extends Model {

	@Column(name = "order_id")
	public String order_id;

	/**
	 * goods_array is read with optString, so a nested JSON array or object arrives as its JSON
	 * text, and toJson writes that text back as a string, not as an array.
	 */
	@Column(name = "goods_array")
	public String goods_array;

	@Column(name = "seller_name")
	public String seller_name;

	@Column(name = "seller_logo")
	public String seller_logo;

	/**
	 * goods_nums and goods_number come from two separate keys; nothing here keeps them equal.
	 */
	@Column(name = "goods_nums")
	public String goods_nums;

	@Column(name = "img")
	public String img;

	@Column(name = "market_price")
	public String market_price;

	@Column(name = "name")
	public String name;

	@Column(name = "promote_price")
	public String promote_price;

	@Column(name = "sell_price")
	public String sell_price;

	@Column(name = "seller_id")
	public String seller_id;

	@Column(name = "goods_id")
	public String goods_id;

	@Column(name = "goods_number")
	public String goods_number;

	@Column(name = "goods_price")
	public String goods_price;

	/**
	 * optString cannot throw, so despite the declared JSONException the body always completes once
	 * the argument is non-null, leaving every field non-null.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}

		this.seller_logo = localJSONObject.optString("seller_logo");
		this.order_id = localJSONObject.optString("order_id");
		this.goods_array = localJSONObject.optString("goods_array");
		this.goods_nums = localJSONObject.optString("goods_nums");
		this.seller_name = localJSONObject.optString("seller_name");
		this.img = localJSONObject.optString("img");
		this.market_price = localJSONObject.optString("market_price");
		this.name = localJSONObject.optString("name");
		this.promote_price = localJSONObject.optString("promote_price");
		this.sell_price = localJSONObject.optString("sell_price");
		this.seller_id = localJSONObject.optString("seller_id");
		this.goods_id = localJSONObject.optString("goods_id");
		this.goods_number = localJSONObject.optString("goods_number");
		this.goods_price = localJSONObject.optString("goods_price");

	}

	/**
	 * A new object is built on every call; fields still null on a fresh instance are dropped,
	 * because put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", this.order_id);
		localItemObject.put("goods_array", this.goods_array);
		localItemObject.put("seller_name", this.seller_name);
		localItemObject.put("seller_logo", this.seller_logo);
		localItemObject.put("goods_nums", this.goods_nums);
		localItemObject.put("img", this.img);
		localItemObject.put("market_price", this.market_price);
		localItemObject.put("name", this.name);
		localItemObject.put("promote_price", this.promote_price);
		localItemObject.put("sell_price", this.sell_price);
		localItemObject.put("seller_id", this.seller_id);
		localItemObject.put("goods_id", this.goods_id);
		localItemObject.put("goods_number", this.goods_number);
		localItemObject.put("goods_price", this.goods_price);

		return localItemObject;
	}
}
