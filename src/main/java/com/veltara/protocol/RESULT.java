/*
 * Carries a reply's status code and message, read from and written to a JSON object with the keys
 * status and msg.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//状态
@Table(name = "RESULT")
public class RESULT extends Model {

	//状态
	@Column(name = "status")
	public int status;
	
	//返回信息
	@Column(name = "msg")
	public String msg;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.msg = jsonObject.optString("msg");
			// optInt gives 0 when status is missing or can't be turned into an int, so a 0 here
			// can't be told apart from an absent code.
			this.status = jsonObject.optInt("status");
		}
	}

	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("msg", this.msg);
		localItemObject.put("status", this.status);
		return localItemObject;
	}

}
