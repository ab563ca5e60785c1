/*
 * Converts a JSON object's "recommend_goods" array to and from a list of RECOMMEND_GOODS, handing
 * each element to that type's own fromJson and toJson.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods recommended to a new account; the list comes from "recommend_goods".
 */
@Table(name = "YOUHUIRDATA")
public class YOUHUIRDATA extends Model {

	public ArrayList<RECOMMEND_GOODS> recommend_goods = new ArrayList<RECOMMEND_GOODS>();

	/**
	 * Appends to the existing list rather than replacing it, so parsing twice into one instance
	 * duplicates items; null input or a missing or non-array "recommend_goods" leaves the list as
	 * it was.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			JSONArray subItemArray = jsonObject.optJSONArray("recommend_goods");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					RECOMMEND_GOODS subItem = new RECOMMEND_GOODS();
					// getJSONObject throws if an element is not an object, and the items before it
					// stay added.
					subItem.fromJson(subItemArray.getJSONObject(i));
					recommend_goods.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < recommend_goods.size(); i++) {
			itemJSONArray.put(recommend_goods.get(i).toJson());
		}
		// The key is written even when the list is empty, as an empty array.
		localItemObject.put("recommend_goods", itemJSONArray);
		return localItemObject;
	}
}
