/*
 * Maps one row of the HOTSEARCH_DATA table to a two-field JSON object: fromJson copies the name
 * and word keys into the fields and toJson writes them back.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOTSEARCH_DATA")
public class HOTSEARCH_DATA extends Model{

	@Column(name = "name")
	public String name;

	@Column(name = "word")
	public String word;


	/**
	 * A null argument returns early, leaving both fields as they were.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}
		this.name = localJSONObject.optString("name");
		this.word = localJSONObject.optString("word");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", this.name);
		localItemObject.put("word", this.word);
		return localItemObject;
	}
}
