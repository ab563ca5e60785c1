/*
 * Runs each cart check twice, once in CartActivty and once in the cart tab of VeltaraMainActivity,
 * through a Cart wrapper that finds the same seller groups, lines and totals under either root
 * view. Tests put goods in place with cartModel, drive the cart's boxes, buttons and pull gesture,
 * and compare what the screen shows with server().cartNumber and server().cartSelected. Any action
 * that makes the cart reload goes through change, which waits for the groups list to get a new
 * adapter, and both() opens each cart only when its round comes.
 */
package com.veltara;

import static com.veltara.Shop.next;
import static com.veltara.Shop.rows;
import static com.veltara.Shop.server;
import static com.veltara.Shop.settle;
import static com.veltara.Shop.signIn;
import static com.veltara.Shop.texts;
import static com.veltara.Shop.toast;
import static com.veltara.Shop.token;
import static com.veltara.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.veltara.activity.CartActivty;
import com.veltara.activity.SigninActivity;
import com.veltara.activity.UserOrderComfirmActivity;
import com.veltara.activity.VeltaraMainActivity;
import com.veltara.model.cartModel;

import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each job runs in the cart screen and in the cart tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	/** A cart as the user sees it: the activity that hosts it and the cart's root view. */
	static class Cart {
		/**
		 * host takes the started-activity checks; root is the decor view for the screen and the
		 * fragment's view for the tab.
		 */
		Activity host;
		View root;

		/** The header holding the seller groups. */
		View header() {
			ListView list = (ListView) root.findViewById(R.id.cart_listview);
			// Builds the header by asking the list's adapter for position 0 with no view to reuse,
			// rather than looking among the list's children.
			return list.getAdapter().getView(0, null, list);
		}

		AdapterView<?> groups() {
			return (AdapterView<?>) header().findViewById(R.id.zlv_list_two);
		}

		List<View> lines(int group) {
			// The group list and each group's own line list share the id zlv_list_two, so the
			// inner one is looked up inside a group row.
			return rows((AdapterView<?>) rows(groups()).get(group).findViewById(R.id.zlv_list_two));
		}

		String group(int group) {
			View row = rows(groups()).get(group);
			// texts ends each part with "|", so a group reads as shop, origin, total and count,
			// each followed by "|".
			return texts(row.findViewById(R.id.tv_shop)) + texts(row.findViewById(R.id.tv_from))
					+ texts(row.findViewById(R.id.tv_total_price)) + texts(row.findViewById(R.id.tv_count));
		}

		/** The seller box of the first group. */
		CheckBox seller() {
			return (CheckBox) rows(groups()).get(0).findViewById(R.id.iv_check);
		}

		/** Waits until the first group shows these totals. */
		void shows(String group0) {
			waitFor(group0, () -> group(0).equals(group0));
		}

		/** Pulls the cart list down from its top. */
		void pull() {
			ListView list = (ListView) root.findViewById(R.id.cart_listview);
			long now = SystemClock.uptimeMillis();
			// A down at y=100 and an up 300 ms later at y=400, with no moves in between, act as
			// the pull-down.
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		}

		/** Does something that refetches the cart and waits for the new one. */
		void change(Runnable action) {
			// The action must make the cart install a new group adapter or the wait fails;
			// identity, not content, is compared.
			Object before = groups().getAdapter();
			action.run();
			waitFor("cart refetch", () -> groups().getAdapter() != before);
		}
	}

	@Before
	public void startServer() {
		server();
	}

	static Cart screen() {
		Cart cart = new Cart();
		cart.host = Robolectric.buildActivity(CartActivty.class).setup().get();
		cart.root = cart.host.getWindow().getDecorView();
		return cart;
	}

	static Cart tab() {
		VeltaraMainActivity main = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
		main.findViewById(R.id.tab_cart).performClick();
		// Lets the tab switch finish before fragment "tab2" is looked up, since its view becomes
		// the root.
		settle();
		Cart cart = new Cart();
		cart.host = main;
		cart.root = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		return cart;
	}

	/** The cart screen and the cart tab, each opened when its turn comes. */
	static List<Supplier<Cart>> both() {
		// Suppliers delay building each cart until its round, after that round's setup has run.
		return List.of(CartTest::screen, CartTest::tab);
	}

	/** Signs a new user in with goods 1 and 3 (one seller and agency) and 4 (another) in the cart. */
	static String filledCart(String... more) {
		String token = signIn();
		cartModel model = new cartModel(RuntimeEnvironment.getApplication());
		// Arguments are pairs of goods id and count, so ("2", "4") adds four of goods 2; with none
		// given, goods 1, 3 and 4 go in once each. An odd number of arguments makes goods[i + 1]
		// run past the end.
		String[] goods = more.length > 0 ? more : new String[] {"1", "1", "3", "1", "4", "1"};
		for (int i = 0; i < goods.length; i += 2) {
			model.joinCart(goods[i], goods[i + 1]);
			String id = goods[i];
			// id is copied to a local for the lambda, and each goods is confirmed on the server
			// before the next one is added.
			waitFor("goods in the cart", () -> server().cartNumber(token, id) > 0);
		}
		return token;
	}

	static Cart loaded(Cart cart) {
		waitFor("the cart", () -> cart.groups().getAdapter() != null);
		return cart;
	}

	@Test
	public void theCartListsItsGoodsGroupedBySellerWithTotals() {
		filledCart();
		for (Supplier<Cart> opened : both()) {
			Cart cart = loaded(opened.get());
			assertEquals(2, cart.groups().getAdapter().getCount());
			assertEquals("海外直营|日本|商品总价：317.00元|已选中2件商品|", cart.group(0));
			assertEquals("美妆优选|韩国|商品总价：89.00元|已选中1件商品|", cart.group(1));
			// The pattern allows an optional leading "|" and any stock count.
			assertTrue(texts(cart.lines(0).get(0)).matches("\\|?暖阳婴儿奶粉1段\\|￥198.00元\\|￥298.00元\\|库存：\\d+件\\|－\\|1\\|＋\\|"));
		}
	}

	@Test
	public void anEmptyCartLinksBackToShopping() {
		signIn();
		for (Supplier<Cart> opened : both()) {
			Cart cart = opened.get();
			View link = cart.header().findViewById(R.id.ll_go_first_page);
			waitFor("empty cart", () -> link.getVisibility() == View.VISIBLE);
			cartModel model = new cartModel(RuntimeEnvironment.getApplication());
			model.joinCart("4", "1");
			waitFor("goods back", () -> server().cartNumber(token(), "4") == 1);
			// Goods added behind the screen show only after a pull makes the cart refetch.
			cart.change(cart::pull);
			assertEquals(View.GONE, link.getVisibility());
			model.deleteFromCart("4");
			waitFor("goods gone", () -> server().cartNumber(token(), "4") == 0);
			cart.change(cart::pull);
			assertEquals(View.VISIBLE, link.getVisibility());
			link.findViewById(R.id.tv_go_first_page).performClick();
			next(cart.host, VeltaraMainActivity.class);
		}
	}

	private static MyDialog notSignedIn() {
		// Returns the newest MyDialog among those shown, skipping other dialog types.
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof MyDialog) {
				return (MyDialog) shown.get(i);
			}
		}
		throw new AssertionError("no dialog");
	}

	@Test
	public void signedOutTheNotSignedInDialogLeadsToSignInOrHome() {
		// No sign-in happens in this test, so each cart opens signed out and shows the dialog.
		for (Supplier<Cart> opened : both()) {
			Cart cart = opened.get();
			MyDialog dialog = notSignedIn();
			assertEquals("未登录！", ((TextView) dialog.findViewById(R.id.dialog_title)).getText());
			dialog.positive.performClick();
			assertEquals(SigninActivity.class.getName(),
					shadowOf(cart.host).getNextStartedActivityForResult().intent.getComponent().getClassName());
			// A second cart of the same kind is opened so the negative button is tried on a fresh
			// dialog.
			cart = opened.get();
			notSignedIn().negative.performClick();
			next(cart.host, VeltaraMainActivity.class);
		}
	}

	@Test
	public void selectingALineChangesItOnTheServerAndTheTotalsFollow() {
		String none = "海外直营|日本|商品总价：0.00元|已选中0件商品|";
		String every = "海外直营|日本|商品总价：317.00元|已选中2件商品|";
		for (Supplier<Cart> opened : both()) {
			// A new user each round keeps the first round's selections and deletions out of the
			// second.
			String token = filledCart();
			Cart cart = loaded(opened.get());
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.iv_check).performClick());
			assertEquals("海外直营|日本|商品总价：119.00元|已选中1件商品|", cart.group(0));
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.iv_check).performClick());
			assertEquals(every, cart.group(0));

			assertTrue(cart.seller().isChecked());
			// The seller box unselects both lines of group 0, leaving only goods 4 selected on the
			// server.
			cart.seller().performClick();
			waitFor("the seller box unselects", () -> server().cartSelected(token).equals(List.of("4")));
			cart.shows(none);
			assertFalse(cart.seller().isChecked());

			cart.root.findViewById(R.id.tv_edit).performClick();
			// Scoped to the bottom bar because rows use the same iv_check id for their own boxes.
			CheckBox all = (CheckBox) cart.root.findViewById(R.id.rl_bottom_bar).findViewById(R.id.iv_check);
			all.performClick();
			waitFor("全选 selects", () -> server().cartSelected(token).equals(List.of("1", "3", "4")));
			cart.shows(every);
			all.performClick();
			waitFor("全选 unselects", () -> server().cartSelected(token).isEmpty());
			cart.shows(none);
			// Reselecting group 0 before select-all checks that select-all completes a partial
			// selection.
			cart.seller().performClick();
			waitFor("the seller box selects", () -> server().cartSelected(token).equals(List.of("1", "3")));
			all.performClick();
			waitFor("全选 selects", () -> server().cartSelected(token).size() == 3);
			cart.shows(every);
			// Their results are dropped; the calls only build both groups' line rows before delete
			// is tapped.
			cart.lines(0);
			cart.lines(1);
			settle();
			cart.root.findViewById(R.id.tv_delete).performClick();
			waitFor("删除 removes every line", () -> server().cartNumber(token, "1") + server().cartNumber(token, "3")
					+ server().cartNumber(token, "4") == 0);
		}
	}

	@Test
	public void quantityChangesOnTheServerNotBelowOneNorPastTheStock() {
		// One user for both rounds, starting with four of goods 2; one plus tap makes 5, and the
		// 1190.00 total is 5 at 238.00 each.
		String token = filledCart("2", "4");
		for (Supplier<Cart> opened : both()) {
			Cart cart = loaded(opened.get());
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.shop_car_item_sum).performClick());
			assertEquals(5, server().cartNumber(token, "2"));
			assertEquals("海外直营|日本|商品总价：1190.00元|已选中5件商品|", cart.group(0));
			// At the stock limit the tap shows a toast and is not wrapped in change, since no
			// refetch is awaited.
			cart.lines(0).get(0).findViewById(R.id.shop_car_item_sum).performClick();
			assertEquals("库存不足", toast());
			for (int i = 5; i > 1; i--) {
				cart.change(() -> cart.lines(0).get(0).findViewById(R.id.shop_car_item_min).performClick());
			}
			assertEquals(1, server().cartNumber(token, "2"));
			// At 1 the minus tap leaves the server count unchanged, so settle is used here instead
			// of change and its wait for a new adapter.
			cart.lines(0).get(0).findViewById(R.id.shop_car_item_min).performClick();
			settle();
			assertEquals(1, server().cartNumber(token, "2"));
			// Three plus taps bring the count back to four, so the second round starts from the
			// same state.
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.shop_car_item_sum).performClick());
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.shop_car_item_sum).performClick());
			cart.change(() -> cart.lines(0).get(0).findViewById(R.id.shop_car_item_sum).performClick());
		}
	}

	@Test
	public void deleteInEditingRemovesTheSelectedLinesFromTheServer() {
		String token = filledCart("1", "1", "3", "1", "4", "1", "6", "1");
		for (int round = 0; round < 2; round++) {
			Cart cart = loaded(both().get(round).get());
			if (round == 0) {
				// The second round does not tap it again; goods 3 is still unselected on the
				// server from the first round.
				cart.change(() -> cart.lines(0).get(1).findViewById(R.id.iv_check).performClick());
			}
			TextView edit = (TextView) cart.root.findViewById(R.id.tv_edit);
			edit.performClick();
			assertEquals("完成", edit.getText().toString());
			assertEquals(View.VISIBLE, cart.root.findViewById(R.id.rl_bottom_bar).getVisibility());
			cart.lines(0);
			settle();
			cart.change(() -> cart.root.findViewById(R.id.tv_delete).performClick());
			settle();
			assertEquals("the unselected line stays", 1, server().cartNumber(token, "3"));
			assertEquals(0, server().cartNumber(token, "1") + server().cartNumber(token, "4") + server().cartNumber(token, "6"));
			edit.performClick();
			assertEquals("编辑", edit.getText().toString());
			assertEquals(View.GONE, cart.root.findViewById(R.id.rl_bottom_bar).getVisibility());
			// Goods 6 is added again so the second round has a selected line to delete besides the
			// ones already removed.
			new cartModel(RuntimeEnvironment.getApplication()).joinCart("6", "1");
			waitFor("goods 6 again", () -> server().cartNumber(token, "6") == 1);
		}
	}

	@Test
	public void checkoutOfAGroupOpensTheOrderConfirmationWithinItsRules() {
		filledCart("5", "2", "6", "1");
		for (Supplier<Cart> opened : both()) {
			Cart cart = loaded(opened.get());
			// Group 0's checkout is refused with a toast citing customs rules, while group 1's
			// opens the order confirmation with its seller and agency ids.
			rows(cart.groups()).get(0).findViewById(R.id.tv_balance).performClick();
			assertTrue(toast().startsWith("主人！根据中国海关规定"));
			rows(cart.groups()).get(1).findViewById(R.id.tv_balance).performClick();
			settle();
			Intent confirm = shadowOf(cart.host).getNextStartedActivityForResult().intent;
			assertEquals(UserOrderComfirmActivity.class.getName(), confirm.getComponent().getClassName());
			assertEquals("1", confirm.getStringExtra("seller_id"));
			assertEquals("1", confirm.getStringExtra("agency_id"));
			cart.change(() -> cart.lines(1).get(0).findViewById(R.id.iv_check).performClick());
			rows(cart.groups()).get(1).findViewById(R.id.tv_balance).performClick();
			assertEquals("请选择商品哦！", toast());
			cart.change(() -> cart.lines(1).get(0).findViewById(R.id.iv_check).performClick());
		}
	}
}
