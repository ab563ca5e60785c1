/*
 * Stores an image and url pair as an INDEX_SLIDE row and copies it to and from a JSON object with
 * the keys img and url.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "INDEX_SLIDE")
public class INDEX_SLIDE extends Model {

	@Column(name = "img")
	public String img;

	@Column(name = "url")
	public String url;

	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}
		this.img = localJSONObject.optString("img");
		this.url = localJSONObject.optString("url");
	}

	/**
	 * Returns a new object on each call; a field that was never filled (still null) produces no
	 * key at all.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("img", this.img);
		localItemObject.put("url", this.url);
		return localItemObject;
	}
}
