/*
 * Converts a version-check reply between JSON and fields: the "data" array becomes VERSION_DATA
 * items and the "result" object a RESULT, each through that type's own fromJson and toJson.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of app_version: the RESULT from "result" and the VERSION_DATA list from "data".
 */
@Table(name = "checkversionResponse")
public class checkversionResponse extends Model {

	@Column(name = "result")
	public RESULT result;

	public ArrayList<VERSION_DATA> data = new ArrayList<VERSION_DATA>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Items are appended to the existing list, so parsing into a reused instance adds to
			// the entries it already holds.
			JSONArray subItemArray = jsonObject.optJSONArray("data");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					VERSION_DATA subItem = new VERSION_DATA();
					subItem.fromJson(subItemArray.getJSONObject(i));
					data.add(subItem);
				}
			}
			// A new RESULT replaces the field even when "result" is absent or not an object;
			// optJSONObject then gives null, and that null is what RESULT.fromJson receives.
			RESULT result = new RESULT();
			result.fromJson(jsonObject.optJSONObject("result"));
			this.result = result;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// A null result is left out of the output, while "data" is always written, as an empty
		// array when the list is empty.
		if (result != null) {
			localItemObject.put("result", result.toJson());
		}
		for (int i = 0; i < data.size(); i++) {
			itemJSONArray.put(data.get(i).toJson());
		}
		localItemObject.put("data", itemJSONArray);
		return localItemObject;
	}
}
