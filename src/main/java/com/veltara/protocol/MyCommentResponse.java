/*
 * Parses a response object into a list of GOODS_COMMENT_DATA entries from its data array plus a
 * RESULT from its result object, and rebuilds that shape in toJson by delegating each element to
 * its own toJson.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CommentResponse")
public class MyCommentResponse extends Model{

	public ArrayList<GOODS_COMMENT_DATA> data=new ArrayList<GOODS_COMMENT_DATA>();
	
	@Column(name = "result")
	public RESULT result;

	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}
		// data数组转化
		JSONArray subItemArray = localJSONObject.optJSONArray("data");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject throws if an element is not an object, ending the parse with
				// earlier entries already added and result not yet set.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				GOODS_COMMENT_DATA subItem = new GOODS_COMMENT_DATA();
				subItem.fromJson(subItemObject);
				this.data.add(subItem);
			}
		}
		// result对象转化
		RESULT result = new RESULT();
		result.fromJson(localJSONObject.optJSONObject("result"));
		this.result = result;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// result
		if (this.result != null) {
			localItemObject.put("result", this.result.toJson());
		}
		// data
		for (int i = 0; i < this.data.size(); i++) {
			GOODS_COMMENT_DATA itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);
		return localItemObject;
	}
}
