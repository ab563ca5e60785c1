package com.BeeFramework.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's models: sends requests through aq and passes each reply on to every
 * registered listener.
 */
public class BaseModel implements BusinessResponse {
	protected BeeQuery aq;
	protected Context mContext;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new BeeQuery(context);
	}

	public void addResponseListener(BusinessResponse listener) {
		// A listener added twice is kept once, so it hears each reply only once.
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	/**
	 * Called first by a model's callback, before it parses the reply; the listeners are told
	 * later through OnMessageResponse.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
	}

	/**
	 * Listeners are told in the order they were added. A JSONException from one of them stops the
	 * loop, so the later listeners are not told.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : businessResponseArrayList) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
