/*
 * Drives the main screen's home tab under Robolectric against the server reached through
 * Shop.server(), checking what the home reply fills in and where each tap leads. Each test begins
 * from open(): it calls server(), builds a fresh main activity, looks up the home fragment and
 * waits until the promotion adapter holds rows. restart() rebuilds the shared main and home pair,
 * and the helpers read the list, its banner pager and the header row at list position 1. Tests
 * that change the server's version or slides put the old values back in a finally block, so later
 * tests get the usual reply.
 */
package com.veltara;

import static com.veltara.Shop.next;
import static com.veltara.Shop.press;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import cn.iwgang.countdownview.CountdownView;

import com.BeeFramework.view.MyDialog;
import com.external.maxwin.view.MyListView;
import com.veltara.activity.ClassifyActivity;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.activity.GoushihuiActivity;
import com.veltara.activity.SearchActivity;
import com.veltara.activity.VeltaraMainActivity;
import com.veltara.activity.WebViewActivity;
import com.veltara.activity.goods_detailActivity;
import com.veltara.fragment.B0_IndexFragment;
import com.veltara.fragment.D0_CategoryFragment;
import com.veltara.model.HomeModel;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Both fields are replaced by restart(). Helpers such as homeList() read them each time, so
	 * after a restart they use the new pair.
	 */
	VeltaraMainActivity main;
	B0_IndexFragment home;

	@Before
	public void open() {
		server();
		restart();
		// Tests assume the first home reply has already been applied, and an empty promotion
		// adapter means it has not.
		waitFor("home reply", () -> home.mPromotionAdapter.getCount() > 0);
	}

	private MyListView homeList() {
		return (MyListView) home.getView().findViewById(R.id.home_listview);
	}

	private ViewPager banner() {
		// The pager sits inside the list's bannerView, not directly in the fragment layout, so it
		// is found through homeList().
		return (ViewPager) homeList().bannerView.findViewById(R.id.banner_viewpager);
	}

	@Test
	public void startShowsTheServersHomeContent() {
		assertEquals(5, banner().getAdapter().getCount());
		assertEquals("暖阳婴儿奶粉1段", home.mPromotionAdapter.list.get(0).name);
		assertEquals(4, home.mHot_categryAdapter.getCount());
		assertEquals(3, home.mB0_HotBrandAdapter.getCount());
		assertTrue(texts(rows(gridOf(R.id.new_goods)).get(0)).contains("清泉补水面膜10片|￥89.00元|"));
		assertTrue(texts(rows(gridOf(R.id.recomends)).get(1)).contains("康源鱼油软胶囊"));
		assertTrue(texts(rows(gridOf(R.id.hot_categray)).get(0)).contains("奶粉"));
		CountdownView countdown = (CountdownView) headerView(R.id.ending_time);
		// The countdown must have more than 29 * 3600 * 1000 = 104,400,000 ms, which is 29 hours,
		// still to run.
		assertTrue(countdown.getRemainTime() > 29 * 3600 * 1000L);
	}

	private View headerView(int id) {
		// Builds the list adapter's view at position 1 with a null convertView. The grids and
		// header buttons the tests use live in that view, and clicks go to the copy built here.
		return ((View) homeList().getAdapter().getView(1, null, homeList())).findViewById(id);
	}

	private AdapterView<?> gridOf(int id) {
		return (AdapterView<?>) headerView(id);
	}

	@Test
	public void pullingTheListDownFetchesTheHomeAgain() {
		// The adapter object itself is kept, not its count. The wait below relies on a new reply
		// installing a new adapter.
		Object before = home.mPromotionAdapter;
		long now = SystemClock.uptimeMillis();
		// Down at y=100, move to y=250 and up at y=400 over 300 ms, all at the same x, make a
		// 300-pixel downward drag on the list.
		homeList().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		homeList().dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 100, 250, 0));
		homeList().dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor("second home reply", () -> home.mPromotionAdapter != before);
		assertEquals(2, home.mPromotionAdapter.getCount());
	}

	private static long updateDialogs() {
		// Counts only MyDialog instances that are still showing, so dialogs that were shown and
		// then dismissed are not counted.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MyDialog && d.isShowing()).count();
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
		// Lets the start-up work of the activity from open() finish, so any dialog it would show
		// is already in the count.
		settle();
		assertEquals("same version: no dialog", 0, updateDialogs());
		// The version is raised before a second activity is built, because the check runs at
		// start-up. The finally block sets it back to 1 / 1.0 even when an assertion fails.
		server().setVersion("2", "2.0");
		try {
			main = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
			waitFor("update dialog", () -> updateDialogs() == 1);
			MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
			dialog.positive.performClick();
			assertEquals("http://www.shop.example/download/shop.apk", shadowOf(main).getNextStartedActivity().getDataString());
		} finally {
			server().setVersion("1", "1.0");
		}
	}

	private void restart() {
		main = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
		// The home fragment is found by the tag tab0, and the cast fails if that tab holds
		// anything else.
		home = (B0_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
	}

	@Test
	public void aHomeWithoutSlidesOrWithALinklessSlideStillShows() throws Exception {
		// setSlides returns the previous slides, which are kept here so that finally can restore
		// them.
		JSONArray slides = server().setSlides(new JSONArray());
		try {
			// Deleting the cached home data means the restart can only show the server's new
			// reply, not the slides saved during open().
			new File(main.getCacheDir(), "Veltara/cache/com.veltara/homeData.dat").delete();
			restart();
			// The banner adapter may still be null before the reply arrives, so it is null-checked
			// before its count is read.
			waitFor("the home without slides", () -> banner().getAdapter() != null && home.mPromotionAdapter.getCount() > 0);
			assertEquals(0, banner().getAdapter().getCount());

			server().setSlides(new JSONArray().put(new JSONObject().put("img", "upload/slide/1.png").put("url", "")));
			restart();
			waitFor("one slide", () -> banner().getAdapter().getCount() == 1);
			// An empty url matches the tag text "url":"" exactly. Tapping that slide must start
			// nothing, so the next started activity is null.
			assertNull("a slide without a link opens nothing", tapBanner(""));
		} finally {
			server().setSlides(slides);
		}
	}

	@Test
	public void aSecondStartShowsTheCachedHomeBeforeTheReply() {
		assertEquals("the cache holds the reply", 2, new HomeModel(main).promotion_list.size());
		VeltaraMainActivity again = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
		B0_IndexFragment cached = (B0_IndexFragment) again.getSupportFragmentManager().findFragmentByTag("tab0");
		// This second activity is checked right after setup, without waitFor, so its two rows have
		// to come from the cache and not from a reply.
		assertEquals(2, cached.mPromotionAdapter.getCount());
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() {
		// onKeyDown returning false for a volume key shows the screen leaves keys other than back
		// to the default handling.
		assertFalse("volume keeps its default", main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		press(main, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出", toast());
		assertFalse(main.isFinishing());
		// Idling the main looper for 3 s lets the exit window run out, so the next back press only
		// starts a new window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		press(main, KeyEvent.KEYCODE_BACK);
		assertFalse("the window has closed after 3 s", main.isFinishing());
		// This press comes within 3 s of the previous one, so the activity finishes.
		press(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theWebShopTabLoadsTheSiteWithBackForwardAndReload() {
		main.findViewById(R.id.tab_category).performClick();
		settle();
		D0_CategoryFragment web = (D0_CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
		// Switching tabs hides the home fragment without removing it, which is why the same home
		// instance can be checked with isHidden and later isVisible.
		assertTrue(web.isVisible());
		assertTrue(home.isHidden());
		WebView view = (WebView) web.getView().findViewById(R.id.wv_webView);
		assertEquals("http://www.shop.example/", shadowOf(view).getLastLoadedUrl());
		web.getView().findViewById(R.id.web_back).performClick();
		// With an empty history, the back button must not call goBack.
		assertEquals("nothing to go back to", 0, shadowOf(view).getGoBackInvocations());
		// Two history entries let back act. The shadow's counters then show exactly one goBack,
		// one goForward and one reload.
		shadowOf(view).pushEntryToHistory("http://www.shop.example/");
		shadowOf(view).pushEntryToHistory("http://www.shop.example/site/yjk_app");
		web.getView().findViewById(R.id.web_back).performClick();
		web.getView().findViewById(R.id.goForward).performClick();
		web.getView().findViewById(R.id.reload).performClick();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertEquals(1, shadowOf(view).getGoForwardInvocations());
		assertEquals(1, shadowOf(view).getReloadInvocations());
		main.findViewById(R.id.tab_home).performClick();
		settle();
		assertTrue(home.isVisible());
		assertTrue(web.isHidden());
	}

	private Intent tapBanner(String url) {
		ViewPager pager = banner();
		// Every page is made current in turn, because the pager only holds some pages as children
		// at a time. Each child's tag is read as the slide's JSON text.
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View cell = pager.getChildAt(i);
				// Slashes are escaped as \/ to match that JSON text, so a/b is searched as a\/b.
				// Because the url is matched between its quotes, it must match whole.
				if (((String) cell.getTag()).contains("\"url\":\"" + url.replace("/", "\\/") + "\"")) {
					cell.performClick();
					// Returns the activity the click started, or null if it started none.
					return shadowOf(main).getNextStartedActivity();
				}
			}
		}
		// A url that no slide carries ends the test with an assertion error instead of returning
		// null.
		throw new AssertionError("no banner for " + url);
	}

	@Test
	public void tapsOnTheHomeStartTheScreensWithTheirExtras() {
		// Each slide url leads to one extra: caid?11 gives cat 11, gdid?4 gives goods_id 4 and
		// bdid?2 gives bid 2. apzt opens GoushihuiActivity, and a full web address is passed on as
		// url.
		assertEquals("11", tapBanner("caid?11").getStringExtra("cat"));
		assertEquals("4", tapBanner("gdid?4").getStringExtra("goods_id"));
		assertEquals("2", tapBanner("bdid?2").getStringExtra("bid"));
		assertEquals(GoushihuiActivity.class.getName(), tapBanner("apzt").getComponent().getClassName());
		assertEquals("http://www.shop.example/site/yjk_app", tapBanner("http://www.shop.example/site/yjk_app").getStringExtra("url"));

		rows(homeListHotSells()).get(1).findViewById(R.id.buy_btn).performClick();
		assertEquals("3", next(main, goods_detailActivity.class).getStringExtra("goods_id"));
		rows(gridOf(R.id.hot_categray)).get(2).findViewById(R.id.product_iv).performClick();
		assertEquals("21", next(main, Goods_listsActivity.class).getStringExtra("cat"));
		rows(gridOf(R.id.hot_brand)).get(0).findViewById(R.id.product_iv).performClick();
		assertEquals("1", next(main, Goods_listsActivity.class).getStringExtra("bid"));
		rows(gridOf(R.id.new_goods)).get(1).findViewById(R.id.product_iv).performClick();
		assertEquals("5", next(main, goods_detailActivity.class).getStringExtra("goods_id"));
		rows(gridOf(R.id.recomends)).get(0).findViewById(R.id.product_iv).performClick();
		assertEquals("2", next(main, goods_detailActivity.class).getStringExtra("goods_id"));

		// Both search controls open SearchActivity. The classify control sends brand 3, and the
		// header's all-category and brand buttons send 2 and 1.
		home.getView().findViewById(R.id.searchfor).performClick();
		next(main, SearchActivity.class);
		home.getView().findViewById(R.id.searching_for).performClick();
		next(main, SearchActivity.class);
		home.getView().findViewById(R.id.classifyfor).performClick();
		assertEquals("3", next(main, ClassifyActivity.class).getStringExtra("brand"));
		headerView(R.id.index_allcategray_btn).performClick();
		assertEquals("2", next(main, ClassifyActivity.class).getStringExtra("brand"));
		headerView(R.id.index_brand_btn).performClick();
		assertEquals("1", next(main, ClassifyActivity.class).getStringExtra("brand"));
		headerView(R.id.index_cheap_btn).performClick();
		next(main, GoushihuiActivity.class);
		headerView(R.id.index_test_btn).performClick();
		assertEquals("http://www.shop.example/site/yjk_app", next(main, WebViewActivity.class).getStringExtra("url"));
	}

	private AdapterView<?> homeListHotSells() {
		return (AdapterView<?>) headerView(R.id.hot_sells);
	}
}
