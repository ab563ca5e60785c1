/*
 * Copies a freight entry's two strings, freight_name and delivery_code, between the fields and the
 * JSON keys of the same names.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FREIGHT")
public class FREIGHT extends Model{
	@Column(name = "freight_name")
	public String freight_name;	
	@Column(name = "delivery_code")
	public String delivery_code;	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
// A missing key gives an empty string. A null input leaves both fields untouched.
delivery_code=jsonObject.optString("delivery_code");
freight_name=jsonObject.optString("freight_name");
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("delivery_code",delivery_code);
localItemObject.put("freight_name",freight_name);
return localItemObject;
}
}
