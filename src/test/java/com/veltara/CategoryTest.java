/*
 * Checks the category screen in its category and brand modes, chosen by the "brand" extra, and the
 * time-sale screen. Each test waits for adapters to fill, reads rows as "|"-joined text and
 * asserts which activity a tap starts and with what extras.
 */
package com.veltara;

import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.start;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.veltara.activity.ClassifyActivity;
import com.veltara.activity.Goods_listsActivity;
import com.veltara.activity.GoushihuiActivity;
import com.veltara.activity.SearchActivity;
import com.veltara.activity.goods_detailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Before
	public void startServer() {
		server();
	}

	private static String heading(ClassifyActivity screen) {
		return ((TextView) screen.findViewById(R.id.content_secend)).getText().toString();
	}

	private static List<View> tiles(ClassifyActivity screen) {
		return rows((AdapterView<?>) screen.findViewById(R.id.content_gv_for2));
	}

	private static ClassifyActivity categories() {
		// A "brand" value of "3" opens the category levels, while "1" opens brand tiles.
		ClassifyActivity screen = start(ClassifyActivity.class, "brand", "3");
		// Both the first-level adapter and the tiles of the selected category must be loaded
		// before a test goes on.
		waitFor("categories", () -> screen.mClassifyAdapter != null && !tiles(screen).isEmpty());
		return screen;
	}

	@Test
	public void categoriesShowBothLevelsAndOpenTheGoodsList() {
		ClassifyActivity screen = categories();
		// Three first-level categories are shown; the first is selected on arrival, which gives
		// the heading and first tile.
		assertEquals(3, screen.mClassifyAdapter.getCount());
		assertEquals("母婴用品", heading(screen));
		assertEquals("奶粉|", texts(tiles(screen).get(0)));

		// The tap goes to the view with id classify inside the row, the same id the outer list
		// has.
		rows((AdapterView<?>) screen.findViewById(R.id.classify)).get(1).findViewById(R.id.classify).performClick();
		waitFor("second level of 美妆个护", () -> texts(tiles(screen).get(0)).equals("面膜|"));
		assertEquals("美妆个护", heading(screen));
		tiles(screen).get(1).findViewById(R.id.pic_tv).performClick();
		// Tile 1 of the second level carries category id "22" to the goods list.
		assertEquals("22", next(screen, Goods_listsActivity.class).getStringExtra("cat"));
	}

	@Test
	public void brandsShowTheirTilesAndOpenTheGoodsListByBrand() {
		ClassifyActivity screen = start(ClassifyActivity.class, "brand", "1");
		waitFor("brand tiles", () -> tiles(screen).size() == 3 && texts(tiles(screen).get(0)).equals("暖阳|"));
		assertEquals("品牌推荐", heading(screen));
		tiles(screen).get(2).findViewById(R.id.pic_tv).performClick();
		// Tile 2 of the brand grid passes brand id "3".
		assertEquals("3", next(screen, Goods_listsActivity.class).getStringExtra("bid"));
	}

	@Test
	public void afterBackACategoryTapStillWorksOnTheNextVisit() {
		ClassifyActivity first = categories();
		// Back finishes the screen; the next visit then checks that a category tap still loads the
		// second level.
		first.findViewById(R.id.back).performClick();
		assertTrue(first.isFinishing());

		ClassifyActivity second = categories();
		rows((AdapterView<?>) second.findViewById(R.id.classify)).get(1).findViewById(R.id.classify).performClick();
		waitFor("second level after a new visit", () -> heading(second).equals("美妆个护"));
	}

	@Test
	public void theSearchBarOpensSearch() {
		ClassifyActivity screen = categories();
		screen.findViewById(R.id.searchfor).performClick();
		next(screen, SearchActivity.class);
		// Opening search also finishes the category screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void timeSaleListsGoodsOnSaleNowAndSoonWithRunningCountdowns() {
		GoushihuiActivity screen = start(GoushihuiActivity.class);
		AdapterView<?> current = (AdapterView<?>) screen.findViewById(R.id.current);
		AdapterView<?> soon = (AdapterView<?>) screen.findViewById(R.id.coming_soon);
		waitFor("time sale", () -> current.getAdapter() != null);
		View now = rows(current).get(0);
		View later = rows(soon).get(0);
		// Idling the main looper runs posted work, so the countdowns have started before their
		// times are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(now), texts(now).contains("暖阳婴儿奶粉1段|适合0-6个月宝宝|"));
		assertTrue(texts(now), texts(now).contains("198.00元|298.00元|已售120件|"));
		CountdownView nowCountdown = (CountdownView) now.findViewById(R.id.ending_time);
		long left = nowCountdown.getRemainTime();
		// 30 hours is 108,000,000 ms; the remaining time must fall within the hour below that.
		assertTrue(left > 29 * 3600 * 1000L && left <= 30 * 3600 * 1000L);

		assertTrue(texts(later).contains("清泉纸尿裤L码|轻薄透气|"));
		long soonLeft = ((CountdownView) later.findViewById(R.id.ending_time)).getRemainTime();
		assertTrue(soonLeft > 5 * 3600 * 1000L && soonLeft <= 6 * 3600 * 1000L);

		// Advancing the looper clock by two seconds must lower the remaining time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue("the countdown runs", nowCountdown.getRemainTime() < left);

		now.findViewById(R.id.buy_btn).performClick();
		// Buying from row 0 opens its detail with goods id "1".
		assertEquals("1", next(screen, goods_detailActivity.class).getStringExtra("goods_id"));
		screen.findViewById(R.id.back_iv).performClick();
		assertTrue(screen.isFinishing());
	}
}
