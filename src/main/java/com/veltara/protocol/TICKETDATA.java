/*
 * Groups a user's coupons: three string values under already, _not and overdue, plus a list of
 * TICKET objects parsed from and written to the ticket array.
 */
package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用户优惠券 分类
@Table(name = "TICKETDATA")
public class TICKETDATA extends Model {

	//已使用优惠券
	@Column(name = "already")
	public String already;
	
	//未使用的优惠券
	@Column(name = "_not")
	public String _not;
	
	//过期优惠卷
	@Column(name = "overdue")
	public String overdue;
	
	//单独优惠卷
	public ArrayList<TICKET> ticket = new ArrayList<TICKET>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.already = jsonObject.optString("already");
			this._not = jsonObject.optString("_not");
			this.overdue = jsonObject.optString("overdue");

			// A missing or non-array ticket key gives null, and the list is left as it was.
			JSONArray subItemArray = jsonObject.optJSONArray("ticket");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					JSONObject subItemObject = subItemArray.getJSONObject(i);

					TICKET subItem = new TICKET();
					subItem.fromJson(subItemObject);

					// Entries are appended to the existing list and never replace it, so calling
					// fromJson twice on one object keeps both sets; an element that is not an
					// object makes getJSONObject throw after earlier entries were added.
					ticket.add(subItem);
				}
			}

		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();

		localItemObject.put("already", this.already);
		localItemObject.put("_not", this._not);
		localItemObject.put("overdue", this.overdue);
		

		for (int i = 0; i < ticket.size(); i++) {
			TICKET itemData = ticket.get(i);

			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put( itemJSONObject);
		}
		// The ticket key is always written, as an empty array when the list is empty.
		localItemObject.put("ticket",itemJSONArray);
		
		return localItemObject;
	}

}
