/*
 * Converts a page of goods comments to and from JSON: "pagehtml" to a GOODS_PAGEHTML and each
 * "data" element to a GOODS_COMMENT_DATA, with toJson writing the same keys back.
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
 * A page of comments on a goods: the comments from "data" and their paging from "pagehtml".
 */
@Table(name = "GOODS_COMMENT")
public class GOODS_COMMENT extends Model {

	@Column(name = "pagehtml")
	public GOODS_PAGEHTML pagehtml;

	public ArrayList<GOODS_COMMENT_DATA> data = new ArrayList<GOODS_COMMENT_DATA>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// pagehtml is set to a new object for any non-null input, and its fromJson gets null
			// when the key is absent.
			GOODS_PAGEHTML _pagehtml = new GOODS_PAGEHTML();
			_pagehtml.fromJson(jsonObject.optJSONObject("pagehtml"));
			this.pagehtml = _pagehtml;
			JSONArray subItemArray = jsonObject.optJSONArray("data");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					GOODS_COMMENT_DATA subItem = new GOODS_COMMENT_DATA();
					subItem.fromJson(subItemArray.getJSONObject(i));
					// Comments are appended to data, so parsing into the same object again adds to
					// the earlier ones.
					data.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// pagehtml is only left out if it was never set, as when fromJson never ran with a
		// non-null object.
		if (pagehtml != null) {
			localItemObject.put("pagehtml", pagehtml.toJson());
		}
		for (int i = 0; i < data.size(); i++) {
			itemJSONArray.put(data.get(i).toJson());
		}
		// "data" is always written, as an empty array when there are no comments.
		localItemObject.put("data", itemJSONArray);
		return localItemObject;
	}
}
