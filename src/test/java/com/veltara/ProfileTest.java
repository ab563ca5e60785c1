/*
 * Drives the profile tab and the screens it leads to under Robolectric, against the ShopServer
 * that each test starts first through Shop.server. openProfile builds the main screen, switches to
 * the profile tab and keeps both the activity and the fragment in fields that list, header and tap
 * then read, so it must run before them. The header helpers build adapter position 0 anew on every
 * call, which lets waitFor poll them for data that arrives later. The other tests open a screen
 * directly with Shop.start, wait for its reply and read its rows through Shop.rows and Shop.texts.
 */
package com.veltara;

import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.signIn;
import static com.veltara.Shop.start;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.token;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.veltara.activity.AddressNewActivity;
import com.veltara.activity.AppOutActivity;
import com.veltara.activity.MyCommentActivity;
import com.veltara.activity.MyStuffActivity;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.VeltaraMainActivity;
import com.veltara.activity.WebViewActivity;
import com.veltara.activity.goods_detailActivity;
import com.veltara.activity.youhuiActivity;
import com.veltara.fragment.E0_ProfileFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Set by openProfile; tap reads the screens started from this activity.
	 */
	VeltaraMainActivity main;
	/**
	 * Found by its fragment tag after the tab click; null until openProfile has run.
	 */
	E0_ProfileFragment profile;

	/**
	 * Runs before every test so that requests sent while screens are built reach the ShopServer.
	 */
	@Before
	public void startServer() {
		server();
	}

	/**
	 * setup takes the main screen through create, start and resume; settle then lets the requests
	 * from the tab switch get their replies before the fragment is looked up under the tag tab3.
	 */
	private void openProfile() {
		main = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
		main.findViewById(R.id.tab_profile).performClick();
		settle();
		profile = (E0_ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
	}

	/**
	 * Looked up on each call, so it follows the fragment's current view.
	 */
	private ListView list() {
		return (ListView) profile.getView().findViewById(R.id.user_listview);
	}

	/**
	 * Builds the row at position 0 with no recycled view on every call and searches it for id, so
	 * each call shows the adapter's data at that moment, which is what lets waitFor poll it;
	 * clicks go to the listeners of this new row.
	 */
	private View header(int id) {
		return list().getAdapter().getView(0, null, list()).findViewById(id);
	}

	/**
	 * The second argument only selects this overload, which returns the text of the TextView found
	 * under id.
	 */
	private String header(int id, String unused) {
		return ((TextView) header(id)).getText().toString();
	}

	@Test
	public void signedOutTheProfileTabOpensSignIn() {
		openProfile();
		assertTrue(profile.isVisible());
		// next checks that the main activity, not the fragment, started the sign-in screen after a
		// signed-out visit to the tab.
		next(main, SigninActivity.class);
	}

	@Test
	public void signedInTheProfileShowsTheUserAndItsCountsAndPullingReloadsThem() {
		signIn();
		openProfile();
		// The wait ends only once the personal info reply has been bound; the expected value shows
		// three coupons for the account signIn just created.
		waitFor("personal info", () -> header(R.id.tv_youhuijuan, "").equals("3张"));
		// Shop.freshPhone formats every number as 13 followed by nine digits, so the user name
		// starts with 13.
		assertTrue(header(R.id.tv_username, "").startsWith("13"));
		// A fresh account has no footprints, so the count checked after the pull must rise from
		// this 0.
		assertEquals("0", header(R.id.tv_footprint, ""));

		// Opening goods 2 while signed in is what adds the footprint; waiting for its title makes
		// sure the detail reply has arrived.
		goods_detailActivity detail = start(goods_detailActivity.class, "goods_id", "2");
		waitFor("a footprint", () -> ((TextView) detail.findViewById(R.id.product_title_tv)).length() > 0);
		long now = SystemClock.uptimeMillis();
		// A down at y 100 and an up at y 400 with the same x, 300 ms apart, form a 300-pixel
		// downward drag; the footprint count only turns to 1 if the pull makes the profile reload
		// its header data.
		list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list().dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor("reloaded counts", () -> header(R.id.tv_footprint, "").equals("1"));
	}

	/**
	 * Clicks a header view and reports what followed: the screen started from the main activity if
	 * there is one, otherwise the text of the latest toast.
	 */
	private String tap(int id) {
		header(id).performClick();
		android.content.Intent intent = shadowOf(main).getNextStartedActivity();
		// The short class name is relative to the package and the Bundle's text lists its extras,
		// for example UserOrderActivity Bundle[{status=1}].
		return intent == null ? toast() : intent.getComponent().getShortClassName() + " " + intent.getExtras();
	}

	@Test
	public void theEntriesOpenTheirScreens() {
		signIn();
		openProfile();
		// The five order entries open the same order screen, with status 1 through 5 in the order
		// checked here.
		assertTrue(tap(R.id.iv_go).contains("UserOrderActivity Bundle[{status=1}]"));
		assertTrue(tap(R.id.iv_daizhifu).contains("status=2"));
		assertTrue(tap(R.id.iv_daifahuo).contains("status=3"));
		assertTrue(tap(R.id.iv_daishouhuo).contains("status=4"));
		assertTrue(tap(R.id.iv_daipingjia).contains("status=5"));
		assertTrue(tap(R.id.iv_go_dizhi).contains(AddressNewActivity.class.getSimpleName()));
		assertTrue(tap(R.id.iv_go_you).contains(youhuiActivity.class.getSimpleName()));
		assertTrue(tap(R.id.iv_go_comment).contains(MyCommentActivity.class.getSimpleName()));
		// Help and customer chat open the web screen; only the url extra each carries is checked.
		assertTrue(tap(R.id.iv_go_help).contains("url=http://m.shop.example/shop/HelpandService"));
		assertTrue(tap(R.id.iv_go_zixun).contains("url=http://kefu.qycn.com/vclient/chat/"));
		assertTrue(tap(R.id.ll_collection).contains("MyStuffActivity Bundle[{stuff=0}]"));
		assertTrue(tap(R.id.ll_footprint).contains("MyStuffActivity Bundle[{stuff=1}]"));
		// These entries start no screen, so tap falls back to the toast each one shows.
		assertEquals("暂未开启", tap(R.id.iv_go_pinglun));
		assertEquals("暂未开启", tap(R.id.iv_shouhou));
		assertEquals("您没有分享！", tap(R.id.tv_share));
		// The settings icon sits in the fragment's own view, not in the list header, and is
		// started for a result, so it is read from the result queue instead of through tap.
		profile.getView().findViewById(R.id.iv_shezhi_user).performClick();
		assertEquals(AppOutActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Waits until the list has an adapter, then returns the texts of its first row joined with |.
	 */
	private static String firstName(MyStuffActivity screen) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists);
		waitFor("my goods", () -> list.getAdapter() != null);
		return texts(rows(list).get(0));
	}

	@Test
	public void favouritesAndFootprintsListTheirGoods() {
		signIn();
		goods_detailActivity detail = start(goods_detailActivity.class, "goods_id", "4");
		waitFor("detail", () -> ((TextView) detail.findViewById(R.id.product_title_tv)).length() > 0);
		// Marks goods 4 as a favourite; the wait ends when the icon's background has been created
		// from R.drawable.favorite.
		detail.findViewById(R.id.iv_collect).performClick();
		waitFor("favourite", () -> shadowOf(detail.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId() == R.drawable.favorite);

		// stuff 0 opens favourites and stuff 1 footprints, as the titles checked below show; goods
		// 4 appears in both because viewing its detail also left a footprint.
		MyStuffActivity favourites = start(MyStuffActivity.class, "stuff", "0");
		assertEquals("我的收藏", ((TextView) favourites.findViewById(R.id.title_tv)).getText());
		assertTrue(firstName(favourites).startsWith("清泉补水面膜10片|￥89.00元|￥129.00元|"));
		// In favourites the whole row layout opens the goods, in footprints the title does; both
		// must carry goods_id 4.
		rows((AdapterView<?>) favourites.findViewById(R.id.zlv_yhjlists)).get(0).findViewById(R.id.ll_buju).performClick();
		assertEquals("4", next(favourites, goods_detailActivity.class).getStringExtra("goods_id"));

		MyStuffActivity footprints = start(MyStuffActivity.class, "stuff", "1");
		assertEquals("我的足迹", ((TextView) footprints.findViewById(R.id.title_tv)).getText());
		assertTrue(firstName(footprints).startsWith("清泉补水面膜10片|"));
		rows((AdapterView<?>) footprints.findViewById(R.id.zlv_yhjlists)).get(0).findViewById(R.id.title_tv).performClick();
		assertEquals("4", next(footprints, goods_detailActivity.class).getStringExtra("goods_id"));
	}

	@Test
	public void noCommentsShowTheEmptyView() {
		signIn();
		MyCommentActivity screen = start(MyCommentActivity.class);
		// The empty view turning visible marks the reply as handled; the list then has an adapter
		// with no rows.
		waitFor("my comments", () -> screen.findViewById(R.id.ll_go_first_page).getVisibility() == View.VISIBLE);
		assertEquals(0, ((AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists)).getAdapter().getCount());
	}

	/**
	 * Switches tab unless tab is 0, which reads the tab already shown, then waits for an adapter
	 * other than before, since each tab's reply replaces the adapter and the old rows would
	 * otherwise be read. Each row becomes its texts, then grey when its background comes from
	 * youhuibgb and bright otherwise, then a newline; an empty list gives the empty string.
	 */
	private static String coupons(youhuiActivity screen, int tab, Object before) {
		if (tab != 0) {
			screen.findViewById(tab).performClick();
		}
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists);
		waitFor("coupons", () -> list.getAdapter() != null && list.getAdapter() != before);
		StringBuilder out = new StringBuilder();
		for (View row : rows(list)) {
			out.append(texts(row)).append(shadowOf(row.findViewById(R.id.ll_type_bg).getBackground()).getCreatedFromResId()
					== R.drawable.youhuibgb ? "grey" : "bright").append('\n');
		}
		return out.toString();
	}

	@Test
	public void couponTabsListTheirCouponsGreyedWhenNoLongerUsable() {
		signIn();
		youhuiActivity screen = start(youhuiActivity.class);
		String unused = coupons(screen, 0, null);
		// Thirty days after now as yyyy-MM-dd; only its first seven characters, year and month,
		// are compared, so the check holds for any day within that month.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		assertTrue(unused, unused.startsWith("10元现金券|现金券|新人现金券|平台级|不可叠加使用|【消费满99元可用】|有效期：" + day.substring(0, 7)));
		assertTrue(unused.contains("10元免邮卷|免邮卷|免邮券|平台级|不可叠加使用|无门槛|"));
		// With every row bright, n rows split into n pieces because String.split drops the
		// trailing empty string, so 3 means three usable coupons.
		assertEquals(3, unused.split("bright\n").length);

		// One AdapterView serves every tab; its current adapter is passed as before so each switch
		// waits for the replacement.
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists);
		String expired = coupons(screen, R.id.rl_yiguoqi, list.getAdapter());
		assertTrue(expired, expired.startsWith("5元现金券|现金券|过期现金券|") && expired.endsWith("grey\n"));
		// A row built from the expired tab's adapter, kept to be handed back later as a recycled
		// view.
		View greyRow = rows(list).get(0);
		// The used tab has no coupons, so there are no rows and the result is empty.
		assertEquals("", coupons(screen, R.id.rl_yishiyong, list.getAdapter()));

		coupons(screen, R.id.rl_weishiyong, list.getAdapter());
		// The grey row is passed as convertView, so the adapter itself must set the bright
		// background instead of keeping the grey one.
		View reused = ((ListAdapter) list.getAdapter()).getView(0, greyRow, list);
		assertEquals("a recycled row of an expired coupon shows a usable one bright", R.drawable.youhuibga,
				shadowOf(reused.findViewById(R.id.ll_type_bg).getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsTellTheVersionAndSignOut() {
		signIn();
		AppOutActivity settings = start(AppOutActivity.class);
		TextView version = (TextView) settings.findViewById(R.id.tv_newversion);
		// The version line stays empty until the version reply arrives.
		waitFor("version", () -> version.length() > 0);
		assertEquals("当前：1.0; 最新：1.0  无需更新", version.getText().toString());
		// With current and latest equal, a click only shows a toast.
		version.performClick();
		assertEquals("目前是最新版本！！", toast());

		// The server now reports a newer version; finally restores 1.0 even when an assertion
		// fails, so later checks read the same version as before.
		server().setVersion("2", "2.0");
		try {
			// Only create runs for this second screen; after the wait the line offers the update,
			// and clicking it opens the update dialog.
			AppOutActivity newer = Robolectric.buildActivity(AppOutActivity.class).create().get();
			TextView line = (TextView) newer.findViewById(R.id.tv_newversion);
			line.performClick();
			waitFor("version", () -> line.length() > 0);
			assertEquals("当前：1.0; 最新：2.0  点击更新", line.getText().toString());
			line.performClick();
			assertEquals("更新提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText());
		} finally {
			server().setVersion("1", "1.0");
		}

		// Confirming the sign-out dialog must clear the stored token, open the main screen and
		// finish settings.
		settings.findViewById(R.id.btn_appout).performClick();
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		dialog.positive.performClick();
		assertEquals("", token());
		next(settings, VeltaraMainActivity.class);
		assertTrue(settings.isFinishing());
	}
}
