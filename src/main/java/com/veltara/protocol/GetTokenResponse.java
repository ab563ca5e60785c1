/*
 * Holds the reply to a token request: a status code, a message, the token, an expire count, a
 * RESULT and a SIGNIN_DATA user block. It converts all of these between JSON and the
 * GetTokenResponse table.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GetTokenResponse")
public class GetTokenResponse extends Model {

  /*用户数据*/
	@Column(name = "data")
	public SIGNIN_DATA data;
	/*返回数据*/
	@Column(name = "result")
	public RESULT result;
	/*返回信息*/
	@Column(name = "msg")
	public String msg;
	/*返回状态码*/
	@Column(name = "status")
	public int status;
	/*用户token*/
	@Column(name = "token")
	public String token;
	/*用户登录状态保持时间*/
	@Column(name = "expire")
	public int expire;

    /**
     * result and data are always replaced by new objects, even when their keys are absent. status
     * and expire fall back to 0 through optInt, so a missing status cannot be told apart from a
     * status of 0.
     */
    public void fromJson(JSONObject json) throws JSONException {
    	
    	if (json != null) {
    		RESULT item = new RESULT();
    		item.fromJson(json.optJSONObject("result"));
    		this.result = item;
    		SIGNIN_DATA item2 = new SIGNIN_DATA();
    		item2.fromJson(json.optJSONObject("data"));
			this.data = item2;
			this.msg = json.optString("msg");
			this.status = json.optInt("status");
			this.token = json.optString("token");
			this.expire = json.optInt("expire");
		}
    }
    
    /**
     * msg and token are omitted when null, while status and expire are always written, as 0 on an
     * unparsed instance.
     */
    public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
		JSONArray JSONArrays = new JSONArray();
		if(this.data!=null){
			json.put("data", this.data.toJson());
		}
		if(this.result!=null){
			json.put("result", this.result.toJson());
		}
		json.put("msg", this.msg);
		json.put("status", this.status);
		json.put("token", this.token);
		json.put("expire", this.expire);
		return json;
    }

}
