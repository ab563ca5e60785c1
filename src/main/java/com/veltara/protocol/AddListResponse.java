/*
 * Parses an address-list reply: a status object under status and an array of ADDLIST entries under
 * data. fromJson appends to data without clearing it, so parsing twice into one instance doubles
 * the list. toJson writes data as an array even when it is empty.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userReponse")
public class AddListResponse extends Model 
{
	@Column(name = "result")
	public RESULT result;
	public ArrayList<ADDLIST> data = new ArrayList<ADDLIST>();
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		
		if (jsonObject != null)
		{
			RESULT item = new RESULT();
			// Whenever jsonObject is non-null, result is set even if status is missing; what it
			// then holds depends on RESULT.fromJson.
			item.fromJson(jsonObject.optJSONObject("status"));
			result = item;
			
			JSONArray subItemArray = jsonObject.optJSONArray("data");
			
			if (subItemArray != null) 
			{
				for (int i = 0; i < subItemArray.length(); i++) 
				{
					// getJSONObject throws JSONException if an element is not an object. The parse
					// then stops with earlier entries already added.
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					ADDLIST subItem = new ADDLIST();
					subItem.fromJson(subItemObject);
					data.add(subItem);
				}
			}
			
		}
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		
		if (null != result)
		{
			localItemObject.put("status", result.toJson());
		}
		for (int i = 0; i < data.size(); ++i)
		{
			ADDLIST itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);
		return localItemObject;
	}
	
	
	
}
