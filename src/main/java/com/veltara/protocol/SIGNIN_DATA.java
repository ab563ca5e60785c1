package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 注册 登录 返回数据
 */
@Table(name = "SIGNIN_DATA")
public class SIGNIN_DATA extends Model {


	@Column(name = "user_id")
	public String user_id;
	
	@Column(name = "user_token")
	public String user_token;
	
	@Column(name = "username")
	public String username;
	
	/**
	 * Not a column and not written by toJson, so the password is neither stored with this row nor
	 * serialized.
	 */
	public String password;
	
	//为1说明该用户是第一次登陆我们的app，为0显示正常逻辑界面
	@Column(name = "first_login_app_activity")
	public String first_login_app_activity;
	


	/**
	 * Missing keys become empty strings; first_login_app_activity stays text ("1" or "0") and is
	 * never parsed to a number here.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.user_id = jsonObject.optString("user_id");
			this.user_token = jsonObject.optString("user_token");
			this.username = jsonObject.optString("username");
			this.password = jsonObject.optString("password");
			
			this.first_login_app_activity = jsonObject.optString("first_login_app_activity");
		}
	}

	
	/**
	 * Serializes the fields but the password, using the same keys fromJson reads.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
	
		localItemObject.put("user_id", this.user_id);
		localItemObject.put("user_token", this.user_token);
		localItemObject.put("username", this.username);
		
		localItemObject.put("first_login_app_activity", this.first_login_app_activity);
		
		return localItemObject;
	}

	
	
	
}
