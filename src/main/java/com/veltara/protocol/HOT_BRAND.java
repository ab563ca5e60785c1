/*
 * Persisted model for a HOT_BRAND row whose five string fields mirror five JSON keys; fromJson
 * reads them from an incoming object and toJson rebuilds an object with the same keys, so a round
 * trip keeps every string key that was present.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOT_BRAND")
public class HOT_BRAND extends Model {
	
	@Column(name = "address")
	public String address;
	
	@Column(name = "brand_id")
	public String brand_id;
	
	@Column(name = "logo")
	public String logo;
	
	@Column(name = "name")
	public String name;

	@Column(name = "brand_ad")
	public String brand_ad;
	
	/**
	 * Each absent key becomes the empty string rather than null, so after a call with a non-null
	 * object every field is non-null; a null object returns with the fields unchanged.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}
		this.address =localJSONObject.optString("address");
		this.brand_id =localJSONObject.optString("brand_id");
		this.logo =localJSONObject.optString("logo");
		this.name =localJSONObject.optString("name");
		this.brand_ad =localJSONObject.optString("brand_ad");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("address", this.address);
		localItemObject.put("name", this.name);
		localItemObject.put("brand_ad", this.brand_ad);
		localItemObject.put("logo", this.logo);
		localItemObject.put("brand_id", this.brand_id);
		return localItemObject;
	}
}
