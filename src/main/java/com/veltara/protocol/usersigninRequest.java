/*
 * Carries sign-in credentials as two strings, the login and the password, and copies them to and
 * from a flat JSON object with the same key names.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersigninRequest")
public class usersigninRequest extends Model {
	@Column(name = "user_login")
	public String user_login;
	@Column(name = "password")
	public String password;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString gives an empty string for a missing key, so both fields are non-null after
			// fromJson.
			this.user_login = jsonObject.optString("user_login");
			this.password = jsonObject.optString("password");
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// put with a null value removes the key, so a field that was never set is left out.
		localItemObject.put("user_login", user_login);
		localItemObject.put("password", password);
		return localItemObject;
	}
}
