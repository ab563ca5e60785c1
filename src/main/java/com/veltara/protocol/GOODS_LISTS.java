/*
 * Holds one row of a product list and converts it between a server JSON object and the GOODS_LISTS
 * table columns. fromJson copies each listed key as a string with optString, and toJson writes
 * back exactly the same key set. Unlike the detail record, it has no nested objects or arrays.
 * Both goods_id and the field named id exist, and only goods_id is exchanged with JSON.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The field named id is stored under the column g_id, while goods_id keeps its own column.
 */
@Table(name = "GOODS_LISTS")
public class GOODS_LISTS extends Model {
	/*品牌商id*/
	@Column(name = "agency_id")
	public String agency_id;
	/*品牌商名称*/
	@Column(name = "agency_name")
	public String agency_name;
	/*商品品牌ID*/
	@Column(name = "brand_id")
	public String brand_id;
	/*商品评论次数*/
	@Column(name = "comments")
	public String comments;
	/*商品点击评论要跳转页面的内容*/
	@Column(name = "content")
	public String content;
	/*商品描述*/
	@Column(name = "description")
	public String description;
	/*商品收藏次数*/
	@Column(name = "favorite")
	public String favorite;
	/*商品id*/
	@Column(name = "g_id")
	public String id;
	/*商品id*/
	@Column(name = "goods_id")
	public String goods_id;
	/*商品图片地址*/
	@Column(name = "img")
	public String img;
	/*商品名称*/
	@Column(name = "name")
	public String name;
	/*商品编号*/
	@Column(name = "goods_no")
	public String goods_no;
	/*商品是否删除 0:否，1:是*/
	@Column(name = "is_del")
	public String is_del;
	/*是否热卖 0:否，1:是*/
	@Column(name = "is_hot")
	public String is_hot;
	/*是否新品 0:否，1:是*/
	@Column(name = "is_new")
	public String is_new;
	/*是否精品推荐 0:否，1:是*/
	@Column(name = "is_recommend")
	public String is_recommend;
	/*供应品分享 0:否，1:是*/
	@Column(name = "is_share")
	public String is_share;
	/*商品是否上架 0:否，1:是*/
	@Column(name = "is_sale")
	public String is_sale;
	/*商品关键词*/
	@Column(name = "keywords")
	public String keywords;
	/*商品市场价*/
	@Column(name = "market_price")
	public String market_price;
	/*商品类型id*/
	@Column(name = "model_id")
	public String model_id;
	/*商品促销价格*/
	@Column(name = "promote_price")
	public String promote_price;
	/*商品销量*/
	@Column(name = "sale")
	public String sale;
	/*商品售价*/
	@Column(name = "sell_price")
	public String sell_price;
	/*商家id*/
	@Column(name = "seller_id")
	public String seller_id;
	/*商品排序*/
	@Column(name = "sort")
	public String sort;
	/*商品库存量*/
	@Column(name = "store_nums")
	public String store_nums;
	/*访问次数*/
	@Column(name = "visit")
	public String visit;
	/*商品重量*/
	@Column(name = "weight")
	public String weight; 

    /**
     * Copies the product keys from one list element, and a null argument leaves the fields as they
     * were. Absent keys become empty strings rather than null, so display code gets "" instead of
     * null, although parsing an empty price as a number would fail. Numbers are kept as text, so a
     * sell_price of 9.9 becomes "9.9".
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
			this.name = json.optString("name");
			this.agency_id = json.optString("agency_id");
			this.brand_id = json.optString("brand_id");
			this.comments = json.optString("comments");
			this.content = json.optString("content");
			this.description = json.optString("description");
			this.favorite = json.optString("favorite");
			this.img = json.optString("img");
			this.goods_no = json.optString("goods_no");
			this.is_del = json.optString("is_del");
			this.is_hot = json.optString("is_hot");
			this.is_new = json.optString("is_new");
			this.is_recommend = json.optString("is_recommend");
			this.is_share = json.optString("is_share");
			this.is_sale = json.optString("is_sale");
			this.keywords = json.optString("keywords");
			this.market_price = json.optString("market_price");
			this.model_id = json.optString("model_id");
			this.promote_price = json.optString("promote_price");
			this.sale = json.optString("sale");
			this.sell_price = json.optString("sell_price");
			this.seller_id = json.optString("seller_id");
			this.sort = json.optString("sort");
			this.store_nums = json.optString("store_nums");
			this.visit = json.optString("visit");
			this.weight = json.optString("weight");
			// goods_id is filled from the element here, while the field named id is not touched by
			// this method.
			this.goods_id = json.optString("goods_id");
			this.agency_name = json.optString("agency_name");
		}
    }
    
    /**
     * Writes the same keys that fromJson reads. A field that is still null, as on an instance
     * never parsed, is omitted because put with null stores no key, while an empty string left by
     * fromJson is written as "".
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		json.put("name", this.name);
		json.put("agency_id", this.agency_id);
		json.put("brand_id", this.brand_id);
		json.put("comments", this.comments);
		json.put("content", this.content);
		json.put("description", this.description);
		json.put("favorite", this.favorite);
		json.put("img", this.img);
		json.put("goods_no", this.goods_no);
		json.put("is_del", this.is_del);
		json.put("is_hot", this.is_hot);
		json.put("is_new", this.is_new);
		json.put("is_recommend", this.is_recommend);
		json.put("is_share", this.is_share);
		json.put("is_sale", this.is_sale);
		json.put("keywords", this.keywords);
		json.put("market_price", this.market_price);
		json.put("model_id", this.model_id);
		json.put("promote_price", this.promote_price);
		json.put("sale", this.sale);
		json.put("sell_price", this.sell_price);
		json.put("seller_id", this.seller_id);
		json.put("sort", this.sort);
		json.put("store_nums", this.store_nums);
		json.put("visit", this.visit);
		json.put("weight", this.weight);
		json.put("goods_id", this.goods_id);
		json.put("agency_name", this.agency_name);
		// The result holds flat string values only, with no array or nested object added.
		return json;
    }

}
