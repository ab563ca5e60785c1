/*
 * Holds a first-level category as an id and name pair, mapped between JSON keys and table columns
 * of the same names.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 一级分类
 */
@Table(name = "CATEGORYNO1")
public class CATEGORYNO1 extends Model {

	/**类名ID*/
	@Column(name = "category_id")
	public String category_id;
	
	/**类名*/
	@Column(name = "name")
	public String name;
	
    
    /**                     服务器返回字段开始                                                                        */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			// Both values are read as text, so a numeric category_id such as 7 becomes the string
			// 7; missing keys give empty strings.
			category_id = jsonObj.optString("category_id");
			
			name = jsonObj.optString("name");
		

		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		
		// Null fields are left out of the output because put drops null values.
		localItemObject.put("category_id", category_id);
		
		localItemObject.put("name", name);
		
		return localItemObject;
	}
}
