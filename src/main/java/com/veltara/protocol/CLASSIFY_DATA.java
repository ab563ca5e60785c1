/*
 * Carries both category levels from one JSON object: CategoryNo1 entries go to one list and
 * CategoryNo2 entries to the other, each element parsed by its own class. Neither list has a
 * @Column annotation, and toJson rebuilds both arrays from the lists.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 分类数据
 */
@Table(name = "CLASSIFY_DATA")
public class CLASSIFY_DATA extends Model {

	/** 一级类名 */
	public ArrayList<CATEGORYNO1> CategoryNo1 = new ArrayList<CATEGORYNO1>();

	/** 二级类名 */
	public ArrayList<CATEGORYNO2> CategoryNo2 = new ArrayList<CATEGORYNO2>();

	/** 服务器返回字段开始 */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {

			// A missing or non-array key skips its loop; entries that are found are appended
			// rather than swapped in, so a second fromJson call doubles each list.
			JSONArray jrr = jsonObj.optJSONArray("CategoryNo1");
			if (jrr != null) {
				for (int i = 0; i < jrr.length(); i++) {
					JSONObject ge = jrr.getJSONObject(i);
					CATEGORYNO1 mage = new CATEGORYNO1();
					mage.fromJson(ge);
					CategoryNo1.add(mage);
				}
			}

			JSONArray jvv = jsonObj.optJSONArray("CategoryNo2");
			if (jvv != null) {
				for (int i = 0; i < jvv.length(); i++) {
					JSONObject ge = jvv.getJSONObject(i);
					CATEGORYNO2 mage = new CATEGORYNO2();
					mage.fromJson(ge);
					CategoryNo2.add(mage);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		JSONArray itemJSONArray = new JSONArray();

		for (int i = 0; i < CategoryNo1.size(); i++) {
			CATEGORYNO1 itemData = CategoryNo1.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("CategoryNo1", itemJSONArray);
		// A new array is required here: the previous one is already stored under CategoryNo1, and
		// reusing it would put the second-level items into that same array, so both keys would
		// hold every entry.
		itemJSONArray = new JSONArray();
		
		for (int i = 0; i < CategoryNo2.size(); i++) {
			CATEGORYNO2 itemData = CategoryNo2.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("CategoryNo2", itemJSONArray);

		return localItemObject;
	}
}
