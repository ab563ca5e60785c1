/*
 * Maps an order-list response to and from JSON. fromJson turns each element of the "data" array
 * into a USER_ORDER_DATA and reads the result part from the "status" key. toJson writes the list
 * back and puts the result under that same "status" key.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userOrderReponse")
public class userOrderReponse extends Model {
	/**
	 * Unlike result, this list has no column annotation. It starts empty rather than null, so
	 * toJson can loop over it without a null check.
	 */
	public ArrayList<USER_ORDER_DATA> data = new ArrayList<USER_ORDER_DATA>();
	@Column(name = "result")
	public RESULT result;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			JSONArray subItemArray = jsonObject.optJSONArray("data");
			if (subItemArray != null) {
				// Items are appended to whatever the list already holds, so two fromJson calls on
				// one instance keep both batches.
				for (int i = 0; i < subItemArray.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object, which
					// stops the parse partway through the list.
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					USER_ORDER_DATA subItem = new USER_ORDER_DATA();
					subItem.fromJson(subItemObject);
					data.add(subItem);
				}
			}
			RESULT _result = new RESULT();
			_result.fromJson(jsonObject.optJSONObject("status"));
			this.result = _result;
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			USER_ORDER_DATA itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// The "data" key is always written, as an empty array when the list is empty.
		localItemObject.put("data", itemJSONArray);
		if (this.result != null)

			localItemObject.put("status", result.toJson());
		return localItemObject;
	}
}
