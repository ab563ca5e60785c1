/*
 * Holds the home screen payload in one shared instance: two strings and seven lists of promotion,
 * category, brand, goods, slide and group entries. getInstance creates that instance on its first
 * call and returns the same object afterwards, so every screen reading it sees whatever the last
 * fromJson stored. fromJson empties every list and refills each one from its JSON array through
 * the element type's own fromJson. toJson rebuilds the same seven arrays and two strings. Unlike
 * end_time and adver, the lists carry no @Column annotation.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOME_DATA")
public class HOME_DATA extends Model {
	/**
	 * Set on the first getInstance call. The class keeps an implicit public constructor, so
	 * separate instances can still be created with new.
	 */
	private static HOME_DATA instance;
	/*首页数据单例*/
	public static HOME_DATA getInstance() {
		// The first call builds an instance with all seven lists empty and both strings null.
		if(instance==null){
			instance = new HOME_DATA();
		}
		return instance;
	}
	/* 系统时间 */
	@Column(name = "end_time")
	public String end_time;
	@Column(name = "adver")
	public String adver;
	public ArrayList<PROMOTION> promotion = new ArrayList<PROMOTION>();
	public ArrayList<HOT_CATEGORY> hot_category = new ArrayList<HOT_CATEGORY>();
	public ArrayList<HOT_BRAND> hot_brand = new ArrayList<HOT_BRAND>();
	public ArrayList<NEW_GOODS> new_goods = new ArrayList<NEW_GOODS>();
	public ArrayList<RECOMMEND_GOODS> recommend_goods = new ArrayList<RECOMMEND_GOODS>();
	public ArrayList<INDEX_SLIDE> index_slide = new ArrayList<INDEX_SLIDE>();
	public ArrayList<OBJGROUP> objGroup = new ArrayList<OBJGROUP>();

    /**
     * Every array is cleared first, so parsing a second home response into the shared singleton
     * replaces the old entries.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	// A null argument also skips the clearing, so the previous contents stay intact.
    	if (json != null) {
    		promotion.clear();
    		hot_category.clear();
    		hot_brand.clear();
    		new_goods.clear();
    		recommend_goods.clear();
    		index_slide.clear();
    		objGroup.clear();
    		// A missing adver or end_time becomes an empty string and replaces any earlier value.
    		this.adver= json.optString("adver"); 
    		this.end_time=json.optString("end_time"); 
			// Every array is parsed the same way. An absent or non-array key leaves its list empty
			// after the clearing above. A non-object element makes getJSONObject throw, which
			// leaves the earlier lists refilled, the current list partly filled and the later
			// lists empty.
			JSONArray jsonArray = json.optJSONArray("promotion");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					PROMOTION data = new PROMOTION();
					data.fromJson(data_json);
					promotion.add(data);
				}
			} 
			jsonArray = json.optJSONArray("hot_category");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					HOT_CATEGORY data = new HOT_CATEGORY();
					data.fromJson(data_json);
					hot_category.add(data);
				}
			} 
			jsonArray = json.optJSONArray("hot_brand");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					HOT_BRAND data = new HOT_BRAND();
					data.fromJson(data_json);
					hot_brand.add(data);
				}
			} 
			jsonArray = json.optJSONArray("new_goods");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					NEW_GOODS data = new NEW_GOODS();
					data.fromJson(data_json);
					new_goods.add(data);
				}
			} 
			jsonArray = json.optJSONArray("recommend_goods");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					RECOMMEND_GOODS data = new RECOMMEND_GOODS();
					data.fromJson(data_json);
					recommend_goods.add(data);
				}
			} 
			jsonArray = json.optJSONArray("index_slide");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					INDEX_SLIDE data = new INDEX_SLIDE();
					data.fromJson(data_json);
					index_slide.add(data);
				}
			} 
			jsonArray = json.optJSONArray("objGroup");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data_json = jsonArray.getJSONObject(i);
					OBJGROUP data = new OBJGROUP();
					data.fromJson(data_json);
					objGroup.add(data);
				}
			} 
		}
    }
    
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
	 
		// end_time and adver are left out while null, for example on a fresh singleton that was
		// never parsed.
		json.put("end_time", this.end_time);
		json.put("adver", this.adver);
		for (int i = 0; i < promotion.size(); i++) {
			PROMOTION data = promotion.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("promotion", JSONArrays);
		// A fresh array is needed before each list, because put keeps the array it is given.
		// Reusing the previous array would append, say, the hot categories to the array already
		// stored under promotion.
		JSONArrays = new JSONArray();
		for (int i = 0; i < hot_category.size(); i++) {
			HOT_CATEGORY data = hot_category.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("hot_category", JSONArrays);
		JSONArrays = new JSONArray();
		for (int i = 0; i < hot_brand.size(); i++) {
			HOT_BRAND data = hot_brand.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("hot_brand", JSONArrays);
		JSONArrays = new JSONArray();
		for (int i = 0; i < new_goods.size(); i++) {
			NEW_GOODS data = new_goods.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("new_goods", JSONArrays);
		JSONArrays = new JSONArray();
		for (int i = 0; i < recommend_goods.size(); i++) {
			RECOMMEND_GOODS data = recommend_goods.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("recommend_goods", JSONArrays);
		JSONArrays = new JSONArray();
		for (int i = 0; i < index_slide.size(); i++) {
			INDEX_SLIDE data = index_slide.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("index_slide", JSONArrays);
		JSONArrays = new JSONArray();
		for (int i = 0; i < objGroup.size(); i++) {
			OBJGROUP data = objGroup.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		// With all seven lists empty, the result still has seven list keys, each holding an empty
		// array.
		json.put("objGroup", JSONArrays);
		return json;
    }

}
