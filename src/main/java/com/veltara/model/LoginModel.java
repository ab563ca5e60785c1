/*
 * Signs a user in with a name and password and stores the returned token in private shared
 * preferences. login posts the credentials. Its callback passes the reply to the base class,
 * parses it, and on status 0 saves user_token before calling OnMessageResponse. Any other status
 * shows a centered toast instead and calls no listener.
 */
package com.veltara.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.protocol.SIGNIN_DATA;
import com.veltara.protocol.usersignupResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel {

	public usersignupResponse resp;
	public SIGNIN_DATA data;
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	Context mContext;

	public LoginModel(Context context) {
		super(context);
		mContext = context;
		// The editor is created once here and reused for every login. It writes to the userInfo
		// preferences file.
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void login(String name, String password) throws JSONException {

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.d("jo登陆", "进入callback");

				LoginModel.this.callback(url, jo, status);

				Log.d("jo登陆", "response received");
				Log.d("jo登陆url", url.toString());

				try {
					resp = new usersignupResponse();
					resp.fromJson(jo);

					// With a null reply neither branch runs, so there is no toast and no listener
					// call.
					if (jo != null) {

						if (resp.result.status == 0) {

							data = resp.data;
							 
							
							editor.putString("user_token", data.user_token);
							Log.d("登陆保存token", "saved");
							// commit writes synchronously, so the token is stored before listeners
							// are told about the login.
							editor.commit();
							
							OnMessageResponse(url, jo, status);
						} else if (resp.result.status != 0) {
							ToastView toast = new ToastView(
									mContext,"账号或者密码存在问题！"); 
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_login", name);
		params.put("password", password);
		// Credentials are posted as form parameters.
		cb.url("http://www.shop.example/mobile/app_login").type(JSONObject.class)
				.params(params);
		 MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
