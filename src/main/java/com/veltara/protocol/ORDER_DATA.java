/*
 * Wraps one ORDER_INFO under the JSON key data, delegating both parsing and serialising to it.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_DATA")
public class ORDER_DATA extends Model {

	@Column(name = "data")
	public ORDER_INFO data;

	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}

		// order_info对象转化
		ORDER_INFO data = new ORDER_INFO();
		// optJSONObject yields null when data is missing or not an object, and ORDER_INFO.fromJson
		// then returns early, so this.data becomes an ORDER_INFO whose fields are all null.
		data.fromJson(localJSONObject.optJSONObject("data"));
		this.data = data;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// data
		if (this.data != null) {
			localItemObject.put("data", this.data.toJson());
		}
		return localItemObject;
	}
}
