/*
 * Holds one promotion entry of the mall home page as nine string fields. fromJson fills them from
 * a JSON object and toJson turns them back into one under the same keys, so a fromJson then toJson
 * round trip keeps all nine.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//商城首页 优惠促销
@Table(name = "PROMOTION")
public class PROMOTION extends Model {

	//优惠促销图片
	@Column(name = "special_img")
	public String special_img;
	//商品ID
	@Column(name = "goods_id")
	public String goods_id;
	
	/**
	 * The field is named id, but both the column and the JSON key are g_id, which is kept apart
	 * from goods_id.
	 */
	@Column(name = "g_id")
	public String id;
	
	//原价
	@Column(name = "market_price")
	public String market_price;
	
	//商品图片
	@Column(name = "img")
	public String img;
	
	//售价
	@Column(name = "sell_price")
	public String sell_price;
	
	//促销价
	@Column(name = "promote_price")
	public String promote_price;
	
	//已买数量
	@Column(name = "total_num")
	public String total_num;
	
	@Column(name = "name")
	public String name;



	/**
	 * A missing key leaves the field as an empty string, since optString falls back to that; a
	 * null object leaves every field unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.goods_id = jsonObject.optString("goods_id");
			this.special_img = jsonObject.optString("special_img");
			this.id = jsonObject.optString("g_id");
			this.img = jsonObject.optString("img");
			this.sell_price = jsonObject.optString("sell_price");
			this.promote_price = jsonObject.optString("promote_price");
			this.total_num = jsonObject.optString("total_num");
			
			this.name = jsonObject.optString("name");
			this.market_price = jsonObject.optString("market_price");
		}
	}
	
	/**
	 * Fields still null, as on a new object never filled, are left out, because JSONObject.put
	 * with a null value stores no mapping.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("special_img", this.special_img);
		localItemObject.put("goods_id", this.goods_id);
		localItemObject.put("g_id", this.id);
		
		localItemObject.put("img", this.img);
		
		localItemObject.put("sell_price", this.sell_price);
		localItemObject.put("promote_price", this.promote_price);
		localItemObject.put("total_num", this.total_num);
		
		
		localItemObject.put("name", this.name);
		localItemObject.put("market_price", this.market_price);


		return localItemObject;
	}

}
