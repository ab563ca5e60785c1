/*
 * Shows the sign-in screen: account and password fields, a drop-down of accounts that signed in
 * before, a password visibility toggle, and links to sign-up, password reset, the main screen and
 * WXEntryActivity. The "userInfo" preferences hold two account keys: "User_acount" is the last
 * typed account, and the string set "user_acount" holds the accounts that signed in successfully.
 * initPopupWindow reads that set once into datas, which the drop-down adapter and handleMessage
 * share by index. A login click saves the account, clears any saved password and calls LoginModel.
 * Its reply reaches OnMessageResponse, which on status 0 adds the account to the set and closes
 * the screen.
 */
package com.veltara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.MyProgressDialog;
import com.BeeFramework.view.ToastView;
import com.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.veltara.R;
import com.veltara.adapter.DropdownloginAdapter;
import com.veltara.model.LoginModel;
import com.veltara.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	EditText mUser_acount, mPassWd;
	String User_acount = null, User_passWd = null;
	ImageView mBack, mWeixin_login;
	Button mLogin;
	TextView mFree_regist, mForget_passWd;

	PopupWindow selectPopupWindow = null;
	ImageView mDrop, mQQ_login, mZhifubao_login;
	ListView mDrop_ListView = null;

	DropdownloginAdapter mDropdownloginAdapter = null;

	CheckBox mPassWd_canSee;
	LoginModel loginModel;

	RelativeLayout mParent_width;

	/**
	 * Rows for the drop-down, each a map with the single key "user_acount"; the adapter and
	 * handleMessage index this same list, so a removal here must be followed by
	 * notifyDataSetChanged.
	 */
	List<Map<String, Object>> datas;

	/**
	 * Handed to the drop-down adapter; handleMessage below reads what 1 with "selIndex" and what 2
	 * with "delIndex" in the message data.
	 */
	Handler handler = mHandler;

	private SharedPreferences shared;

	private SharedPreferences.Editor editor;
	// set用来存放登陆过的用户
	Set<String> set_user;

	private static Integer delImage = R.drawable.del_user;

	/**
	 * Read in initView before any layout pass; ShowPopupWindow sets the width again from the
	 * anchor each time.
	 */
	int pwidth;

	/**
	 * What 1 puts the chosen row's account into the account field and closes the drop-down; what 2
	 * drops row delIndex from both datas and the stored set. Returns false for every what.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Bundle b = msg.getData();
			int selIndex = b.getInt("selIndex");
			mUser_acount.setText((CharSequence) datas.get(selIndex).get("user_acount"));

			dismiss();
			break;

		case 2:
			Bundle b_del = msg.getData();
			int delIndex = b_del.getInt("delIndex");
			// The set returned by getStringSet must not be modified in place, so it is copied
			// first; e.g. delIndex 1 on rows [a, b] removes b from datas and from the copy,
			// leaving [a] stored.
			Set<String> users = new HashSet<String>(shared.getStringSet("user_acount", new HashSet<String>()));
			users.remove(datas.remove(delIndex).get("user_acount"));
			editor.putStringSet("user_acount", users);
			editor.commit();
			mDropdownloginAdapter.notifyDataSetChanged();
			break;
		}
		return false;
	}

	private void dismiss() {
		selectPopupWindow.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features have to be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signin);

		// Same private preference file that SignupActivity writes, with the same "User_acount" and
		// "User_passWd" keys.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.login_back);
		mUser_acount = (EditText) findViewById(R.id.user_E);

		// Prefills the last attempted account; an empty or missing value leaves the field as laid
		// out.
		if (!(shared.getString("User_acount", "")).equals("")) {
			mUser_acount.setText(shared.getString("User_acount", ""));
		}

		mDrop = (ImageView) findViewById(R.id.drop_down);

		mPassWd = (EditText) findViewById(R.id.passWd_E);
		// The login path removes "User_passWd" and the WXEntryActivity path stores it empty, so
		// after either flow this branch fills nothing.
		if (!(shared.getString("User_passWd", "")).equals("")) {
			mPassWd.setText(shared.getString("User_passWd", ""));
		}

		mPassWd_canSee = (CheckBox) findViewById(R.id.pw_cansee_cb);
		mLogin = (Button) findViewById(R.id.login);
		mFree_regist = (TextView) findViewById(R.id.free_regist);
		mForget_passWd = (TextView) findViewById(R.id.forgot_pw);
		mWeixin_login = (ImageView) findViewById(R.id.weixin_login);

		mWeixin_login.setOnClickListener(this);
		mParent_width = (RelativeLayout) findViewById(R.id.drop_width);
		// getWidth returns 0 until the view has been measured, which is why ShowPopupWindow
		// re-reads it before showing.
		pwidth = mParent_width.getWidth();

		mBack.setOnClickListener(this);
		mDrop.setOnClickListener(this);
		mPassWd_canSee.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mFree_regist.setOnClickListener(this);
		mForget_passWd.setOnClickListener(this);

		// Relies on shared already being set in onCreate, because initDatas reads the stored
		// account set.
		initPopupWindow();

	}

	private void initPopupWindow() {
		Log.d("zxbSignin", "initPopupWindow()执行");
		datas = initDatas();

		View mView = getLayoutInflater().inflate(R.layout.options_user_used,
				null);
		mDrop_ListView = (ListView) mView.findViewById(R.id.user_list);

		mDropdownloginAdapter = new DropdownloginAdapter(this, handler, datas);

		mDrop_ListView.setAdapter(mDropdownloginAdapter);

		// 创建PopupWindow

		selectPopupWindow = new PopupWindow(mView, pwidth,
				LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);

		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private List<Map<String, Object>> initDatas() {
		Log.d("zxbSignin", "initDatas()执行");
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		// On the first call set_user is null, so an absent key returns null and the list stays
		// empty; otherwise each stored account becomes one row, in the set's iteration order.
		if (shared.getStringSet("user_acount", set_user) != null) {
			set_user = shared.getStringSet("user_acount", set_user);

			for (String str : set_user) {

				Log.d("zxbSignin", str);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("user_acount", str);
				listItems.add(map);
			}
		}

		Log.d("zxbSignin", listItems.toString());
		return listItems;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pw_cansee_cb:
			pwdShow();
			break;
		case R.id.drop_down:
			ShowPopupWindow();
			break;

		// Empty account is checked before empty password, so at most one toast shows; only with
		// both filled is a new LoginModel created and this activity registered for its reply.
		case R.id.login:
			Log.d("zxbSignin", "登录button被点击");
			User_acount = mUser_acount.getText().toString();
			User_passWd = mPassWd.getText().toString();

			if ("".equals(User_acount)) {
				ToastView toast = new ToastView(this, "请填写账号！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(User_passWd)) {

				ToastView toast = new ToastView(this, "请输入密码！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				loginModel = new LoginModel(this);
				loginModel.addResponseListener(this);
				// The account is remembered even if the login later fails, and any stored password
				// is removed before the request.
				editor.putString("User_acount", User_acount);
				editor.remove("User_passWd");
				editor.commit();
				try {
					// A JSONException is only printed; the keyboard still closes and the screen
					// stays open.
					loginModel.login(User_acount, User_passWd);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				closeKeyBoard();
			}
			break;
		case R.id.login_back:
			// The back arrow, like the back key, opens VeltaraMainActivity and finishes this
			// screen instead of simply returning.
			Intent inten = new Intent(this, VeltaraMainActivity.class);
			startActivity(inten);
			finish();
			break;

		case R.id.free_regist:
			Intent in = new Intent(this, SignupActivity.class);
			startActivity(in);
			finish();
			break;
		case R.id.forgot_pw:
			Intent ins = new Intent(this, SignChangeActivity.class);
			startActivity(ins);
			finish();
			break;

		case R.id.weixin_login:
			// Resets iswxgo and clears the saved account and password before handing over; request
			// code 5 is matched in onActivityResult.
			editor.putBoolean("iswxgo", false);

			editor.putString("User_acount", "");
			editor.putString("User_passWd", "");
			editor.commit();
			MyProgressDialog pd = new MyProgressDialog(this, getResources()
					.getString(R.string.hold_on));
			pd.show();

			Intent intent1 = new Intent(this, WXEntryActivity.class);
			startActivityForResult(intent1, 5);
			break;

		}
	}

	// 关闭键盘
	private void closeKeyBoard() {
		mPassWd.clearFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPassWd.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void pwdShow() {
		// 按下checkbox 根据状态决定inputType
		Log.d("zxbSignin——pwdShow()", "执行");
		// Only the exact masked type switches to visible; any other type, including the visible
		// one set here, switches back to masked.
		if (mPassWd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

			mPassWd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			mPassWd.setSelection(mPassWd.getText().length());// 使光标位于行尾
		} else {

			mPassWd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			mPassWd.setSelection(mPassWd.getText().length()); // 使光标位于行尾

		}

	}

	private void ShowPopupWindow() {
		Log.d("zxbSignin", "ShowPopupWindow()执行");
		// Width is taken from the anchor at show time; the y offset of -3 pulls the list up 3
		// pixels onto the field row.
		selectPopupWindow.setWidth(mParent_width.getWidth());
		selectPopupWindow.showAsDropDown(findViewById(R.id.drop_width), 0, -3);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first key-down, not to auto-repeat; returning
		// true consumes the key so default back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent inten = new Intent(this, VeltaraMainActivity.class);
			startActivity(inten);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Sign-in success is status 0; any other status leaves the screen open with no message
		// from this method.
		if (Integer.valueOf(loginModel.resp.result.status) == 0) {
			if (url.equals("http://www.shop.example/mobile/app_login")) {
				String token = shared.getString("user_token", "");
				Log.d("登陆token", "token loaded");
				editor.putString("user_token", token);
				// Copied for the same reason as in handleMessage; adding an account already
				// present leaves the set unchanged, so the drop-down never lists it twice.
				Set<String> users = new HashSet<String>(shared.getStringSet("user_acount", new HashSet<String>()));
				users.add(User_acount);
				editor.putStringSet("user_acount", users);
				editor.commit();
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 5 closes this screen, whatever resultCode is.
		if (requestCode == 5) {
			finish();
		}
	}
}
