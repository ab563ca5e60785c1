/*
 * Captures a full order record: fifty-three scalar fields copied as text from same-named JSON
 * keys, a goods list of GOODSLIST_D items built from the goods array, and a FREIGHT built from the
 * freight object. fromJson sets the scalars first, then appends goods, then replaces freight;
 * toJson writes the scalars, an always-present goods array and, when set, freight. Each nested
 * type does its own field mapping, so changes to item shape belong in GOODSLIST_D or FREIGHT
 * rather than here.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_STATUS_DATA")
public class ORDER_STATUS_DATA extends Model {

	/**
	 * Read from its own key and not derived from the goods list; nothing here compares it with
	 * goods.size(), so the two can differ if the input does.
	 */
	@Column(name = "all_goods_nums")
	public String all_goods_nums;

	public ArrayList<GOODSLIST_D> goods = new ArrayList<GOODSLIST_D>();

	/**
	 * Replaced by a new FREIGHT on every non-null fromJson call, even when the JSON has no freight
	 * object; its contents then depend on what FREIGHT.fromJson does with a null argument.
	 */
	@Column(name = "freight")
	public FREIGHT freight;

	@Column(name = "accept_name")
	public String accept_name;

	@Column(name = "active_id")
	public String active_id;

	@Column(name = "address")
	public String address;

	/**
	 * area, city and province each have a matching _str field read from a separate key; both forms
	 * are kept as received and never cross-checked.
	 */
	@Column(name = "area")
	public String area;

	@Column(name = "area_str")
	public String area_str;

	@Column(name = "card_name")
	public String card_name;

	@Column(name = "city")
	public String city;

	@Column(name = "city_str")
	public String city_str;

	@Column(name = "create_time")
	public String create_time;

	@Column(name = "delivery")
	public String delivery;

	@Column(name = "discount")
	public String discount;

	@Column(name = "distribution")
	public String distribution;

	@Column(name = "distribution_status")
	public String distribution_status;

	@Column(name = "exp")
	public String exp;

	@Column(name = "goods_amount")
	public String goods_amount;

	@Column(name = "goods_weight")
	public String goods_weight;

	@Column(name = "idcard")
	public String idcard;

	@Column(name = "if_del")
	public String if_del;

	@Column(name = "if_insured")
	public String if_insured;

	@Column(name = "insured")
	public String insured;

	@Column(name = "invoice")
	public String invoice;

	@Column(name = "is_comment")
	public String is_comment;

	@Column(name = "mobile")
	public String mobile;

	@Column(name = "note")
	public String note;

	/**
	 * Money fields such as discount, order_amount, payable_amount and real_amount are strings; no
	 * arithmetic links them here, so a number like 12 arrives as "12" and any total has to be
	 * parsed and computed by the caller.
	 */
	@Column(name = "order_amount")
	public String order_amount;

	@Column(name = "order_id")
	public String order_id;

	@Column(name = "order_no")
	public String order_no;

	/**
	 * order_status, pay_status, distribution_status and status are separate keys stored as raw
	 * text; this class maps no codes to meanings.
	 */
	@Column(name = "order_status")
	public String order_status;

	@Column(name = "pay_fee")
	public String pay_fee;

	@Column(name = "pay_status")
	public String pay_status;

	@Column(name = "pay_type")
	public String pay_type;

	@Column(name = "payable_amount")
	public String payable_amount;

	@Column(name = "payable_freight")
	public String payable_freight;

	@Column(name = "point")
	public String point;

	@Column(name = "postcode")
	public String postcode;

	@Column(name = "promotions")
	public String promotions;

	@Column(name = "prop")
	public String prop;

	@Column(name = "province")
	public String province;

	@Column(name = "province_str")
	public String province_str;

	@Column(name = "real_amount")
	public String real_amount;

	@Column(name = "real_freight")
	public String real_freight;

	@Column(name = "seller_id")
	public String seller_id;

	@Column(name = "status")
	public String status;

	@Column(name = "takeself")
	public String takeself;

	@Column(name = "taxes")
	public String taxes;

	/**
	 * The key is spelled telphone in both directions; renaming it on one side only would drop the
	 * value on a round trip.
	 */
	@Column(name = "telphone")
	public String telphone;

	@Column(name = "type")
	public String type;

	@Column(name = "u_mobile")
	public String u_mobile;

	@Column(name = "user_id")
	public String user_id;

	@Column(name = "username")
	public String username;

	@Column(name = "seller_logo")
	public String seller_logo;

	@Column(name = "seller_name")
	public String seller_name;

	/**
	 * A null object returns before any field changes. Otherwise the scalar reads cannot fail,
	 * because optString never throws and gives "" for an absent key, so every string field is set
	 * before the goods array is touched.
	 */
	public void fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null) {
			return;
		}

		this.seller_name = localJSONObject.optString("seller_name");
		this.seller_logo = localJSONObject.optString("seller_logo");
		this.accept_name = localJSONObject.optString("accept_name");
		this.active_id = localJSONObject.optString("active_id");
		this.address = localJSONObject.optString("address");
		this.area = localJSONObject.optString("area");
		this.area_str = localJSONObject.optString("area_str");
		this.card_name = localJSONObject.optString("card_name");
		this.city = localJSONObject.optString("city");
		this.city_str = localJSONObject.optString("city_str");
		this.create_time = localJSONObject.optString("create_time");
		this.delivery = localJSONObject.optString("delivery");
		this.discount = localJSONObject.optString("discount");
		this.distribution = localJSONObject.optString("distribution");
		this.distribution_status = localJSONObject.optString("distribution_status");
		this.exp = localJSONObject.optString("exp");
		this.goods_amount = localJSONObject.optString("goods_amount");
		this.goods_weight = localJSONObject.optString("goods_weight");
		this.idcard = localJSONObject.optString("idcard");
		this.if_del = localJSONObject.optString("if_del");
		this.if_insured = localJSONObject.optString("if_insured");
		this.insured = localJSONObject.optString("insured");
		this.invoice = localJSONObject.optString("invoice");
		this.is_comment = localJSONObject.optString("is_comment");
		this.mobile = localJSONObject.optString("mobile");
		this.note = localJSONObject.optString("note");
		this.order_amount = localJSONObject.optString("order_amount");
		this.order_id = localJSONObject.optString("order_id");
		this.order_no = localJSONObject.optString("order_no");
		this.order_status = localJSONObject.optString("order_status");
		this.pay_fee = localJSONObject.optString("pay_fee");
		this.pay_status = localJSONObject.optString("pay_status");
		this.pay_type = localJSONObject.optString("pay_type");
		this.payable_amount = localJSONObject.optString("payable_amount");
		this.payable_freight = localJSONObject.optString("payable_freight");
		this.point = localJSONObject.optString("point");
		this.postcode = localJSONObject.optString("postcode");
		this.promotions = localJSONObject.optString("promotions");
		this.prop = localJSONObject.optString("prop");
		this.province = localJSONObject.optString("province");
		this.province_str = localJSONObject.optString("province_str");
		this.real_amount = localJSONObject.optString("real_amount");
		this.real_freight = localJSONObject.optString("real_freight");
		this.seller_id = localJSONObject.optString("seller_id");
		this.status = localJSONObject.optString("status");
		this.takeself = localJSONObject.optString("takeself");
		this.taxes = localJSONObject.optString("taxes");
		this.telphone = localJSONObject.optString("telphone");
		this.type = localJSONObject.optString("type");
		this.u_mobile = localJSONObject.optString("u_mobile");
		this.user_id = localJSONObject.optString("user_id");
		this.username = localJSONObject.optString("username");
		this.all_goods_nums = localJSONObject.optString("all_goods_nums");

		// goods
		JSONArray subItemArray = localJSONObject.optJSONArray("goods");
		// A missing goods key, or one that is not an array, leaves the list as it was; an empty
		// array adds nothing.
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject throws if an element is not an object, aborting the parse after
				// the scalars and any earlier items are already set and before freight is rebuilt.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				GOODSLIST_D subItem = new GOODSLIST_D();
				subItem.fromJson(subItemObject);
				this.goods.add(subItem);
			}
		}

		// freight对象转化
		FREIGHT freight = new FREIGHT();
		// optJSONObject gives null when freight is absent or not an object, and that null is
		// handed to FREIGHT.fromJson.
		freight.fromJson(localJSONObject.optJSONObject("freight"));
		this.freight = freight;

	}

	/**
	 * Builds a fresh object on each call; scalar fields still null, as on an instance never
	 * parsed, produce no key because put removes the mapping for a null value.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// The put order differs from the read order; JSON object keys carry no order, so this has
		// no effect on the meaning of the output.
		localItemObject.put("seller_logo", this.seller_logo);
		localItemObject.put("seller_name", this.seller_name);
		localItemObject.put("username", this.username);
		localItemObject.put("user_id", this.user_id);
		localItemObject.put("u_mobile", this.u_mobile);
		localItemObject.put("type", this.type);
		localItemObject.put("telphone", this.telphone);
		localItemObject.put("taxes", this.taxes);
		localItemObject.put("takeself", this.takeself);
		localItemObject.put("status", this.status);
		localItemObject.put("seller_id", this.seller_id);
		localItemObject.put("real_freight", this.real_freight);
		localItemObject.put("real_amount", this.real_amount);
		localItemObject.put("province_str", this.province_str);
		localItemObject.put("province", this.province);
		localItemObject.put("prop", this.prop);
		localItemObject.put("promotions", this.promotions);
		localItemObject.put("postcode", this.postcode);
		localItemObject.put("point", this.point);
		localItemObject.put("payable_freight", this.payable_freight);
		localItemObject.put("payable_amount", this.payable_amount);
		localItemObject.put("pay_type", this.pay_type);
		localItemObject.put("pay_status", this.pay_status);
		localItemObject.put("pay_fee", this.pay_fee);

		localItemObject.put("order_status", this.order_status);
		localItemObject.put("order_no", this.order_no);
		localItemObject.put("order_id", this.order_id);
		localItemObject.put("order_amount", this.order_amount);
		localItemObject.put("note", this.note);
		localItemObject.put("is_comment", this.is_comment);
		localItemObject.put("mobile", this.mobile);
		localItemObject.put("invoice", this.invoice);
		localItemObject.put("insured", this.insured);
		localItemObject.put("if_insured", this.if_insured);
		localItemObject.put("if_del", this.if_del);
		localItemObject.put("idcard", this.idcard);
		localItemObject.put("goods_weight", this.goods_weight);
		localItemObject.put("goods_amount", this.goods_amount);
		localItemObject.put("exp", this.exp);
		localItemObject.put("distribution_status", this.distribution_status);
		localItemObject.put("distribution", this.distribution);
		localItemObject.put("discount", this.discount);
		localItemObject.put("delivery", this.delivery);
		localItemObject.put("create_time", this.create_time);
		localItemObject.put("city_str", this.city_str);
		localItemObject.put("city", this.city);
		localItemObject.put("card_name", this.card_name);
		localItemObject.put("area_str", this.area_str);
		localItemObject.put("area", this.area);
		localItemObject.put("address", this.address);
		localItemObject.put("active_id", this.active_id);
		localItemObject.put("accept_name", this.accept_name);
		localItemObject.put("all_goods_nums", this.all_goods_nums);

		// goods
		for (int i = 0; i < this.goods.size(); i++) {
			GOODSLIST_D itemData = goods.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// goods is always written, as [] when the list is empty, so consumers can rely on the key
		// being present.
		localItemObject.put("goods", itemJSONArray);

		// freight
		if (this.freight != null)
			localItemObject.put("freight", this.freight.toJson());

		// freight appears only when non-null, which is always the case after any fromJson call
		// with a non-null object.
		return localItemObject;
	}

}
