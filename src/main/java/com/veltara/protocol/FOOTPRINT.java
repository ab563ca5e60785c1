/*
 * Flat model of one entry in a footprint list. fromJson copies nine string fields from JSON, and
 * toJson writes them back, each under its own name except sale.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FOOTPRINT")
public class FOOTPRINT extends Model{
	@Column(name = "goods_id")
	public String goods_id;	
	@Column(name = "market_price")
	public String market_price;	
	@Column(name = "name")
	public String name;	
	@Column(name = "promote_price")
	public String promote_price;	
	@Column(name = "img")
	public String img;	
	@Column(name = "sell_price")
	public String sell_price;	
	@Column(name = "sale")
	public String sale;	
	
	@Column(name = "createtime")
	public String createtime;	
	@Column(name = "user_id")
	public String user_id;	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
// A null input returns at once and keeps the earlier values. Otherwise every field is set, and an
// absent key gives an empty string.
if(jsonObject==null){return;}
goods_id=jsonObject.optString("goods_id");
market_price=jsonObject.optString("market_price");
name=jsonObject.optString("name");
promote_price=jsonObject.optString("promote_price");
img=jsonObject.optString("img");
sell_price=jsonObject.optString("sell_price");
createtime=jsonObject.optString("createtime");
user_id=jsonObject.optString("user_id");
// incoming data carries "sale" under the key "flag"
sale=jsonObject.optString("flag");

}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("goods_id",goods_id);
localItemObject.put("market_price",market_price);
localItemObject.put("name",name);
localItemObject.put("promote_price",promote_price);
localItemObject.put("img",img);

localItemObject.put("sell_price",sell_price);
// Written under "sale" rather than "flag". Passing this output back through fromJson therefore
// sets sale to an empty string.
localItemObject.put("sale",sale);

localItemObject.put("user_id",user_id);
localItemObject.put("createtime",createtime);
return localItemObject;
}


}
