/*
 * Holds one favourited goods item with five text fields, filled by fromJson from a server object
 * and written back by toJson under the same keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 收藏商品
 */
@Table(name = "COLLECTGOODS")
public class COLLECTGOODS extends Model {

	/** 商品ID */
	@Column(name = "goods_id")
	public String goods_id;

	/** 市场价 */
	@Column(name = "market_price")
	public String market_price;

	/** 名称 */
	@Column(name = "name")
	public String name;

	/** 图片 */
	@Column(name = "img")
	public String img;

	/** 销售价 */
	@Column(name = "sell_price")
	public String sell_price;

	/** 服务器返回字段开始 */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			// Prices are kept as the strings received; a missing key gives an empty string, and a
			// null object leaves all fields null.
			goods_id = jsonObj.optString("goods_id");

			market_price = jsonObj.optString("market_price");

			name = jsonObj.optString("name");

			img = jsonObj.optString("img");

			sell_price = jsonObj.optString("sell_price");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();


		// Fields still null are left out of the output because put drops null values.
		localItemObject.put("goods_id", goods_id);

		localItemObject.put("market_price", market_price);

		localItemObject.put("name", name);

		localItemObject.put("img", img);

		localItemObject.put("sell_price", sell_price);

		return localItemObject;
	}
}
