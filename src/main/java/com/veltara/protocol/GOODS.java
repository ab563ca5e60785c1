/*
 * Model of one goods item: string fields plus a list of CATEGORY entries. fromJson copies each
 * string from the key of the same name and appends one CATEGORY per element of the "category"
 * array. toJson writes the strings back under those keys, plus a "category" array rebuilt from the
 * list.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS")
public class GOODS extends Model{
	@Column(name = "goods_id")
	public String goods_id;	
	
	@Column(name = "p_id")
	public String p_id;
	@Column(name = "remain_num")
	public String remain_num;
	@Column(name = "end_time")
	public String end_time;
	@Column(name = "total_num")
	public String total_num;
	@Column(name = "start_time")
	public String start_time;
	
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
	@Column(name = "description")
	public String description;	
	@Column(name = "flag")
	public String flag;	
	@Column(name = "special_img")
	public String special_img;	
	
	/**
	 * Not a Column. It is filled only by fromJson, which appends, so using one GOODS object for
	 * two parses keeps the first call's categories.
	 */
	public ArrayList<CATEGORY> category=new ArrayList<CATEGORY>();	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
int i;
JSONObject subItemObject;
// Values stay strings even for prices, counts and times, and a missing key gives an empty string
// rather than null.
end_time=jsonObject.optString("end_time");
special_img=jsonObject.optString("special_img");
goods_id=jsonObject.optString("goods_id");
market_price=jsonObject.optString("market_price");
name=jsonObject.optString("name");
promote_price=jsonObject.optString("promote_price");
p_id=jsonObject.optString("p_id");
img=jsonObject.optString("img");
remain_num=jsonObject.optString("remain_num");
sell_price=jsonObject.optString("sell_price");
start_time=jsonObject.optString("start_time");
total_num=jsonObject.optString("total_num");
description=jsonObject.optString("description");
flag=jsonObject.optString("flag");
JSONArray subItemArray = jsonObject.optJSONArray("category");
CATEGORY subItemData_category;
// Without a "category" array, the list keeps its earlier contents. An element that is not a JSON
// object makes getJSONObject throw, ending the parse after the categories already added.
if(subItemArray!=null){
	 for (i = 0; i < subItemArray.length(); i++) {
	   subItemObject = subItemArray.getJSONObject(i);
	   subItemData_category=new CATEGORY();
	   subItemData_category.fromJson(subItemObject);
	   category.add(subItemData_category);
	}}
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
int i;
// The array is created before the loop, so "category" is always written, as [] when the list is
// empty.
JSONArray itemJSONArray = new JSONArray();
JSONObject itemJSONObject;
// Null strings, as on a GOODS never filled by fromJson, are left out, because put with a null
// value removes the key.
localItemObject.put("special_img",special_img);
localItemObject.put("end_time",end_time);
localItemObject.put("goods_id",goods_id);
localItemObject.put("market_price",market_price);
localItemObject.put("p_id",p_id);
localItemObject.put("name",name);
localItemObject.put("promote_price",promote_price);
localItemObject.put("remain_num",remain_num);
localItemObject.put("sell_price",sell_price);
localItemObject.put("start_time",start_time);
localItemObject.put("total_num",total_num);
localItemObject.put("img",img);
localItemObject.put("description",description);
localItemObject.put("flag",flag);
CATEGORY itemData_category;
for(i=0;i<category.size();i++)
{
 itemData_category= category.get(i);
 itemJSONObject=itemData_category.toJson();
 itemJSONArray.put(itemJSONObject);
}
localItemObject.put("category",itemJSONArray);
return localItemObject;
}
}
