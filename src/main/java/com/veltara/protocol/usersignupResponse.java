/*
 * Maps a sign-up response to and from JSON: a result part, a SIGNIN_DATA part, a message string
 * and an integer status. fromJson builds both nested parts from their keys and reads the two
 * scalars with defaults. toJson writes the nested parts only when they are set, then the scalars.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersignupResponse")
public class usersignupResponse extends Model {
	@Column(name = "result")
	public RESULT result;
	@Column(name = "data")
	public SIGNIN_DATA data;
	@Column(name = "msg")
	public String msg;
	@Column(name = "status")
	public int status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			RESULT _result = new RESULT();
			_result.fromJson(jsonObject.optJSONObject("result"));
			this.result = _result;
			SIGNIN_DATA _data = new SIGNIN_DATA();
			_data.fromJson(jsonObject.optJSONObject("data"));
			this.data = _data;
			this.msg = jsonObject.optString("msg");
			// optInt yields 0 when "status" is missing or not numeric, so a status of 0 looks the
			// same as an absent one.
			this.status = jsonObject.optInt("status");
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (this.data != null)

			localItemObject.put("data", data.toJson());
		if (this.result != null)

			localItemObject.put("result", result.toJson());
		// msg is dropped by put if it is null. status is a primitive and is always written.
		localItemObject.put("msg", msg);
		localItemObject.put("status", status);
		return localItemObject;
	}
}
