/*
 * Holds one cart line item as parsed from the server, with one column per JSON key. fromJson and
 * toJson read and write the same 28 keys, so an item keeps its full key set through a round trip.
 * Every field except goods_count_price is kept as a String, including prices, quantities and 0/1
 * flags, so callers must parse them before doing arithmetic or comparisons.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物车中的商品
 */
@Table(name = "GOODS")
public class CART_GOODS extends Model{
	/**商品ID*/
	@Column(name = "goods_id")
	public String goods_id;
	/**商家ID*/
	@Column(name = "agency_id")
	public String agency_id;
	
	/**是否有礼品1有0无*/
	@Column(name = "can_handsel")
	public String can_handsel;
	/**商品种类扩展代码*/
	@Column(name = "extension_code")
	public String extension_code;
	
	/**商品属性*/
	@Column(name = "goods_attr")
	public String goods_attr;
	/**商品属性ID*/
	@Column(name = "goods_attr_id")
	public String goods_attr_id;
	
	/**商品名称*/
	@Column(name = "goods_name")
	public String goods_name;
	/**商品数量*/
	@Column(name = "goods_number")
	public String goods_number;
	/**商品价格*/
	@Column(name = "goods_price")
	public String goods_price;
	/**商品唯一编号*/
	@Column(name = "goods_sn")
	public String goods_sn;
	/**商品税费*/
	@Column(name = "goods_tax")
	public String goods_tax;

	/**图片路径*/
	@Column(name = "img")
	public String img;
	
	/**是否加入购物车 2未加入 0或1加入*/
	@Column(name = "in_settlement")
	public String in_settlement;
	/**是否是赠品 0不是1是*/
	@Column(name = "is_gift")
	public String is_gift;
	/**是否实物*/
	@Column(name = "is_real")
	public String is_real;
	/**是否有运费0无运费1有运费*/
	@Column(name = "is_shipping")
	public String is_shipping;
	/**市场价*/
	@Column(name = "market_price")
	public String market_price;
	/**赠品父商品ID*/
	@Column(name = "parent_id")
	public String parent_id;
	
	/**product_id*/
	@Column(name = "product_id")
	public String product_id;
	/**购物车记录ID*/
	@Column(name = "rec_id")
	public String rec_id;
	/**赠品类型 1买换*/
	@Column(name = "rec_type")
	public String rec_type;
	/**卖家ID*/
	@Column(name = "seller_id")
	public String seller_id;
	
	/**session ID*/
	@Column(name = "session_id")
	public String session_id;
	/**库存数*/
	@Column(name = "store_nums")
	public String store_nums;
	/**user ID*/
	@Column(name = "user_id")
	public String user_id;
	
	/**总价*/
	@Column(name = "goods_count_price")
	public int goods_count_price;
	/**优惠价*/
	@Column(name = "promoted_price")
	public String promoted_price;
	/**是否优惠*/
	@Column(name = "is_promoted")
	public String is_promoted;
	
	

    /**                     服务器返回字段开始                                                                        */
	public void fromJson(JSONObject jsonObj) throws JSONException {
		// A null object is ignored, leaving all strings null and goods_count_price at 0.
		if (jsonObj != null) {
			// optString turns whatever the key holds into text and gives an empty string when it
			// is missing; a JSON number such as goods_number 3 becomes the string 3 here and is
			// written back by toJson as a string, not a number.
			goods_id = jsonObj.optString("goods_id");
			
			agency_id = jsonObj.optString("agency_id");
			
			can_handsel = jsonObj.optString("can_handsel");

			extension_code = jsonObj.optString("extension_code");
			
			goods_attr = jsonObj.optString("goods_attr");

			goods_attr_id = jsonObj.optString("goods_attr_id");
			
			goods_name = jsonObj.optString("goods_name");
			
			goods_number = jsonObj.optString("goods_number");

			goods_price = jsonObj.optString("goods_price");
			
			goods_sn = jsonObj.optString("goods_sn");

			goods_tax = jsonObj.optString("goods_tax");
			
			img = jsonObj.optString("img");
			
			// The settlement state stays text, so telling 2 apart from 0 or 1 means comparing
			// strings, not ints.
			in_settlement = jsonObj.optString("in_settlement");
			
			is_gift = jsonObj.optString("is_gift");
			
			is_real = jsonObj.optString("is_real");
			
			is_shipping = jsonObj.optString("is_shipping");
			
			market_price = jsonObj.optString("market_price");
			
			parent_id = jsonObj.optString("parent_id");
			
			product_id = jsonObj.optString("product_id");
			
			rec_id = jsonObj.optString("rec_id");
			
			rec_type = jsonObj.optString("rec_type");
			
			seller_id = jsonObj.optString("seller_id");
			
			session_id = jsonObj.optString("session_id");
			
			store_nums = jsonObj.optString("store_nums");
			
			user_id = jsonObj.optString("user_id");
			
			// optInt gives 0 when the key is missing or cannot be read as a number, so an absent
			// total and a real total of 0 look the same; a numeric string such as 120 is converted
			// to 120.
			goods_count_price = jsonObj.optInt("goods_count_price");
			
			promoted_price = jsonObj.optString("promoted_price");
			
			is_promoted = jsonObj.optString("is_promoted");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		
		// The order of these put calls does not matter to fromJson, which reads every key by name.
		// Any string field still null is dropped by put, so an item created with new and never
		// parsed serialises to little more than goods_count_price.
		localItemObject.put("promoted_price", promoted_price);
		
		localItemObject.put("is_promoted", is_promoted);
		
		localItemObject.put("goods_id", goods_id);
		
		localItemObject.put("agency_id", agency_id);
		
		localItemObject.put("can_handsel", can_handsel);
		
		localItemObject.put("extension_code", extension_code);
		
		localItemObject.put("goods_attr", goods_attr);
		
		localItemObject.put("goods_attr_id", goods_attr_id);
		
		localItemObject.put("goods_name", goods_name);
		
		localItemObject.put("goods_number", goods_number);
		
		localItemObject.put("goods_price", goods_price);
		
		localItemObject.put("goods_sn", goods_sn);
		
		localItemObject.put("goods_tax", goods_tax);
		
		localItemObject.put("img", img);
		
		localItemObject.put("in_settlement", in_settlement);
		
		localItemObject.put("is_gift", is_gift);
		
		localItemObject.put("is_real", is_real);
		
		localItemObject.put("is_shipping", is_shipping);
		
		localItemObject.put("market_price", market_price);
		
		localItemObject.put("parent_id", parent_id);
		
		localItemObject.put("product_id", product_id);
		
		localItemObject.put("rec_id", rec_id);
		
		localItemObject.put("rec_type", rec_type);
		
		localItemObject.put("seller_id", seller_id);
		
		localItemObject.put("session_id", session_id);
		
		localItemObject.put("store_nums", store_nums);
		
		localItemObject.put("user_id", user_id);
		
		// As a primitive int this key is always written, as 0 when nothing was parsed, unlike the
		// string keys that drop out when null.
		localItemObject.put("goods_count_price", goods_count_price);
		
		return localItemObject;
	}
}
