/*
 * Carries sign-up input as three strings, a login, a password and a code, and copies them to and
 * from a flat JSON object using the same key names.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersignupRequest")
public class usersignupRequest extends Model {
	@Column(name = "user_login")
	public String user_login;
	@Column(name = "password")
	public String password;
	@Column(name = "code")
	public String code;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A missing key yields an empty string rather than null, so all three keys appear
			// again in toJson's output.
			this.user_login = jsonObject.optString("user_login");
			this.password = jsonObject.optString("password");
			this.code = jsonObject.optString("code");
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// A field still null is dropped by put instead of being written as a JSON null.
		localItemObject.put("user_login", user_login);
		localItemObject.put("password", password);
		localItemObject.put("code", code);
		return localItemObject;
	}
}
