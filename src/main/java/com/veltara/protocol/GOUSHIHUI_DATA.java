/*
 * Pairs a CURRENT and a SOON object parsed from the current and soon keys, and writes them back
 * under the same keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOUSHIHUI_DATA")
public class GOUSHIHUI_DATA extends Model {

	@Column(name = "current")
	public CURRENT current;
	@Column(name = "soon")
	public SOON soon;

    /**
     * Both children are created even when their keys are missing, and each child's fromJson then
     * receives null from optJSONObject.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
    		CURRENT data = new CURRENT();
			data.fromJson(json.optJSONObject("current"));
			this.current = data;
			SOON data2 = new SOON();
			data2.fromJson(json.optJSONObject("soon"));
			this.soon = data2;
		}
    }
    
    /**
     * A child is written only when non-null, so an instance never parsed serializes to an empty
     * object.
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		if(this.current!=null){
			json.put("current", this.current.toJson());
		}
		if(this.soon!=null){
			json.put("soon", this.soon.toJson());
		}
		return json;
    }

}
