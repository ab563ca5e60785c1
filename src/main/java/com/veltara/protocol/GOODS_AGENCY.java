/*
 * Holds one agency's settings as seven strings, including accept_return, disable and unit_pound.
 * Each is copied between its field and the JSON key of the same name.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_AGENCY")
public class GOODS_AGENCY extends Model{
	@Column(name = "accept_return")
	public String accept_return;	
	@Column(name = "agency_desc")
	public String agency_desc;	
	@Column(name = "agency_id")
	public String agency_id;	
	@Column(name = "agency_name")
	public String agency_name;	
	@Column(name = "disable")
	public String disable;	
	@Column(name = "flag")
	public String flag;	
	@Column(name = "unit_pound")
	public String unit_pound;	
	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
// Flags such as accept_return and disable stay as raw strings. Nothing here parses them into
// booleans or numbers, so callers compare the text themselves.
accept_return=jsonObject.optString("accept_return");
agency_desc=jsonObject.optString("agency_desc");
agency_id=jsonObject.optString("agency_id");
agency_name=jsonObject.optString("agency_name");
disable=jsonObject.optString("disable");
flag=jsonObject.optString("flag");
unit_pound=jsonObject.optString("unit_pound");
}
/**
 * The output keys mirror the input keys exactly, so the result can be fed back into fromJson
 * without losing any non-null field.
 */
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
localItemObject.put("accept_return",accept_return);
localItemObject.put("agency_desc",agency_desc);
localItemObject.put("agency_id",agency_id);
localItemObject.put("agency_name",agency_name);
localItemObject.put("disable",disable);
localItemObject.put("flag",flag);
localItemObject.put("unit_pound",unit_pound);
return localItemObject;
}
}
