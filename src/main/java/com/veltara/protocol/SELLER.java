/*
 * Holds a seller's logo path and shop name, copied between these two fields and a JSON object with
 * matching keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//商家信息
@Table(name = "SELLER")
public class SELLER extends Model {

	//商家logo图片路径
	@Column(name = "seller_logo")
	public String seller_logo;
	
	//商家名字
	@Column(name = "shop_name")
	public String shop_name;
	
	

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.seller_logo = jsonObject.optString("seller_logo");
			this.shop_name = jsonObject.optString("shop_name");
		}
	}

	
	/**
	 * A field that is still null is left out of the result, because put with null adds no key;
	 * after fromJson both fields are non-null strings.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("seller_logo", this.seller_logo);
		localItemObject.put("shop_name", this.shop_name);
		return localItemObject;
	}

}
