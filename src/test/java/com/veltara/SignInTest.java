/*
 * Exercises sign-in, account recall, WeChat sign-in, registration and password reset under
 * Robolectric against the ShopServer started before each test. Accounts come from Shop.freshPhone
 * and are registered directly on the server, while the local signIn helper drives the sign-in
 * screen by typing and clicking and leaves any waiting to its callers. Input checks that toast at
 * once are asserted right after the click, while anything that needs a server reply goes through
 * waitFor. The stored token and the userInfo preferences show what the screens kept.
 */
package com.veltara;

import static com.veltara.Shop.follow;
import static com.veltara.Shop.freshPhone;
import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.start;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.token;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltara.activity.SignChangeActivity;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.SignupActivity;
import com.veltara.activity.VeltaraMainActivity;
import com.veltara.activity.goods_detailActivity;
import com.veltara.activity.youhuiNoteActivity;
import com.veltara.extra.ProtocolPupopwindow;
import com.veltara.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startServer() {
		server();
	}

	/**
	 * Sets the field's text directly, as typing would leave it.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Opens a new sign-in screen for every attempt and returns it right after the click, without
	 * waiting for any reply.
	 */
	private static SigninActivity signIn(String phone, String password) {
		SigninActivity screen = start(SigninActivity.class);
		type(screen, R.id.user_E, phone);
		type(screen, R.id.passWd_E, password);
		screen.findViewById(R.id.login).performClick();
		return screen;
	}

	@Test
	public void signingInStoresTheTokenAndClosesAndWrongInputIsRefused() {
		String phone = freshPhone();
		server().register(phone, "right123");
		// A wrong password brings a refusal toast; the token stays empty and the screen stays
		// open.
		SigninActivity wrong = signIn(phone, "wrong123");
		waitFor("refusal", () -> "账号或者密码存在问题！".equals(toast()));
		assertEquals("", token());
		assertFalse(wrong.isFinishing());

		// An empty phone or password is refused before any request, so its toast is there without
		// waiting.
		signIn("", "right123");
		assertEquals("请填写账号！", toast());
		signIn(phone, "");
		assertEquals("请输入密码！", toast());

		SigninActivity right = signIn(phone, "right123");
		// Success shows as the screen finishing, after which a token is stored and no password is
		// kept.
		waitFor("sign-in", right::isFinishing);
		assertFalse(token().isEmpty());
		assertPasswordNotKept();
	}

	/**
	 * The userInfo preferences must hold no User_passWd entry after a sign-in, registration or
	 * reset.
	 */
	private static void assertPasswordNotKept() {
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).contains("User_passWd"));
	}

	/** Asks for the SMS code; the reply's toast comes without the screen freezing. */
	private static void sendCode(Activity screen) {
		// The clock starts before the click and the 2_000_000_000 ns bound covers click and wait
		// together, so the toast must arrive within two seconds.
		long asked = System.nanoTime();
		screen.findViewById(R.id.send_authcode).performClick();
		waitFor("the code", () -> "短信已发送，请注意查收！".equals(toast()));
		assertTrue("the screen froze", System.nanoTime() - asked < 2_000_000_000L);
	}

	@Test
	public void thePasswordCanBeShownAndHidden() {
		SigninActivity screen = start(SigninActivity.class);
		EditText password = (EditText) screen.findViewById(R.id.passWd_E);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		// Each click on the checkbox toggles between the visible and the hidden password input
		// type.
		screen.findViewById(R.id.pw_cansee_cb).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		screen.findViewById(R.id.pw_cansee_cb).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
	}

	@Test
	public void anAccountThatSignedInBeforeIsOfferedPickedAndDeleted() {
		// Both accounts sign in once through the screen, which is what puts them in the offered
		// list; phone is the one later picked and deleted.
		String kept = freshPhone(), phone = freshPhone();
		for (String account : new String[] { kept, phone }) {
			server().register(account, "right123");
			SigninActivity first = signIn(account, "right123");
			waitFor("sign-in", first::isFinishing);
		}

		SigninActivity screen = start(SigninActivity.class);
		// The field is emptied before the drop-down opens; the popup must be showing and have a
		// width above zero.
		type(screen, R.id.user_E, "");
		ListView accounts = accounts(screen);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getWidth() > 0);
		assertEquals(2, accounts.getAdapter().getCount());
		// Picking an account fills the phone field and closes the popup.
		account(accounts, phone).findViewById(R.id.tv_user_acount).performClick();
		settle();
		assertEquals(phone, ((EditText) screen.findViewById(R.id.user_E)).getText().toString());
		assertFalse(popup.isShowing());

		// The delete icon drops the account from the open list; a new screen still shows only
		// kept, so the deletion was stored and not only shown.
		account(accounts, phone).findViewById(R.id.iv_del_user).performClick();
		settle();
		assertEquals(1, accounts.getAdapter().getCount());

		accounts = accounts(start(SigninActivity.class));
		assertEquals(1, accounts.getAdapter().getCount());
		assertNotNull(account(accounts, kept));
	}

	/**
	 * The drop-down button opens the popup, whose account list is then found in the latest popup's
	 * content.
	 */
	private static ListView accounts(SigninActivity screen) {
		screen.findViewById(R.id.drop_down).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.user_list);
	}

	/**
	 * Returns the row whose account text equals phone, or null when none does.
	 */
	private static View account(ListView accounts, String phone) {
		for (View row : rows(accounts))
			if (phone.equals(((TextView) row.findViewById(R.id.tv_user_acount)).getText().toString()))
				return row;
		return null;
	}

	@Test
	public void weChatSignInAnswersAndTheScreenCloses() {
		SigninActivity screen = start(SigninActivity.class);
		screen.findViewById(R.id.weixin_login).performClick();
		// The intent the WeChat button started for a result builds WXEntryActivity, which finishes
		// at once with RESULT_CANCELED.
		android.content.Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		WXEntryActivity weChat = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(weChat.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(weChat).getResultCode());
		// Handing that cancelled result back closes the sign-in screen with no token stored.
		shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
		assertEquals("", token());
	}

	/**
	 * Fills phone, code and password and presses register in one step, so each check sees all
	 * three fields.
	 */
	private static void fill(Activity screen, String phone, String code, String password) {
		type(screen, R.id.mobileNum_E, phone);
		type(screen, R.id.authCode_E, code);
		type(screen, R.id.passWd_E, password);
		screen.findViewById(R.id.regist).performClick();
	}

	@Test
	public void registeringWithTheSmsCodeSignsInAndOpensTheRecommendations() {
		SignupActivity screen = start(SignupActivity.class);
		String phone = freshPhone();
		// Each attempt breaks one rule and gets its own toast: a four-digit phone, a five-digit
		// code, a five-letter password and a 21-character one, while the eight-character secret12
		// passes.
		fill(screen, "1234", "123456", "secret12");
		assertEquals("手机号码格式不正确！", toast());
		fill(screen, phone, "12345", "secret12");
		assertEquals("请填写6位验证码！", toast());
		fill(screen, phone, "123456", "short");
		assertEquals("密码太短了！", toast());
		fill(screen, phone, "123456", "a-password-of-21-char");
		assertEquals("密码太长了！", toast());
		((CheckBox) screen.findViewById(R.id.register_cb_deal)).setChecked(false);
		// With the agreement unchecked, otherwise valid fields are still refused.
		fill(screen, phone, "123456", "secret12");
		assertEquals("请仔细阅读《示例商城用户注册协议》！", toast());
		((CheckBox) screen.findViewById(R.id.register_cb_deal)).setChecked(true);

		TextView deal = (TextView) screen.findViewById(R.id.register_deal);
		((Spanned) deal.getText()).getSpans(0, deal.length(), ClickableSpan.class)[0].onClick(deal);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ProtocolPupopwindow);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// Sending the code needs the phone first; afterwards the button counts down from 60
		// seconds and stays disabled.
		type(screen, R.id.mobileNum_E, phone);
		sendCode(screen);
		TextView codeButton = (TextView) screen.findViewById(R.id.send_authcode);
		assertEquals("60秒后重发", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());

		// smsCode reads from the server the code it issued for that phone.
		fill(screen, phone, server().smsCode(phone), "secret12");
		waitFor("registered and signed in", screen::isFinishing);
		assertFalse(token().isEmpty());
		assertPasswordNotKept();
		// follow checks that registration started the recommendations screen and builds it; its
		// list holds two goods, and the second opens goods 6.
		youhuiNoteActivity recommendations = follow(screen, youhuiNoteActivity.class);
		AdapterView<?> goods = (AdapterView<?>) recommendations.findViewById(R.id.zlv_youhui_list);
		waitFor("recommended goods", () -> goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		rows(goods).get(1).findViewById(R.id.product_iv).performClick();
		assertEquals("6", next(recommendations, goods_detailActivity.class).getStringExtra("goods_id"));
	}

	@Test
	public void resetPasswordWithTheSmsCode() {
		String phone = freshPhone();
		server().register(phone, "oldpass1");
		SignChangeActivity screen = start(SignChangeActivity.class);
		type(screen, R.id.mobileNum_E, phone);
		sendCode(screen);
		// The reset screen uses the same field ids and register button as sign-up, so fill drives
		// it too; once done it opens sign-in.
		fill(screen, phone, server().smsCode(phone), "newpass1");
		waitFor("reset", screen::isFinishing);
		next(screen, SigninActivity.class);
		assertPasswordNotKept();

		// The old password is now refused, while the new one signs in.
		signIn(phone, "oldpass1");
		waitFor("old password refused", () -> "账号或者密码存在问题！".equals(toast()));
		SigninActivity withNew = signIn(phone, "newpass1");
		waitFor("new password", withNew::isFinishing);
	}

	@Test
	public void backRegisterAndForgotPasswordGoWhereTheirCodeSends() {
		SigninActivity screen = start(SigninActivity.class);
		// Back returns to the main screen and finishes sign-in; register and forgot password open
		// their own screens.
		screen.findViewById(R.id.login_back).performClick();
		next(screen, VeltaraMainActivity.class);
		assertTrue(screen.isFinishing());
		screen = start(SigninActivity.class);
		screen.findViewById(R.id.free_regist).performClick();
		next(screen, SignupActivity.class);
		screen = start(SigninActivity.class);
		screen.findViewById(R.id.forgot_pw).performClick();
		next(screen, SignChangeActivity.class);
		assertNotNull(screen);
	}
}
