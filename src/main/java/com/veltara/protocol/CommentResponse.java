/*
 * Maps a JSON reply holding a "result" object and a "data" object onto a database model. fromJson
 * builds a RESULT and a GOODS_COMMENT from the nested objects, and toJson writes them back under
 * the same keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CommentResponse")
public class CommentResponse extends Model{
	@Column(name = "result")
	public RESULT result;	
	@Column(name = "data")
	public GOODS_COMMENT data;	
/**
 * For any non-null input, both fields are replaced with new objects even when a key is absent. In
 * that case optJSONObject passes null to the nested fromJson.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
if(jsonObject==null){return;}
JSONObject subItemObject;
GOODS_COMMENT subItemData_data=new GOODS_COMMENT();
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
// Skips null fields, so a model never filled by fromJson gives an empty object instead of calling
// toJson on null.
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
