/*
 * Wraps a favourites response: a data array of COLLECTGOODS and a result object of type RESULT.
 * fromJson parses each array element through COLLECTGOODS.fromJson and hands the result object to
 * RESULT.fromJson; toJson writes both back.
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
 * @Description: 收藏商品的接口返回数据
 */
@Table(name = "CollectGoodsResponse")
public class CollectGoodsResponse extends Model {

	/** 数据 */
	public ArrayList<COLLECTGOODS> data = new ArrayList<COLLECTGOODS>();


	@Column(name = "result")
	public RESULT result;

	
    
    /**                     服务器返回字段开始                                                                        */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			JSONArray jrr = jsonObj.optJSONArray("data");
			if (jrr != null) {
				for (int i = 0; i < jrr.length(); i++) {
					JSONObject ge = jrr.getJSONObject(i);
					COLLECTGOODS mage = new COLLECTGOODS();
					mage.fromJson(ge);
					data.add(mage);
				}
			}

			// A fresh RESULT is assigned even when the response has no result object, and in that
			// case optJSONObject passes null to its fromJson; the local name shadows the field,
			// hence this.result.
			RESULT result = new RESULT();
			result.fromJson(jsonObj.optJSONObject("result"));
			this.result = result;
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		JSONArray itemJSONArray = new JSONArray();
		
		// The guard covers an instance that was never parsed, where result is still null.
		if(result != null){
			localItemObject.put("result", result.toJson());
		}
		for (int i = 0; i < data.size(); i++) {
			COLLECTGOODS itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("data", itemJSONArray);
		
		return localItemObject;
	}
}
