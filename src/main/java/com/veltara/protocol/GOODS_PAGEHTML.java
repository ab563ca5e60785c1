/*
 * Holds the paging figures of a product list and moves them between JSON and the GOODS_PAGEHTML
 * table.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_PAGEHTML")
public class GOODS_PAGEHTML extends Model {
	/*每页列表条数*/
	@Column(name = "page_size")
	public int page_size;
	/*总页数*/
	@Column(name = "page_total")
	public int page_total;
	/*页码*/
	@Column(name = "pages")
	public int pages;
	/*总商品数量*/
	@Column(name = "total_num")
	public String total_num; 

    /**
     * optInt turns a missing or non-numeric value into 0 and accepts numeric text, so
     * "page_size":"10" gives 10, while total_num keeps its text form.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
			this.page_size = json.optInt("page_size");
			this.page_total = json.optInt("page_total");
			this.pages = json.optInt("pages");
			this.total_num = json.optString("total_num");
		}
    }
    
    /**
     * The three counts are written as JSON numbers even when they arrived as strings.
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		json.put("page_size", this.page_size);
		json.put("page_total", this.page_total);
		json.put("pages", this.pages);
		json.put("total_num", this.total_num);
		return json;
    }

}
