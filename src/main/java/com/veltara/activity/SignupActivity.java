/*
 * Registers a new account by phone number: the user requests an SMS code, then enters it with a
 * password, and the fields are checked locally before RegisterModel is called. RegisterModel and
 * LoginModel both report to OnMessageResponse, which tells replies apart by URL. A sent code
 * starts the resend countdown on the TimeButton. A successful registration saves the phone as the
 * remembered account and signs in with the same credentials. The sign-in reply decides whether to
 * open youhuiNoteActivity before closing.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.veltara.R;
import com.veltara.extra.ProtocolPupopwindow;
import com.veltara.extra.RegularUtils;
import com.veltara.extra.TimeButton;
import com.veltara.model.LoginModel;
import com.veltara.model.RegisterModel;
import com.veltara.protocol.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	EditText mMobile, mAuthCode, mPassWd;
	TimeButton mSendAuthCode;
	ImageView mBack;
	TextView mRegister_deal;
	Button mRegist;

	CheckBox mPassWd_see, mRegister_cb;
	RegisterModel mRegisterModel;
	LoginModel loginModel;
	/**
	 * Kept as fields because OnMessageResponse reuses mobileNum and passWd to sign in after
	 * registration succeeds.
	 */
	String mobileNum;
	String passWd;
	String authcode;
	LinearLayout mLinearLayout;

	private SharedPreferences shared;

	private SharedPreferences.Editor editor;
			
	/**
	 * Address loaded into the agreement popup when the linked agreement title is tapped.
	 */
	String Veltara_link = "http://m.shop.example/simple/agreement";
	ProtocolPupopwindow mProtocol;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, as window features must precede
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		// Both models are built once and register this activity, so replies for codes,
		// registration and sign-in all reach OnMessageResponse.
		mRegisterModel = new RegisterModel(this);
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

		mRegister_cb = (CheckBox) findViewById(R.id.register_cb_deal);
		// The agreement box starts ticked; unticking it blocks registration in onClick.
		mRegister_cb.setChecked(true);
		mRegist = (Button) findViewById(R.id.regist);

		mRegister_deal = (TextView) findViewById(R.id.register_deal);

		mBack.setOnClickListener(this);
		mSendAuthCode.setOnClickListener(this);
		mRegister_cb.setOnClickListener(this);
		mRegister_deal.setOnClickListener(this);
		mPassWd_see.setOnClickListener(this);
		mRegist.setOnClickListener(this);
		// Passes the saved state to TimeButton; paired with mSendAuthCode.onDestroy in onDestroy.
		mSendAuthCode.onCreate(savedInstanceState);

		// Turns the agreement title inside mRegister_deal into a bold clickable span.
		LinkBuilder.on(mRegister_deal).addLinks(getExampleLinks()).build();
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
			// Only the phone is needed to request a code; empty is tested before format, so a
			// blank field shows the empty-number message.
			mobileNum = mMobile.getText().toString();
			Log.d("zxbSignup", "输入框" + mMobile.getText().toString());

			if ("".equals(mobileNum)) {
				ToastView toast = new ToastView(this, "手机号码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!RegularUtils.isPhone(mobileNum)) {
				ToastView toast = new ToastView(this, "手机号码格式不正确！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}else{
				sendAuthCode();
			}
			break;

		case R.id.pw_cansee_cb:
			Log.d("zxbSignup", "进入密码可见");
			pwdShow();
			break;

		case R.id.regist:
			Log.d("zxbSignup", "进入注册");
			// Checks run in order and the first failure shows its toast and stops: phone present,
			// code present and 6 characters, password present and 6 to 20 characters, phone
			// format, then the agreement box. E.g. code "12345" fails at length 5, and password
			// "abc12" fails as too short.
			mobileNum = mMobile.getText().toString();
			passWd = mPassWd.getText().toString();
			authcode = mAuthCode.getText().toString();

			if ("".equals(mobileNum)) {
				ToastView toast = new ToastView(this, "手机号码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(authcode)) {
				ToastView toast = new ToastView(this, "请填写验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (authcode.length() != 6) {
				ToastView toast = new ToastView(this, "请填写6位验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(passWd)) {
				ToastView toast = new ToastView(this, "密码不能为空！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (passWd.length() < 6) {
				ToastView toast = new ToastView(this, "密码太短了！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (passWd.length() > 20) {
				ToastView toast = new ToastView(this, "密码太长了！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else if (!RegularUtils.isPhone(mobileNum)) {
				ToastView toast = new ToastView(this, "手机号码格式不正确！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!mRegister_cb.isChecked()) {
				ToastView toast = new ToastView(this, "请仔细阅读《示例商城用户注册协议》！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (authcode.length() != 6) {
				ToastView toast = new ToastView(this, "请填写6位验证码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				signup();
			}
			break;
		}
	}

	// 点击注册操作
	private void signup() {
		mRegisterModel.signup(mobileNum, passWd, authcode);
	}

	private List<Link> getExampleLinks() {
		List<Link> links = new ArrayList<Link>();

		// LinkBuilder attaches the span by matching this text, so it must equal the wording shown
		// in mRegister_deal.
		Link vi = new Link("《示例商城用户注册协议》");

		vi.setTypeface(Typeface.DEFAULT_BOLD).setOnClickListener(
				new Link.OnClickListener() {
					@Override
					public void onClick(String clickedText) {


						openLink(Veltara_link);


					}
				});
		
		links.add(vi);
		return links;
	}

	protected void openLink(String link) {		
		// A new popup is built on each tap, shown at the bottom centre of the root layout, then
		// asked to load the given address.
		mProtocol = new ProtocolPupopwindow(this);
		mProtocol.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mProtocol.open(link);
	}

	// 点击发送验证码操作
	private void sendAuthCode() {

		mRegisterModel.sendAuthCode(mobileNum);

	}

	private void pwdShow() {
		// 按下checkbox 根据状态决定inputType
		Log.d("zxbSignup——pwdShow()", "执行");
		if (mPassWd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

			mPassWd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			mPassWd.setSelection(mPassWd.getText().length());// 使光标位于行尾
		} else {

			mPassWd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			mPassWd.setSelection(mPassWd.getText().length()); // 使光标位于行尾

		}

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down.
		mSendAuthCode.onDestroy();
		super.onDestroy();
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.equals(ApiInterface.APP_CODE_CHANGE)){
			// Register-model replies use status 1 for success, unlike SigninActivity, which
			// expects 0; a failed code request shows no toast here.
			if (mRegisterModel.response_.status == 1) {
			// 60*1000 is 60000 ms, a 60-second countdown with its two labels, started on the next
			// line.
			mSendAuthCode.setTextAfter("秒后重发").setTextBefore("获取验证码") .setLength(60*1000);
			mSendAuthCode.onSchedule();
			
			ToastView toast = new ToastView(this, "短信已发送，请注意查收！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			}
			
		}else if (url.equals(ApiInterface.APP_REG_CHANGE)) {
			if (mRegisterModel.response_.status == 1) {
				ToastView toast1 = new ToastView(this, "注册成功");
				toast1.setGravity(Gravity.CENTER, 0, 0);			
				toast1.show();

				// Saves the phone as the account SigninActivity prefills, and drops any stored
				// password.
				editor.putString("User_acount", mobileNum);
				editor.remove("User_passWd");
				editor.commit();
				
				// Signs in at once with the just-registered credentials; the reply returns to the
				// sign-in branch below.
				loginModel.login(mobileNum, passWd);
			}else {

			ToastView toast1 = new ToastView(this, "注册失败");
			toast1.setGravity(Gravity.CENTER, 0, 0);			
			toast1.show();
			}
			
		}else if(url.equals("http://www.shop.example/mobile/app_login")){
			// "1" opens youhuiNoteActivity before finishing; "0" only logs; any other value does
			// neither, and the activity finishes in every case.
			if(loginModel.data.first_login_app_activity.equals("1")){
				Log.d("first_login_app_activity", "跳页面_0");
				Intent t = new Intent(getApplication(),youhuiNoteActivity.class);
				startActivity(t);
			}else if (loginModel.data.first_login_app_activity.equals("0")) {
				Log.d("first_login_app_activity", "跳页面_1");
			}
			finish();
		}
	}
}
