package com.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told by a model when a reply for url has arrived.
 */
public interface BusinessResponse {
	/**
	 * A listener of several requests tells them apart by url.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
