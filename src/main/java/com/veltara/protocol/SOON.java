package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods of the time sale that go on sale soon. The goods list comes from "goods".
 */
@Table(name = "SOON")
public class SOON extends Model {

	public ArrayList<GOODS> goods = new ArrayList<GOODS>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			JSONArray subItemArray = jsonObject.optJSONArray("goods");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					GOODS subItem = new GOODS();
					subItem.fromJson(subItemArray.getJSONObject(i));
					goods.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < goods.size(); i++) {
			itemJSONArray.put(goods.get(i).toJson());
		}
		localItemObject.put("goods", itemJSONArray);
		return localItemObject;
	}
}
