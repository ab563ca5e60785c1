/*
 * Holds one product image entry, its image address and photo id, and copies both between a JSON
 * object and the GOODS_PHOTO table. GOODS_DATAL builds one for each element of its photo array.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_PHOTO")
public class GOODS_PHOTO extends Model {

	@Column(name = "img")
	public String img;
	@Column(name = "photo_id")
	public String photo_id;

    /**
     * A null argument leaves both fields unchanged, and absent keys become empty strings.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
			this.img = json.optString("img");
			this.photo_id = json.optString("photo_id");
		}
    }
    
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		json.put("img", this.img);
		json.put("photo_id", this.photo_id);
		return json;
    }

}
