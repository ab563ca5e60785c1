/*
 * Lets a user set a new password by phone number and SMS code. onCreate asks RegisterModel for a
 * token, and OnMessageResponse keeps it for the later reset request. The code button checks the
 * phone number and requests an SMS; a successful send reply starts a 60-second countdown on the
 * TimeButton. The submit button checks phone, code and password in turn, then sends them with the
 * token. A successful reset reply saves the account in the userInfo preferences and opens
 * SigninActivity.
 */
package com.veltara.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.veltara.R;
import com.veltara.extra.RegularUtils;
import com.veltara.extra.TimeButton;
import com.veltara.model.LoginModel;
import com.veltara.model.RegisterModel;
import com.veltara.protocol.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SignChangeActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	ImageView mBack;
	TimeButton mSendAuthCode;
	Button mRegist;
	EditText mMobile;
	EditText mAuthCode;
	EditText mPassWd;
	CheckBox mPassWd_see;
	LinearLayout mLinearLayout;

	String mobileNum;
	String passWd;
	String authcode;

	RegisterModel mRegisterModel;
	private LoginModel loginModel;
	String token;

	private SharedPreferences shared;// 定义SharedPreferences对象
	private SharedPreferences.Editor editor;// 定义Editor对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signchange);

		// Private preferences, written only after a successful reset.
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);// 获取SharedPreferences对象
		editor = shared.edit();// 获取Editor对象

		mRegisterModel = new RegisterModel(this);
		// The token from this request's reply is kept in token and sent later by signchange.
		mRegisterModel.get_token();
		mRegisterModel.addResponseListener(this);

		loginModel = new LoginModel(this);
		loginModel.addResponseListener(this);

		mLinearLayout = (LinearLayout) findViewById(R.id.ll);
		mBack = (ImageView) findViewById(R.id.register_back);

		mMobile = (EditText) findViewById(R.id.mobileNum_E);
		mAuthCode = (EditText) findViewById(R.id.authCode_E);
		mSendAuthCode = (TimeButton) findViewById(R.id.send_authcode);

		mPassWd = (EditText) findViewById(R.id.passWd_E);
		mPassWd_see = (CheckBox) findViewById(R.id.pw_cansee_cb);
		mRegist = (Button) findViewById(R.id.regist);

		mBack.setOnClickListener(this);
		mSendAuthCode.setOnClickListener(this);
		mPassWd_see.setOnClickListener(this);
		mRegist.setOnClickListener(this);
		// 使用倒计时按钮时需调用
		mSendAuthCode.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			Log.d("zxbSignup", "进入返回");
			finish();
			break;
		case R.id.send_authcode:
			Log.d("zxbSignup", "进入验证码");
			mobileNum = mMobile.getText().toString();
			Log.d("zxbSignup", "输入框" + mMobile.getText().toString());
			// An empty or badly formed number stops here with a toast, so no SMS is requested.
			if ("".equals(mobileNum)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "手机号码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (!RegularUtils.isPhone(mobileNum)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "手机号码格式不正确！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendAuthCode();
			break;
		case R.id.pw_cansee_cb:
			Log.d("zxbSignup", "进入密码可见");
			pwdShow();
			break;
		case R.id.regist:
			Log.d("zxbSignup", "进入注册");
			mobileNum = mMobile.getText().toString();
			passWd = mPassWd.getText().toString();
			authcode = mAuthCode.getText().toString();
			// Checks run in order and only the first failure shows a toast. For example, with a
			// valid phone, a 6-digit code and the password "abc12" (5 characters), the check stops
			// at "too short". Passwords of 6 to 20 characters pass, and the phone format is
			// checked only after the code and password.
			if ("".equals(mobileNum)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "手机号码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(authcode)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "请填写验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (authcode.length() != 6) {
				ToastView toast = new ToastView(SignChangeActivity.this, "请填写6位验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(passWd)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "密码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (passWd.length() < 6) {
				ToastView toast = new ToastView(SignChangeActivity.this, "密码太短了！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (passWd.length() > 20) {
				ToastView toast = new ToastView(SignChangeActivity.this, "密码太长了！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!RegularUtils.isPhone(mobileNum)) {
				ToastView toast = new ToastView(SignChangeActivity.this, "手机号码格式不正确！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (authcode.length() != 6) {
				ToastView toast = new ToastView(SignChangeActivity.this, "请填写6位验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				signchange();
			}
			break;
		default:
			break;
		}
	}

	private void signchange() {
		// Sends the token kept from the APP_GET_TOKEN reply along with the checked fields.
		mRegisterModel.signchange_(mobileNum, passWd, token, authcode);
	}

	private void sendAuthCode() {
		mRegisterModel.sendAuthCodeForChangePassword(mobileNum);
	}

	private void pwdShow() {
		Log.d("zxbSignup——pwdShow()", "执行");
		// Hidden mode is recognised only by the exact text-password type, and any other type
		// switches back to it. setSelection keeps the cursor at the end after the type change.
		if (mPassWd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
			mPassWd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mPassWd.setSelection(mPassWd.getText().length());
		} else {
			mPassWd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPassWd.setSelection(mPassWd.getText().length());
		}
	}

	@Override
	protected void onDestroy() {
		// Lets the countdown button end its lifecycle before the activity's own onDestroy.
		mSendAuthCode.onDestroy();
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A separate if, so the token reply is tested apart from the chain below.
		if (url.equals(ApiInterface.APP_GET_TOKEN)) {
			token = mRegisterModel.res.token;
		}

		if (url.equals(ApiInterface.APP_SEND_MSM)) {
			if (mRegisterModel.response_.status == 1) {
				// On status 1 the button counts down 60 * 1000 = 60000 ms, showing the resend
				// label after the remaining seconds.
				mSendAuthCode.setTextAfter("秒后重发").setTextBefore("获取验证码").setLength(60 * 1000);
				mSendAuthCode.onSchedule();
				ToastView toast1 = new ToastView(this, "短信已发送，请注意查收！");
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			}
		} else if (url.equals("http://www.shop.example/mobile/app_change_pwd")) {
			// 修改密码接口的返回不做处理
		} else if (url.equals(ApiInterface.APP_RESET_PWD)) {

			// On success the phone becomes the saved account and the stored password is removed,
			// since it is no longer current. commit writes the change before SigninActivity opens.
			if (mRegisterModel.response_.status == 1) {
				editor.putString("User_acount", mobileNum);
				editor.remove("User_passWd");
				editor.commit();
				Intent t = new Intent(getApplication(),SigninActivity.class);
				startActivity(t);
				finish();
			}else{
				ToastView toast1 = new ToastView(this, "修改失败");
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			}
			
		} else if (url.equals("http://www.shop.example/mobile/app_login")) {
			 // A login reply opens youhuiNoteActivity when first_login_app_activity is "1", only
			 // logs for "0", and closes the screen in every case.
			 if (loginModel.data.first_login_app_activity.equals("1")) {
				 Log.d("first_login_app_activity", "跳页面_0");
				 Intent t = new Intent(getApplication(),youhuiNoteActivity.class);
				 startActivity(t);
			  } else if (loginModel.data.first_login_app_activity.equals("0")){
				  Log.d("first_login_app_activity", "跳页面_1");
			  }
			 finish();
		}
	}

}
