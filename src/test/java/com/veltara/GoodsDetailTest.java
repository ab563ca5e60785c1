/*
 * Exercises goods_detailActivity and the CommentActivity it opens: detail starts the page for a
 * goods id and waits until the title is filled. The tests then tap the quantity, cart, buy,
 * favourite, share and comment controls and check texts, toasts, started activities and the
 * server's cart. collectIcon tells the favourite state by the resource the icon's background was
 * created from, and the comment helpers tap a filter by its id name and wait for the list to get a
 * new adapter.
 */
package com.veltara;

import static com.veltara.Shop.follow;
import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.signIn;
import static com.veltara.Shop.start;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltara.activity.CartActivty;
import com.veltara.activity.CommentActivity;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.WebViewActivity;
import com.veltara.activity.goods_detailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	@Before
	public void startServer() {
		server();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static goods_detailActivity detail(String goodsId) {
		goods_detailActivity screen = start(goods_detailActivity.class, "goods_id", goodsId);
		waitFor("goods detail", () -> text(screen, R.id.product_title_tv).length() > 0);
		return screen;
	}

	private static int collectIcon(goods_detailActivity screen) {
		return shadowOf(screen.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theDetailShowsTheGoodsPhotosSellerAgencyAndFirstComments() {
		goods_detailActivity screen = detail("1");
		assertEquals("暖阳婴儿奶粉1段", text(screen, R.id.product_title_tv));
		// Goods 1 shows a promoted price; goods 2, checked at the end, shows its normal one.
		assertEquals("promoted", "￥198.00元", text(screen, R.id.sell_price));
		assertEquals("￥298.00元", text(screen, R.id.market_price));
		assertEquals("120人付款", text(screen, R.id.tv_sellnum));
		// The page counter "/3" matches the three banner pages.
		assertEquals("/3", text(screen, R.id.tv_all_page));
		assertEquals(3, ((ViewPager) screen.findViewById(R.id.banner_viewpager)).getAdapter().getCount());
		assertEquals("日本", text(screen, R.id.tv_country));
		assertEquals("日本仓直邮", text(screen, R.id.tv_intro));
		assertEquals("海外直营店", text(screen, R.id.tv_shop_name));
		assertEquals("4件", text(screen, R.id.tv_seller_num));
		assertEquals("商品评论（3）", text(screen, R.id.tv_comment));
		AdapterView<?> comments = (AdapterView<?>) screen.findViewById(R.id.zlv_comments);
		// The page shows two of the three comments counted in the heading.
		assertEquals(2, comments.getAdapter().getCount());
		assertTrue(texts(rows(comments).get(0)).startsWith("宝妈小林|宝宝很爱喝，物流也快|"));

		assertEquals("not promoted", "￥238.00元", text(detail("2"), R.id.sell_price));
	}

	@Test
	public void theQuantityStaysBetweenOneAndTheStock() {
		goods_detailActivity screen = detail("2");
		// Goods 2 allows five: four plus taps from 1 reach 5, and the fifth tap only shows a
		// toast.
		for (int i = 0; i < 4; i++) {
			screen.findViewById(R.id.shop_car_item_sum).performClick();
		}
		assertEquals("5", text(screen, R.id.shop_car_item_editNum));
		screen.findViewById(R.id.shop_car_item_sum).performClick();
		assertEquals("5", text(screen, R.id.shop_car_item_editNum));
		assertEquals("库存不足", toast());
		// Six minus taps from 5 stop at 1.
		for (int i = 0; i < 6; i++) {
			screen.findViewById(R.id.shop_car_item_min).performClick();
		}
		assertEquals("1", text(screen, R.id.shop_car_item_editNum));

		((TextView) screen.findViewById(R.id.shop_car_item_editNum)).setText("99999999999");
		assertEquals("a count past int range puts the last one back", "1", text(screen, R.id.shop_car_item_editNum));
	}

	@Test
	public void tapsBeforeTheDetailArrivesDoNotCrash() {
		// Only create() is run and nothing waits for the detail, so these taps happen before it is
		// shown and the count must stay 1.
		goods_detailActivity screen = Robolectric.buildActivity(goods_detailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), goods_detailActivity.class).putExtra("goods_id", "2")).create().get();
		screen.findViewById(R.id.shop_car_item_sum).performClick();
		screen.findViewById(R.id.iv_collect).performClick();
		screen.findViewById(R.id.tv_more_comment).performClick();
		assertEquals("1", text(screen, R.id.shop_car_item_editNum));
	}

	@Test
	public void addToCartPutsTheGoodsInTheServersCartWhenSignedIn() {
		goods_detailActivity signedOut = detail("4");
		// Signed out, both add and buy open sign-in for a result, and a cancelled result leaves
		// the page open.
		signedOut.findViewById(R.id.tv_add_to_chart).performClick();
		Intent signInScreen = next(signedOut, SigninActivity.class);
		shadowOf(signedOut).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
		signedOut.findViewById(R.id.tv_buy_now).performClick();
		shadowOf(signedOut).receiveResult(next(signedOut, SigninActivity.class), Activity.RESULT_CANCELED, null);
		assertFalse("backing out of sign-in leaves the page", signedOut.isFinishing());

		String token = signIn();
		// Delivering the first sign-in result again, now signed in, makes the page add the goods.
		shadowOf(signedOut).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
		waitFor("added once signed in", () -> server().cartNumber(token, "4") == 1);
		// Settling before the count check lets a second add show up if there is one, so exactly
		// one add is proven.
		settle();
		assertEquals("added once", 1, server().cartNumber(token, "4"));

		goods_detailActivity screen = detail("4");
		detail("5");
		// One plus tap makes the quantity 2; added to the 1 already in the cart this gives 3,
		// while the later goods-5 page is left untouched.
		screen.findViewById(R.id.shop_car_item_sum).performClick();
		screen.findViewById(R.id.tv_add_to_chart).performClick();
		waitFor("goods in the cart", () -> server().cartNumber(token, "4") == 3);
		assertEquals("the other page's goods stay out", 0, server().cartNumber(token, "5"));
	}

	@Test
	public void buyNowAddsTheGoodsAndOpensTheCart() {
		String token = signIn();
		goods_detailActivity screen = detail("6");
		screen.findViewById(R.id.tv_buy_now).performClick();
		next(screen, CartActivty.class);
		// Buy now adds one, opens the cart and finishes the detail page.
		assertTrue(screen.isFinishing());
		waitFor("goods in the cart", () -> server().cartNumber(token, "6") == 1);
	}

	@Test
	public void favouriteAndUnfavouriteSwitchTheIconAndTheServersFavourites() {
		signIn();
		goods_detailActivity screen = detail("4");
		assertEquals(R.drawable.no_favorite, collectIcon(screen));
		screen.findViewById(R.id.iv_collect).performClick();
		waitFor("favourite", () -> collectIcon(screen) == R.drawable.favorite);
		// A fresh page for the same goods reads the favourite state back from the server.
		goods_detailActivity again = detail("4");
		assertEquals("the server keeps it", R.drawable.favorite, collectIcon(again));

		again.findViewById(R.id.iv_collect).performClick();
		waitFor("unfavourite", () -> collectIcon(again) == R.drawable.no_favorite);
		assertEquals("the server dropped it", R.drawable.no_favorite, collectIcon(detail("4")));
	}

	@Test
	public void shareShowsTheShareServicesAnswer() {
		goods_detailActivity screen = detail("3");
		screen.findViewById(R.id.share_iv).performClick();
		// The share tap here ends in the failure toast.
		assertEquals("分享失败！", toast());
	}

	private static CommentActivity comments(String filter, CommentActivity screen, Object before) {
		if (filter != null) {
			// The filter id is looked up by name in the com.veltara package and clicked to
			// refetch.
			screen.findViewById(screen.getResources().getIdentifier(filter, "id", "com.veltara")).performClick();
		}
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists);
		// Waits for an adapter other than before; with a null before, any adapter will do.
		waitFor("comments", () -> list.getAdapter() != null && list.getAdapter() != before);
		return screen;
	}

	private static String names(CommentActivity screen) {
		StringBuilder out = new StringBuilder();
		for (View row : rows((AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists))) {
			// The first "|"-separated field of each row is collected, joined by spaces.
			out.append(texts(row).split("\\|")[0]).append(' ');
		}
		return out.toString().trim();
	}

	private static Object adapter(CommentActivity screen) {
		return ((AdapterView<?>) screen.findViewById(R.id.zlv_yhjlists)).getAdapter();
	}

	@Test
	public void moreCommentsListsAllGoodMediumAndBadComments() {
		goods_detailActivity screen = detail("1");
		screen.findViewById(R.id.tv_more_comment).performClick();
		CommentActivity list = comments(null, follow(screen, CommentActivity.class), null);
		assertEquals("宝妈小林 阿杰 小雨", names(list));
		View first = rows((AdapterView<?>) list.findViewById(R.id.zlv_yhjlists)).get(0);
		assertTrue(texts(first).contains("宝宝很爱喝，物流也快|"));
		// The first comment has its fifth star on and the second has its fourth star off, so
		// ratings show as lit stars.
		assertEquals(R.drawable.b7_star_on, shadowOf(((ImageView) first.findViewById(R.id._star_five)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_gallery).getVisibility());
		View second = rows((AdapterView<?>) list.findViewById(R.id.zlv_yhjlists)).get(1);
		assertEquals(R.drawable.b7_star_off, shadowOf(((ImageView) second.findViewById(R.id._star_four)).getDrawable()).getCreatedFromResId());

		// The good, medium and bad filters keep two, one and none of the three comments, and the
		// empty-list link shows only when the list is empty.
		assertEquals("宝妈小林 小雨", names(comments("rl_good_comment", list, adapter(list))));
		assertEquals("阿杰", names(comments("rl_m_comment", list, adapter(list))));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.ll_go_first_page).getVisibility());
		assertEquals("", names(comments("rl_bad_comment", list, adapter(list))));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_go_first_page).getVisibility());

		goods_detailActivity none = detail("2");
		none.findViewById(R.id.tv_more_comment).performClick();
		// Goods 2 has no comments, so tapping more comments shows a toast instead of opening a
		// list.
		assertEquals("没有更多评论！", toast());
	}

	@Test
	public void customerServiceCartIconAndBack() {
		goods_detailActivity screen = detail("5");
		screen.findViewById(R.id.iv_counsel).performClick();
		// Customer service opens a web view with a chat url, the cart icon opens the cart and back
		// finishes the page.
		assertTrue(next(screen, WebViewActivity.class).getStringExtra("url").startsWith("http://kefu.qycn.com/vclient/chat/"));
		screen.findViewById(R.id.shopping_cart_iv).performClick();
		next(screen, CartActivty.class);
		screen.findViewById(R.id.back_iv).performClick();
		assertTrue(screen.isFinishing());
	}
}
