/*
 * Holds the two paging values of a footprint reply, total and goods_num, as strings. Each is
 * copied to and from the JSON key of the same name.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FOOTPAGES")
public class FOOTPAGES extends Model{
	@Column(name = "total")
	public String total;	
	@Column(name = "goods_num")
	public String goods_num;	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
// optString returns an empty string for a missing key, so after a non-null input neither field is
// null.
goods_num=jsonObject.optString("goods_num");
total=jsonObject.optString("total");
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("goods_num",goods_num);
localItemObject.put("total",total);
return localItemObject;
}
}
