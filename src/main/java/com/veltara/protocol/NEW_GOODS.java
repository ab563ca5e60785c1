/*
 * Represents one NEW_GOODS row of eleven string fields, filled key for key from a JSON object by
 * fromJson and written back under the same keys by toJson.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "NEW_GOODS")
public class NEW_GOODS extends Model{

	@Column(name = "agency_name")
	public String agency_name;

	/**
	 * Prices are kept as text: optString turns a JSON number 12 into "12", and toJson then writes
	 * the string "12", not a number, so readers of the output must parse it.
	 */
	@Column(name = "cost_price")
	public String cost_price;

	@Column(name = "goods_id")
	public String goods_id;
	
	@Column(name = "goods_no")
	public String goods_no;

	@Column(name = "sell_price")
	public String sell_price;

	@Column(name = "market_price")
	public String market_price;

	@Column(name = "name")
	public String name;

	@Column(name = "promote_price")
	public String promote_price;

	@Column(name = "pay_no")
	public String pay_no;

	@Column(name = "desc")
	public String desc;

	@Column(name = "img")
	public String img;


	/**
	 * Every key is read with optString, which never throws and yields "" for an absent key, so one
	 * missing price does not stop the others being read.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}

		this.agency_name = localJSONObject.optString("agency_name");
		this.cost_price = localJSONObject.optString("cost_price");
		this.goods_id = localJSONObject.optString("goods_id");
		this.goods_no = localJSONObject.optString("goods_no");
		this.sell_price = localJSONObject.optString("sell_price");
		this.market_price = localJSONObject.optString("market_price");
		this.name = localJSONObject.optString("name");
		this.promote_price = localJSONObject.optString("promote_price");
		this.pay_no = localJSONObject.optString("pay_no");
		this.desc = localJSONObject.optString("desc");
		this.img = localJSONObject.optString("img");
	}

	/**
	 * The put order differs from fromJson's read order, which has no effect because JSON object
	 * keys are unordered; a null field simply drops its key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("agency_name",agency_name);
		localItemObject.put("cost_price", this.cost_price);
		localItemObject.put("sell_price", this.sell_price);
		localItemObject.put("goods_id", this.goods_id);
		localItemObject.put("goods_no", this.goods_no);
		localItemObject.put("market_price", this.market_price);
		localItemObject.put("name", this.name);
		localItemObject.put("promote_price", this.promote_price);
		localItemObject.put("pay_no", this.pay_no);
		localItemObject.put("desc", this.desc);
		localItemObject.put("img", this.img);
		return localItemObject;
	}
}
