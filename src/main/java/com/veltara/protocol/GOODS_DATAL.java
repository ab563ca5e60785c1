/*
 * Holds the full detail record of one product and converts it between a server JSON object and
 * fields that the annotations map to a GOODS_DATAL table. fromJson copies the scalar keys as
 * strings, builds agency, comment and seller child objects by handing each its sub-object, and
 * appends one GOODS_PHOTO per element of the photo array. toJson writes the same fields back out,
 * rebuilds the photo array and writes a child only when it is non-null. Flags such as is_hot or
 * is_favorite stay as the text the server sent, for example "1" or "0".
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_DATAL")
public class GOODS_DATAL extends Model {
	/*电子档案*/
	@Column(name = "agency")
	public GOODS_AGENCY agency;
	/*评论 返回对象*/
	@Column(name = "comment")
	public GOODS_COMMENT comment;
	/*卖家信息*/
	@Column(name = "seller")
	public GOODS_SELLER seller;
	/*评论总数 返回字符串*/
	@Column(name = "comments")
	public String comments; 
	/*收藏id*/
	@Column(name = "favorite_id")
	public String favorite_id; 
	/*是否收藏 1为是 0为否*/
	@Column(name = "is_favorite")
	public String is_favorite; 
	/*商品id*/
	@Column(name = "g_id")
	public String id; 
	/*商品名称*/
	@Column(name = "name")
	public String name; 
	/*应该是商家id 跟 seller_id一样*/
	@Column(name = "agency_id")
	public String agency_id;
	/*品牌id*/
	@Column(name = "brand_id")
	public String brand_id;
	@Column(name = "content")
	public String content;
	/*商品描述*/
	@Column(name = "description")
	public String description;
	/*收藏次数*/
	@Column(name = "favorite")
	public String favorite;
	/*商品图片地址*/
	@Column(name = "img")
	public String img; 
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
	/*促销价格*/
	@Column(name = "promote_price")
	public String promote_price;  
	/*销量*/
	@Column(name = "sale")
	public String sale;  
	/*商品售价*/
	@Column(name = "sell_price")
	public String sell_price;  
	/*应该是商家id 跟 agency_id一样*/
	@Column(name = "seller_id")
	public String seller_id;  
	/*商品排序*/
	@Column(name = "sort")
	public String sort;  
	/*库存量*/
	@Column(name = "store_nums")
	public String store_nums;  
	/*访问次数*/
	@Column(name = "visit")
	public String visit;  
	/*是否特价商品 0:否，1:是/ is_promotion*/
	@Column(name = "is_promotion")
	public String is_promotion;  
	/*商品重量*/
	@Column(name = "weight")
	public String weight;
	public ArrayList<GOODS_PHOTO> photo = new ArrayList<GOODS_PHOTO>();	

    /**
     * Fills this instance from one product object. A null argument leaves every field untouched.
     * JSONException escapes only when a photo element is not an object, and fields assigned before
     * that point keep their new values.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
			// optString gives an empty string for an absent key and the text form of a number, so
			// a price of 12.5 arrives as "12.5".
			this.favorite_id = json.optString("favorite_id");
			this.is_favorite = json.optString("is_favorite");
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
			this.is_promotion = json.optString("is_promotion");
			this.weight = json.optString("weight");
			// Each child is created even when its key is missing. Its fromJson then receives null
			// from optJSONObject, so agency, comment and seller are non-null whenever this method
			// returns normally.
			GOODS_AGENCY agency = new GOODS_AGENCY();
			agency.fromJson(json.optJSONObject("agency"));
			this.agency = agency;
			GOODS_COMMENT comment = new GOODS_COMMENT();
			comment.fromJson(json.optJSONObject("comment"));
			this.comment = comment;
			// Because GOODS_SELLER guards against null, a missing seller key yields a seller whose
			// five fields all stay null.
			GOODS_SELLER seller = new GOODS_SELLER();
			seller.fromJson(json.optJSONObject("seller"));
			this.seller = seller;
			// Photos are appended without clearing the list, so parsing a second response into the
			// same instance keeps the first response's photos as well. An absent or non-array
			// photo key adds nothing.
			JSONArray jsonArray = json.optJSONArray("photo");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws for an element that is not an object, which ends the
					// loop with the earlier photos already added.
					JSONObject data_json = jsonArray.getJSONObject(i);
					GOODS_PHOTO data = new GOODS_PHOTO();
					data.fromJson(data_json);
					photo.add(data);
				}
			}
		}
    }
    
    /**
     * Builds a new object from the current fields. A field that is still null, as on an instance
     * never parsed, is left out, because put with a null value stores no key.
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		json.put("favorite_id", this.favorite_id);
		json.put("is_favorite", this.is_favorite);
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
		json.put("is_promotion", this.is_promotion);
		json.put("weight", this.weight);
		// The photo key is always written, as an empty array when there are no photos, so parsing
		// the result into a fresh instance restores the same number of photos.
		for (int i = 0; i < photo.size(); i++) {
			GOODS_PHOTO data = photo.get(i);
			JSONObject data_json = data.toJson();
			JSONArrays.put(data_json);
		}
		json.put("photo", JSONArrays);
		// Children are written only when present. After fromJson they always are, so these checks
		// matter for instances filled in code.
		if(this.agency!=null){
			json.put("agency", this.agency.toJson());
		}
		if(this.comment!=null){
			json.put("comment", this.comment.toJson());
		}
		if(this.seller!=null){
			json.put("seller", this.seller.toJson());
		}
		return json;
    }

}
