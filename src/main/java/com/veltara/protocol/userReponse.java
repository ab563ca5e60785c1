/*
 * Maps a user response with a result part and a USER_DATA part to and from JSON under the "result"
 * and "data" keys, and is declared as a persistable model.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userReponse")
public class userReponse extends Model {
	@Column(name = "result")
	public RESULT result;
	@Column(name = "data")
	public USER_DATA data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Both parts are created whenever the input is non-null, even if their keys are
			// missing. Neither field is null afterwards, so toJson's null checks only skip parts
			// that were never set.
			RESULT _result = new RESULT();
			_result.fromJson(jsonObject.optJSONObject("result"));
			this.result = _result;
			USER_DATA _data = new USER_DATA();
			_data.fromJson(jsonObject.optJSONObject("data"));
			this.data = _data;
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (this.result != null)

			localItemObject.put("result", result.toJson());
		if (this.data != null)

			localItemObject.put("data", data.toJson());
		return localItemObject;
	}
}
