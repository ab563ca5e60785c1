/*
 * Models one seller's group of cart items as an ActiveAndroid Model: four string columns describe
 * the seller, and the goods list holds CART_GOODS entries parsed from the nested goods array.
 * fromJson fills the fields and hands each array element to CART_GOODS.fromJson; toJson rebuilds
 * the same keys by calling each item's toJson.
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
 * @Description: 购物车列表
 */
@Table(name = "CART_DATA")
public class CART_DATA extends Model {

	/**商家名称*/
	@Column(name = "agency")
	public String agency;
	
	/**人名*/
	@Column(name = "true_name")
	public String true_name;
	
	/**merchart_id*/
	@Column(name = "seller_id")
	public String seller_id;
	
	/**agency_id*/
	@Column(name = "agency_id")
	public String agency_id;
	
	/**商品*/
	public ArrayList<CART_GOODS> goods = new ArrayList<CART_GOODS>();
	
    
    /**                     服务器返回字段开始                                                                        */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			// optString yields an empty string for a missing key, so after parsing a non-null
			// object these four fields are never null.
			agency = jsonObj.optString("agency");
			
			true_name = jsonObj.optString("true_name");
			
			seller_id = jsonObj.optString("seller_id");
			
			agency_id = jsonObj.optString("agency_id");

			JSONArray jrr = jsonObj.optJSONArray("goods");
			if (jrr != null) {
				for (int i = 0; i < jrr.length(); i++) {
					JSONObject ge = jrr.getJSONObject(i);
					CART_GOODS mage = new CART_GOODS();
					mage.fromJson(ge);
					// Items are appended and the list is never cleared first, so parsing twice
					// into the same instance duplicates every item.
					goods.add(mage);
				}
			}
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		JSONArray itemJSONArray = new JSONArray();
		
		// JSONObject.put with a null value removes the key, so a field that was never parsed is
		// left out of the output rather than written as null.
		localItemObject.put("agency", agency);
		
		localItemObject.put("true_name", true_name);
		
		localItemObject.put("seller_id", seller_id);
		
		localItemObject.put("agency_id", agency_id);
		
		for (int i = 0; i < goods.size(); i++) {
			CART_GOODS itemData = goods.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("goods", itemJSONArray);
		
		return localItemObject;
	}
}
