/*
 * Holds a second-level category entry with fourteen fields, each bound to a table column and a
 * JSON key of the same name. fromJson copies them from a server object and toJson writes them back
 * under identical keys. All fields are strings except is_brand, an int.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 二级分类
 */
@Table(name = "CATEGORYNO2")
public class CATEGORYNO2 extends Model {

	/** 描述 */
	@Column(name = "descript")
	public String descript;

	/** 分类ID */
	@Column(name = "category_id")
	public String category_id;

	/** 分类ID列表 */
	@Column(name = "category_ids")
	public String category_ids;

	/** 图片 */
	@Column(name = "img")
	public String img;

	/** 简介 */
	@Column(name = "intro")
	public String intro;

	/** 关键词 */
	@Column(name = "keywords")
	public String keywords;

	/** 名称 */
	@Column(name = "name")
	public String name;

	/** 父分类ID */
	@Column(name = "parent_id")
	public String parent_id;

	/** 价格区间 */
	@Column(name = "price_points")
	public String price_points;

	/** 推荐 */
	@Column(name = "recommend")
	public String recommend;

	/** 排序 */
	@Column(name = "sort")
	public String sort;

	/** 标题 */
	@Column(name = "title")
	public String title;
	
	/**
	 * Read with optInt, so it is 0 both when the server sends 0 and when the key is absent; unlike
	 * the string fields it is always written by toJson.
	 */
	@Column(name = "is_brand")
	public int is_brand;
	
	@Column(name = "brand_id")
	public String brand_id;

	/** 服务器返回字段开始 */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		// A null object leaves every field at its default: strings null, is_brand 0.
		if (jsonObj != null) {
			descript = jsonObj.optString("descript");
			
			category_id = jsonObj.optString("category_id");

			// category_ids and price_points are stored as single strings exactly as received;
			// nothing here splits them into separate ids or price bounds.
			category_ids = jsonObj.optString("category_ids");
			
			img = jsonObj.optString("img");
			
			intro = jsonObj.optString("intro");
			
			keywords = jsonObj.optString("keywords");
			
			name = jsonObj.optString("name");
			
			parent_id = jsonObj.optString("parent_id");
			
			price_points = jsonObj.optString("price_points");
			
			recommend = jsonObj.optString("recommend");
			
			sort = jsonObj.optString("sort");
			
			title = jsonObj.optString("title");
			
			is_brand = jsonObj.optInt("is_brand");
			
			brand_id = jsonObj.optString("brand_id");
			
			
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// Any string field still null is dropped by put, so serialising an unparsed instance
		// yields only is_brand.
		localItemObject.put("descript", descript);
		
		localItemObject.put("category_id", category_id);
		
		localItemObject.put("category_ids", category_ids);
		
		localItemObject.put("img", img);
		
		localItemObject.put("intro", intro);
		
		localItemObject.put("keywords", keywords);
		
		localItemObject.put("name", name);
		
		localItemObject.put("parent_id", parent_id);
		
		localItemObject.put("price_points", price_points);
		
		localItemObject.put("recommend", recommend);
		
		localItemObject.put("sort", sort);
		
		localItemObject.put("title", title);
		
		localItemObject.put("is_brand", is_brand);
		
		localItemObject.put("brand_id", brand_id);
		

		return localItemObject;
	}
}
