/*
 * Maps a response with a YOUHUIRDATA part and a result part to and from JSON under the "data" and
 * "result" keys. It shares its table name with youhuiResponse.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "counponsResponse")
public class youhuirecommendResponse extends Model {
	@Column(name = "data")
	public YOUHUIRDATA data;
	@Column(name = "result")
	public RESULT result;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// The nested parts are always created here. When a key is missing or not an object,
			// null reaches their fromJson.
			YOUHUIRDATA _data = new YOUHUIRDATA();
			_data.fromJson(jsonObject.optJSONObject("data"));
			this.data = _data;
			RESULT _result = new RESULT();
			_result.fromJson(jsonObject.optJSONObject("result"));
			this.result = _result;
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A part is skipped only when its field is null, which after a fromJson call happens only
		// if the input was null.
		if (this.result != null)

			localItemObject.put("result", result.toJson());
		if (this.data != null)

			localItemObject.put("data", data.toJson());
		return localItemObject;
	}
}
