/*
 * Stores a category by its name alone, read from and written to a JSON object under the key name.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 分类
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model {
    /**分类名称*/
	@Column(name = "name")
	public String name;
		
    
    /**                     服务器返回字段开始                                                                        */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			// A missing key gives an empty name; a null argument leaves name null.
			name = jsonObj.optString("name");

		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		// If name is still null, put removes the key and the result is an empty object.
		localItemObject.put("name", name);
		
		return localItemObject;
	}
}
