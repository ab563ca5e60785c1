/*
 * Maps a response with a nested data part and a result part to and from JSON, and is declared as a
 * persistable model. fromJson always builds both parts from the "data" and "result" keys, and
 * toJson writes back only the parts that are set.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userOrderReponse")
public class userOrderConfirmReponse extends Model {
	@Column(name = "data")
	public USER_ORDER_CONFIRM_DATA data;
	@Column(name = "result")
	public RESULT result;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			USER_ORDER_CONFIRM_DATA _data = new USER_ORDER_CONFIRM_DATA();
			// optJSONObject gives null when the key is missing or not an object, and that null is
			// passed straight to the nested fromJson.
			_data.fromJson(jsonObject.optJSONObject("data"));
			this.data = _data;
			RESULT _result = new RESULT();
			_result.fromJson(jsonObject.optJSONObject("result"));
			this.result = _result;
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (this.data != null)

			localItemObject.put("data", data.toJson());
		if (this.result != null)

			localItemObject.put("result", result.toJson());
		return localItemObject;
	}
}
