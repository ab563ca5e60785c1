/*
 * Top-level footprint reply. fromJson builds a RESULT from "result" and a FOOTPRINTDATA from
 * "data", which in turn reads the footprint and page arrays. toJson writes whichever of the two
 * fields is set.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FootPrintResponse")
public class FootPrintResponse extends Model{
	@Column(name = "result")
	public RESULT result;	
	@Column(name = "data")
	public FOOTPRINTDATA data;	
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
JSONObject subItemObject;
// A new FOOTPRINTDATA is made on each call, so its appending lists start empty. An absent "data"
// key leaves them empty.
FOOTPRINTDATA subItemData_data=new FOOTPRINTDATA();
subItemObject = jsonObject.optJSONObject("data");
subItemData_data.fromJson(subItemObject);
data=subItemData_data;
RESULT subItemData_result=new RESULT();
subItemObject = jsonObject.optJSONObject("result");
subItemData_result.fromJson(subItemObject);
result=subItemData_result;
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
if(result != null)
{
localItemObject.put("result",result.toJson());
}
if(data != null)
{
localItemObject.put("data",data.toJson());
}
return localItemObject;
}
}
