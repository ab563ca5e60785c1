/*
 * Sends the sign-up, verification code, token and password reset requests to the service through
 * the one private post method. Its callback parses each non-null reply into res for the token
 * request and into response_ for all others, then tells listeners. A listener tells which request
 * replied by the url and reads the matching field.
 */
package com.veltara.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.androidquery.callback.AjaxStatus;
import com.veltara.protocol.ApiInterface;
import com.veltara.protocol.GetTokenResponse;
import com.veltara.protocol.usersignupResponse_;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register and reset-password requests to the sign-in service. Its replies carry a flat status,
 * 1 for success; listeners are told about every reply and check response_.status themselves.
 */
public class RegisterModel extends BaseModel {

	/**
	 * Parsed reply of the latest request other than get_token; each such reply overwrites it.
	 */
	public usersignupResponse_ response_;
	/**
	 * Parsed reply of the latest get_token request.
	 */
	public GetTokenResponse res;

	public RegisterModel(Context context) {
		super(context);
	}

	public void sendAuthCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		post(ApiInterface.APP_CODE_CHANGE, params);
	}

	public void signup(String mobile, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		post(ApiInterface.APP_REG_CHANGE, params);
	}

	public void get_token() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("secret", ApiInterface.SECRET);
		post(ApiInterface.APP_GET_TOKEN, params);
	}

	public void sendAuthCodeForChangePassword(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		post(ApiInterface.APP_SEND_MSM, params);
	}

	public void signchange_(String mobile, String password, String token, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("token", token);
		params.put("code", code);
		post(ApiInterface.APP_RESET_PWD, params);
	}

	private void post(String url, Map<String, String> params) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RegisterModel.this.callback(url, jo, status);
				// With no reply object, nothing is parsed and listeners are not told at all.
				if (jo == null) {
					return;
				}
				Log.d("RegisterModel", url + ":" + jo.toString());
				try {
					// The url picks the field that receives the parse; every url other than the
					// token one goes to response_.
					if (url.equals(ApiInterface.APP_GET_TOKEN)) {
						res = new GetTokenResponse();
						res.fromJson(jo);
					} else {
						response_ = new usersignupResponse_();
						response_.fromJson(jo);
					}
					// Runs after the field is set, so a listener reading res or response_ sees
					// this reply.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					// A parse failure skips OnMessageResponse, so listeners are not told about a
					// malformed reply.
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
