/*
 * Wraps an order-details reply as a status part and a data part, filled from the "status" and
 * "data" objects and written back under the same keys.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

//订单详情
@Table(name = "OrderDetailsReponse")
public class OrderDetailsReponse extends Model {

	@Column(name = "result")
	public RESULT result;
	@Column(name = "data")
	public ORDER_STATUS_DATA data;



	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A RESULT is built whenever jsonObject is non-null, even if "status" is missing;
			// optJSONObject then gives null, and RESULT.fromJson leaves status 0 and msg null.
			RESULT result = new RESULT();
			result.fromJson(jsonObject.optJSONObject("status"));
			this.result = result;
			
			
			ORDER_STATUS_DATA data = new ORDER_STATUS_DATA();
			data.fromJson(jsonObject.optJSONObject("data"));
			this.data = data;
		}
	}

	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		if(result!=null)
			localItemObject.put("status", result.toJson());
		
		if(data!=null)
			localItemObject.put("data", data.toJson());
		
		
		return localItemObject;
	}

}
