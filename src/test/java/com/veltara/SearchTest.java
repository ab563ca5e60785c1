/*
 * Checks the search screen and the goods list screen under Robolectric against the ShopServer
 * started before each test. Each screen is opened with Shop.start and intent extras; results are
 * read by waiting until a list's adapter appears or is replaced, then turning each row into its
 * texts. The names helper takes the adapter seen before an action, so after a click that asks the
 * server again it waits for the new adapter instead of reading the old rows.
 */
package com.veltara;

import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.start;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.veltara.activity.Goods_listsActivity;
import com.veltara.activity.SearchActivity;
import com.veltara.activity.goods_detailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Starts the ShopServer before each test so that screens built during it get their replies.
	 */
	@Before
	public void startServer() {
		server();
	}

	@Test
	public void hotWordsShowAndOpenTheGoodsListForTheWord() {
		SearchActivity search = start(SearchActivity.class);
		AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.hot_search_gv);
		waitFor("hot words", () -> hot.getAdapter() != null);
		// Each row's texts end in |, so joining them without a separator yields the words in
		// server order, each followed by |.
		assertEquals("奶粉|面膜|纸尿裤|鱼油|", String.join("", rows(hot).stream().map(Shop::texts).toArray(String[]::new)));
		// The label of the second word is what carries the click.
		rows(hot).get(1).findViewById(R.id.tv_hotsearch).performClick();
		assertEquals("面膜", next(search, Goods_listsActivity.class).getStringExtra("keyword"));
	}

	@Test
	public void theSearchButtonSearchesTheTypedWordAndNothingWithoutOne() {
		SearchActivity search = start(SearchActivity.class);
		// With the query still empty, the button must start no screen.
		search.findViewById(R.id.search_or_cancel).performClick();
		assertNull("nothing typed: no search", shadowOf(search).getNextStartedActivity());

		((SearchView) search.findViewById(R.id.search_sv)).setQuery("鱼油", false);
		// setQuery with false only fills the box without submitting, so this click alone starts
		// the search and also finishes the search screen.
		search.findViewById(R.id.search_or_cancel).performClick();
		assertEquals("鱼油", next(search, Goods_listsActivity.class).getStringExtra("keyword"));
		assertTrue(search.isFinishing());
	}

	private static AdapterView<?> list(Goods_listsActivity screen) {
		return (AdapterView<?>) screen.findViewById(R.id.zlv_goodslists);
	}

	/** The names the list shows, after the reply that replaced its adapter. */
	private static List<String> names(Goods_listsActivity screen, Object before) {
		// An adapter equal to before is the one from the previous reply, so the wait lasts until
		// the list has been given a new one; null is passed when the screen has just been opened.
		waitFor("goods list", () -> list(screen).getAdapter() != null && list(screen).getAdapter() != before);
		List<String> names = new ArrayList<>();
		for (View row : rows(list(screen))) {
			// split takes a regular expression, so | is escaped; the first text in each row is the
			// goods name.
			names.add(texts(row).split("\\|")[0]);
		}
		return names;
	}

	@Test
	public void goodsListsByCategoryKeywordAndBrandShowTheirGoods() {
		// cat, keyword and bid select the goods by category, word and brand.
		Goods_listsActivity byCategory = start(Goods_listsActivity.class, "cat", "1");
		assertEquals(List.of("暖阳婴儿奶粉1段", "暖阳婴儿奶粉2段", "清泉纸尿裤L码"), names(byCategory, null));
		// A list row shows name, price, original price, origin and shipping, in that order.
		assertEquals("清泉纸尿裤L码|￥139.00元|￥169.00元|日本|包邮|", texts(rows(list(byCategory)).get(2)));

		Goods_listsActivity byKeyword = start(Goods_listsActivity.class, "keyword", "面膜");
		assertEquals(List.of("清泉补水面膜10片"), names(byKeyword, null));
		assertEquals("清泉补水面膜10片|￥89.00元|￥129.00元|韩国|包邮|", texts(rows(list(byKeyword)).get(0)));

		Goods_listsActivity byBrand = start(Goods_listsActivity.class, "bid", "2");
		assertEquals(List.of("清泉纸尿裤L码", "清泉补水面膜10片"), names(byBrand, null));
	}

	/**
	 * The resource id the price arrow's drawable was created from, read through its shadow.
	 */
	private static int arrow(Goods_listsActivity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.iv_price)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void sortingReordersTheListFromTheServerAndTheArrowFollows() {
		Goods_listsActivity screen = start(Goods_listsActivity.class, "cat", "1");
		// The first load is awaited with null, then its adapter is kept so the next click waits
		// for a replacement.
		Object adapter = null;
		names(screen, adapter);
		adapter = list(screen).getAdapter();

		// Each price click asks again and flips the order, and the arrow switches between price_up
		// and price_down with it.
		screen.findViewById(R.id.rl_price).performClick();
		assertEquals(List.of("清泉纸尿裤L码", "暖阳婴儿奶粉1段", "暖阳婴儿奶粉2段"), names(screen, adapter));
		assertEquals(R.drawable.price_up, arrow(screen));
		adapter = list(screen).getAdapter();
		screen.findViewById(R.id.rl_price).performClick();
		assertEquals(List.of("暖阳婴儿奶粉2段", "暖阳婴儿奶粉1段", "清泉纸尿裤L码"), names(screen, adapter));
		assertEquals(R.drawable.price_down, arrow(screen));
		adapter = list(screen).getAdapter();
		screen.findViewById(R.id.rl_price).performClick();
		assertEquals(List.of("清泉纸尿裤L码", "暖阳婴儿奶粉1段", "暖阳婴儿奶粉2段"), names(screen, adapter));
		assertEquals(R.drawable.price_up, arrow(screen));

		adapter = list(screen).getAdapter();
		// Sorting by sales brings back the neutral arrow; here the order matches the ascending
		// price one.
		screen.findViewById(R.id.rl_sellnum).performClick();
		assertEquals(List.of("清泉纸尿裤L码", "暖阳婴儿奶粉1段", "暖阳婴儿奶粉2段"), names(screen, adapter));
		assertEquals(R.drawable.price_defult, arrow(screen));

		adapter = list(screen).getAdapter();
		// The last sort button gives back the order of the first load.
		screen.findViewById(R.id.rl_paixu).performClick();
		assertEquals(List.of("暖阳婴儿奶粉1段", "暖阳婴儿奶粉2段", "清泉纸尿裤L码"), names(screen, adapter));

		// A second list is opened and loaded, then the first is sorted again; it must still hold
		// its own three goods, not the one from the keyword list.
		Goods_listsActivity byKeyword = start(Goods_listsActivity.class, "keyword", "面膜");
		names(byKeyword, null);
		adapter = list(screen).getAdapter();
		screen.findViewById(R.id.rl_price).performClick();
		assertEquals("a second list leaves the first one's goods", 3, names(screen, adapter).size());
	}

	@Test
	public void gridFilterSearchBoxGoodsAndBack() {
		Goods_listsActivity screen = start(Goods_listsActivity.class, "bid", "2");
		names(screen, null);
		// The toggle shows the grid and hides the list; a second click switches back.
		screen.findViewById(R.id.iv_change_grid).performClick();
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.mgv_goodslists);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, list(screen).getVisibility());
		// Brand 2 lists goods 3 and then goods 4, so grid row 1 is goods 4, opened through its
		// image.
		assertTrue(texts(rows(grid).get(1)).startsWith("清泉补水面膜10片|￥89.00元|"));
		rows(grid).get(1).findViewById(R.id.product_iv).performClick();
		assertEquals("4", next(screen, goods_detailActivity.class).getStringExtra("goods_id"));
		screen.findViewById(R.id.iv_change_grid).performClick();
		assertEquals(View.VISIBLE, list(screen).getVisibility());
		rows(list(screen)).get(0).findViewById(R.id.ll_buju).performClick();
		assertEquals("3", next(screen, goods_detailActivity.class).getStringExtra("goods_id"));

		// The filter entry only shows a toast.
		screen.findViewById(R.id.rl_choosen).performClick();
		assertEquals("即将开启！", toast());
		// The search box opens the search screen and closes this list.
		screen.findViewById(R.id.ll_search).performClick();
		next(screen, SearchActivity.class);
		assertTrue(screen.isFinishing());

		Goods_listsActivity other = start(Goods_listsActivity.class, "cat", "3");
		// settle lets the new list's replies arrive before back is pressed.
		settle();
		other.findViewById(R.id.iv_back).performClick();
		assertTrue(other.isFinishing());
	}
}
