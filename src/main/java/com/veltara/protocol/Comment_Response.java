/*
 * Same shape as CommentResponse but holding only the "result" object. fromJson builds a RESULT
 * from it, and toJson writes it back under the same key.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "Comment_Response")
public class Comment_Response extends Model{
	@Column(name = "result")
	public RESULT result;	
public void fromJson(JSONObject jsonObject) throws JSONException {
// A null input leaves result as it was; any other input replaces it.
if(jsonObject==null){return;}
JSONObject subItemObject;
RESULT subItemData_result=new RESULT();
subItemObject = jsonObject.optJSONObject("result");
subItemData_result.fromJson(subItemObject);
result=subItemData_result;
}
public  JSONObject toJson() throws JSONException {
JSONObject localItemObject = new JSONObject();
// While result is still null, the method returns an empty JSON object.
if(result != null)
{
localItemObject.put("result",result.toJson());
}
return localItemObject;
}


}
