/*
 * Holds one recommended product of the mall home page as eleven string fields. fromJson reads them
 * from a JSON object and toJson writes them back under the same eleven keys. Prices are kept as
 * text, and nothing here parses them.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//商城首页商品
@Table(name = "RECOMMEND_GOODS")
public class RECOMMEND_GOODS extends Model {

	
	//厂商地区
	@Column(name = "agency_name")
	public String agency_name;
	
	//成本价
	@Column(name = "cost_price")
	public String cost_price;
	
	//商品ID
	@Column(name = "goods_id")
	public String goods_id;
	
	//商品货号
	@Column(name = "goods_no")
	public String goods_no;
	
	//售价
	@Column(name = "sell_price")
	public String sell_price;
	
	//原价
	@Column(name = "market_price")
	public String market_price;
	
	//商品名字
	@Column(name = "name")
	public String name;
	
	//促销价
	@Column(name = "promote_price")
	public String promote_price;
	
	//已买数量
	@Column(name = "pay_no")
	public String pay_no;
	
	//商品描述
	@Column(name = "desc")
	public String desc;
	
	//商品图片
	@Column(name = "img")
	public String img;

	/**
	 * optString turns a missing key into an empty string and a numeric value into its text, so a
	 * price of 12.5 becomes "12.5"; a null object leaves all fields as they were.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.agency_name = jsonObject.optString("agency_name");
			this.cost_price = jsonObject.optString("cost_price");
			this.sell_price = jsonObject.optString("sell_price");
			this.goods_id = jsonObject.optString("goods_id");
			this.goods_no = jsonObject.optString("goods_no");
			this.market_price = jsonObject.optString("market_price");
			this.name = jsonObject.optString("name");
			this.promote_price = jsonObject.optString("promote_price");
			this.pay_no = jsonObject.optString("pay_no");
			this.desc = jsonObject.optString("desc");
			this.img = jsonObject.optString("img");
		}
	}
	
	/**
	 * JSONObject.put drops null fields, so only an object that has gone through fromJson, where
	 * every field becomes non-null, writes all eleven keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("agency_name", this.agency_name);
		localItemObject.put("cost_price", this.cost_price);
		
		localItemObject.put("goods_id", this.goods_id);
		localItemObject.put("goods_no", this.goods_no);
		
		localItemObject.put("sell_price", this.sell_price);
		localItemObject.put("market_price", this.market_price);
		
		
		localItemObject.put("name", this.name);
		localItemObject.put("promote_price", this.promote_price);
		localItemObject.put("pay_no", this.pay_no);
		
		
		localItemObject.put("desc", this.desc);
		localItemObject.put("img", this.img);


		return localItemObject;
	}

}
