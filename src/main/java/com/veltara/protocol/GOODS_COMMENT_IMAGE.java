/*
 * Wraps a single "img" string, read from and written to the key of that name. GOODS_COMMENT_DATA
 * builds one per element of its "images" array.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_COMMENT_IMAGE")
public class GOODS_COMMENT_IMAGE extends Model{
	@Column(name = "img")
	public String img;	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
// A missing key gives an empty string; a null input leaves img unchanged.
img=jsonObject.optString("img");
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("img",img);
return localItemObject;
}
}
