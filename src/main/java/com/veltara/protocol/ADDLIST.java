/*
 * Holds one address-book entry: recipient name, phone numbers, address parts, ID details and
 * flags. It serves both as an ActiveAndroid row in table ADDLIST and as a JSON object. fromJson
 * copies each of the seventeen keys into the field of the same name, and toJson writes them back
 * under the same keys. Values read by fromJson therefore come back out unchanged.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADDLIST")
public class ADDLIST extends Model 
{																			
	@Column(name = "Idcard")
	public String Idcard;
	@Column(name = "address_id")
	public String address_id;
	@Column(name = "Idimg_fm")
	public String Idimg_fm;
	@Column(name = "Idimg_zm")
	public String Idimg_zm;
	@Column(name = "accept_name")
	public String accept_name;
	@Column(name = "address")
	public String address;
	@Column(name = "area")
	public String area;
	/**
	 * area, city and province each have a _val partner. Both are stored and sent as separate
	 * strings, and nothing here derives one from the other.
	 */
	@Column(name = "city")
	public String city;
	@Column(name = "area_val")
	public String area_val;
	@Column(name = "city_val")
	public String city_val;
	/**
	 * Status flags are kept as raw strings; no values are checked or converted here.
	 */
	@Column(name = "id_status")
	public String id_status;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "province")
	public String province;
	@Column(name = "province_val")
	public String province_val;
	@Column(name = "telphone")
	public String telphone;
	@Column(name = "user_id")
	public String user_id;
	@Column(name = "is_default")
	public String is_default;
	
	
	
	/**
	 * optString turns a missing key into an empty string, so no field is null after parsing. A
	 * null object leaves every field unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		
		if (jsonObject != null)
		{
			Idcard = jsonObject.optString("Idcard");
			address_id = jsonObject.optString("address_id");
			Idimg_fm = jsonObject.optString("Idimg_fm");
			Idimg_zm = jsonObject.optString("Idimg_zm");
			accept_name = jsonObject.optString("accept_name");
			address = jsonObject.optString("address");
			area_val = jsonObject.optString("area_val");
			city_val = jsonObject.optString("city_val");
			area = jsonObject.optString("area");
			city = jsonObject.optString("city");
			id_status = jsonObject.optString("id_status");
			mobile = jsonObject.optString("mobile");
			province_val = jsonObject.optString("province_val");
			province = jsonObject.optString("province");
			telphone = jsonObject.optString("telphone");
			user_id = jsonObject.optString("user_id");
			is_default = jsonObject.optString("is_default");
			
		}
	}
	
	/**
	 * Every field is written, including empty ones. A field that is still null, as on a fresh
	 * object, is left out, because JSONObject.put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("Idcard", Idcard);
		localItemObject.put("address_id", address_id);
		localItemObject.put("Idimg_fm", Idimg_fm);
		localItemObject.put("Idimg_zm", Idimg_zm);
		localItemObject.put("accept_name", accept_name);
		localItemObject.put("address", address);
		localItemObject.put("area", area);
		localItemObject.put("city", city);	
		localItemObject.put("area_val", area_val);
		localItemObject.put("city_val", city_val);
		localItemObject.put("id_status", id_status);
		localItemObject.put("mobile", mobile);
		localItemObject.put("province", province);
		localItemObject.put("province_val", province_val);
		localItemObject.put("telphone", telphone);
		localItemObject.put("user_id", user_id);
		localItemObject.put("is_default", is_default);
		
		return localItemObject;
	}
}
