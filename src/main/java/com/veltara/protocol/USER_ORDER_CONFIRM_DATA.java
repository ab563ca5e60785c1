/*
 * Holds the data of an order confirmation: eight string totals and identifiers, plus lists of
 * addresses, goods and coupons. fromJson copies the strings and builds an ADDLIST, GOODSLIST or
 * TICKET for each element of the addList, goodsList and tickets arrays by calling its fromJson.
 * toJson reverses this through each element's toJson. The three lists carry no column annotation.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//订单确认
@Table(name = "USER_ORDER_CONFIRM_DATA")
public class USER_ORDER_CONFIRM_DATA extends Model {

	//默认地址ID
	@Column(name = "defaultAddressId")
	public String defaultAddressId;
	
	//商品税费
	@Column(name = "goodsTax")
	public String goodsTax;
	
	//商品金额
	@Column(name = "goodsmoney")
	public String goodsmoney;
	
	//订单数量
	@Column(name = "orderCount")
	public String orderCount;
	
	//商家图片
	@Column(name = "seller_logo")
	public String seller_logo;
	
	//总价
	@Column(name = "sum")
	public String sum;
	
	//用户真实姓名
	@Column(name = "true_name")
	public String true_name;
	
	//运费
	@Column(name = "yunfei")
	public String yunfei;

	/**
	 * The lists start empty and fromJson only appends to them, so filling one object twice keeps
	 * the earlier entries.
	 */
	public ArrayList<ADDLIST> addList = new ArrayList<ADDLIST>();
	public ArrayList<GOODSLIST> goodsList = new ArrayList<GOODSLIST>();
	public ArrayList<TICKET> tickets = new ArrayList<TICKET>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Amounts such as goodsTax, sum and yunfei stay as strings; optString gives an empty
			// string for a missing key.
			this.defaultAddressId = jsonObject.optString("defaultAddressId");
			this.goodsTax = jsonObject.optString("goodsTax");
			this.goodsmoney = jsonObject.optString("goodsmoney");
			this.orderCount = jsonObject.optString("orderCount");
			
			this.seller_logo = jsonObject.optString("seller_logo");
			this.sum = jsonObject.optString("sum");
			this.true_name = jsonObject.optString("true_name");
			this.yunfei = jsonObject.optString("yunfei");


			// A missing or non-array key yields null, and that list is left as it was; an element
			// that is not an object makes getJSONObject throw, leaving the lists and entries
			// already filled in place.
			JSONArray subItemArray = jsonObject.optJSONArray("addList");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					JSONObject subItemObject = subItemArray.getJSONObject(i);

					ADDLIST subItem = new ADDLIST();
					subItem.fromJson(subItemObject);

					addList.add(subItem);
				}
			}
			
			subItemArray = jsonObject.optJSONArray("goodsList");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					JSONObject subItemObject = subItemArray.getJSONObject(i);

					GOODSLIST subItem = new GOODSLIST();
					subItem.fromJson(subItemObject);

					
					goodsList.add(subItem);
				}
			}
			
			subItemArray = jsonObject.optJSONArray("tickets");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					JSONObject subItemObject = subItemArray.getJSONObject(i);

					TICKET subItem = new TICKET();
					subItem.fromJson(subItemObject);
					
					tickets.add(subItem);
				}
			}

		}
	}

	/**
	 * Writes the scalar fields and the addresses, goods and tickets under the keys fromJson reads.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();

		localItemObject.put("defaultAddressId", this.defaultAddressId);
		localItemObject.put("goodsTax", this.goodsTax);
		localItemObject.put("goodsmoney", this.goodsmoney);
		localItemObject.put("orderCount", this.orderCount);
		
		localItemObject.put("seller_logo", this.seller_logo);
		localItemObject.put("sum", this.sum);
		localItemObject.put("true_name", this.true_name);
		localItemObject.put("yunfei", this.yunfei);
		

		for (int i = 0; i < addList.size(); i++) {
			ADDLIST itemData = addList.get(i);

			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put( itemJSONObject);
		}
		localItemObject.put("addList", itemJSONArray);
		// A new array is needed before each list, because reusing the one just put would add the
		// goods to the same array already stored under addList. For example, 2 addresses, 1 good
		// and 0 tickets give arrays of length 2, 1 and 0.
		itemJSONArray = new JSONArray();

		for (int i = 0; i < goodsList.size(); i++) {
			GOODSLIST itemData = goodsList.get(i);

			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put( itemJSONObject);
		}
		localItemObject.put("goodsList", itemJSONArray);
		itemJSONArray = new JSONArray();
		
		for (int i = 0; i < tickets.size(); i++) {
			TICKET itemData = tickets.get(i);

			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put( itemJSONObject);
		}
		// tickets is always written, as an empty array when the list is empty, like the other two
		// keys.
		localItemObject.put("tickets", itemJSONArray);

		return localItemObject;
	}

}
