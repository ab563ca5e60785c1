/*
 * Holds the seller summary shown with a product and copies its five string keys between a JSON
 * object and the GOODS_SELLER table. GOODS_DATAL creates one for every detail record and passes it
 * the seller sub-object.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_SELLER")
public class GOODS_SELLER extends Model {
	/*是否收藏 1是 0否*/
	@Column(name = "favorite")
	public String favorite;
	/*卖家logo*/
	@Column(name = "seller_logo")
	public String seller_logo;
	/*商家编号*/
	@Column(name = "seller_num")
	public String seller_num;
	/*商家店铺名称*/
	@Column(name = "shop_name")
	public String shop_name;
	/*商家店铺评分*/
	@Column(name = "shop_score")
	public String shop_score;

    /**
     * The null guard matters because GOODS_DATAL passes the result of optJSONObject, which is null
     * when seller is absent. The fields then stay null.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
			this.favorite = json.optString("favorite");
			this.seller_logo = json.optString("seller_logo");
			this.seller_num = json.optString("seller_num");
			this.shop_name = json.optString("shop_name");
			this.shop_score = json.optString("shop_score");
		}
    }
    
    /**
     * Null fields are left out of the output, so a seller parsed from null turns into an empty
     * JSON object.
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		json.put("favorite", this.favorite);
		json.put("seller_logo", this.seller_logo);
		json.put("seller_num", this.seller_num);
		json.put("shop_name", this.shop_name);
		json.put("shop_score", this.shop_score);
		return json;
    }

}
