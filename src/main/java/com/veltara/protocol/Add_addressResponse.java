/*
 * Parses a reply into a status RESULT and an ORDER_INFO under data, and writes both back to JSON.
 * For a non-null input, fromJson always creates both objects, even when status or data is absent.
 * toJson leaves out either one only while it is null.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userReponse")
public class Add_addressResponse extends Model
{
	@Column(name = "result")
	public RESULT result;
	@Column(name = "data")
	public ORDER_INFO data;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{

		if (jsonObject != null)
		{
			RESULT item = new RESULT();
			item.fromJson(jsonObject.optJSONObject("status"));
			result = item;
			
			ORDER_INFO order_info = new ORDER_INFO();
			// When data is absent, order_info is still assigned; its fields then depend on
			// ORDER_INFO.fromJson handling null.
			order_info.fromJson(jsonObject.optJSONObject("data"));
			data = order_info;
		}
}

public JSONObject toJson() throws JSONException
{
	JSONObject localItemObject = new JSONObject();

	if (null != result)
	{
		localItemObject.put("status", result.toJson());
	}

	if (null != data) 
	{
		localItemObject.put("data", data.toJson());
	}


	return localItemObject;
}
}
