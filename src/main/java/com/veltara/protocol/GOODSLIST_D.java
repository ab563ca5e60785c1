/*
 * Same mapping as GOODSLIST with one more string, price, read from and written to the "price" key.
 * The two classes share no code, so a key changed in one is not seen by the other.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODSLIST_D")
public class GOODSLIST_D extends Model{
	@Column(name = "is_promoted")
	public String is_promoted;	
	
	@Column(name = "agency_id")
	public String agency_id;	
	@Column(name = "goods_nums")
	public String goods_nums;	
	@Column(name = "img")
	public String img;	
	@Column(name = "market_price")
	public String market_price;	
	@Column(name = "name")
	public String name;	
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
	/**
	 * The only field not present in GOODSLIST.
	 */
	@Column(name = "price")
	public String price;	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
// A null input keeps the earlier values. Otherwise all twelve fields are reassigned, and absent
// keys give empty strings.
if(jsonObject==null){return;}
price=jsonObject.optString("price");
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
/**
 * Writes every field. One left null, as on an object built without fromJson, is dropped from the
 * output rather than written as null.
 */
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("price",price);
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
