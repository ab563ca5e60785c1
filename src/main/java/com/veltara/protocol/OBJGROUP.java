/*
 * Holds one OBJGROUP row with the fields name, intro, img and category_id, each read from and
 * written to the JSON key of the same name.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "OBJGROUP")
public class OBJGROUP extends Model {

	@Column(name = "name")
	public String name;

	@Column(name = "intro")
	public String intro;

	@Column(name = "img")
	public String img;

	@Column(name = "category_id")
	public String category_id;

	/**
	 * Round trip example: {"name":"a"} fills name with "a" and the other three fields with "", and
	 * toJson then emits all four keys, three of them empty.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}
		this.name = localJSONObject.optString("name");
		this.intro = localJSONObject.optString("intro");
		this.img = localJSONObject.optString("img");
		this.category_id = localJSONObject.optString("category_id");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", this.name);
		localItemObject.put("intro", this.intro);
		localItemObject.put("img", this.img);
		localItemObject.put("category_id", this.category_id);
		return localItemObject;
	}

}
