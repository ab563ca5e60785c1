/*
 * Model of one goods row in a list, with eleven string fields. Each field is copied from and to
 * the JSON key of the same name, so a fromJson-then-toJson round trip keeps every value that was
 * present.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODSLIST")
public class GOODSLIST extends Model{
	@Column(name = "is_promoted")
	public String is_promoted;
	@Column(name = "agency_id")
	public String agency_id;	
	/**
	 * goods_nums and goods_number are separate fields, each read only from its own key.
	 */
	@Column(name = "goods_nums")
	public String goods_nums;	
	@Column(name = "img")
	public String img;	
	@Column(name = "market_price")
	public String market_price;	
	@Column(name = "name")
	public String name;	
	/**
	 * The key is "promoted_price", unlike the "promote_price" key read by GOODS and FOOTPRINT; a
	 * reply using the other spelling leaves this field empty.
	 */
	@Column(name = "promoted_price")
	public String promoted_price;	
	@Column(name = "sell_price")
	public String sell_price;	
	@Column(name = "seller_id")
	public String seller_id;	
	@Column(name = "goods_id")
	public String goods_id;	
	@Column(name = "goods_number")
	public String goods_number;	
	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
// A null input returns before any assignment and keeps the earlier values. Otherwise each absent
// key leaves its field as an empty string, and toJson then writes it back. For example, a reply
// without "seller_id" comes out as "seller_id":"".
if(jsonObject==null){return;}

agency_id=jsonObject.optString("agency_id");
goods_nums=jsonObject.optString("goods_nums");
img=jsonObject.optString("img");
market_price=jsonObject.optString("market_price");
name=jsonObject.optString("name");
promoted_price=jsonObject.optString("promoted_price");
sell_price=jsonObject.optString("sell_price");
seller_id=jsonObject.optString("seller_id");
goods_id=jsonObject.optString("goods_id");
goods_number=jsonObject.optString("goods_number");
is_promoted=jsonObject.optString("is_promoted");
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("is_promoted",is_promoted);
localItemObject.put("agency_id",agency_id);
localItemObject.put("goods_nums",goods_nums);
localItemObject.put("img",img);
localItemObject.put("market_price",market_price);
localItemObject.put("name",name);
localItemObject.put("promoted_price",promoted_price);
localItemObject.put("sell_price",sell_price);
localItemObject.put("seller_id",seller_id);
localItemObject.put("goods_id",goods_id);
localItemObject.put("goods_number",goods_number);
return localItemObject;
}
}
