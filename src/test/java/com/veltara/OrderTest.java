/*
 * Walks the order flow end to end under Robolectric. Goods go into the signed-in user's cart, the
 * confirmation screen shows goods, address, coupons and totals, and submitting leads to the pay
 * screen. The server's pay and ship calls then move an order through the to-pay, to-ship, shipped,
 * received and commented states. Each test must call signIn() first, because the token it stores
 * is what cart() and the server queries use, and most tests also add an address before confirming.
 * Helpers start screens, wait for their replies and read the header at list position 0, where
 * these screens keep their totals and nested lists.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.alipay.sdk.pay.demo.AliPayActivity;
import com.veltara.activity.AddCommentActivity;
import com.veltara.activity.AddressChooseActivity;
import com.veltara.activity.AddressNewActivity;
import com.veltara.activity.CommentActivity;
import com.veltara.activity.MyCommentActivity;
import com.veltara.activity.UserOrderActivity;
import com.veltara.activity.UserOrderComfirmActivity;
import com.veltara.activity.UserOrderDetailActivity;
import com.veltara.activity.youhuiActivity;
import com.veltara.model.cartModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * Set by each test from signIn(). cart() and the server checks read it, so it must be set
	 * before either is used.
	 */
	String token;

	@Before
	public void startServer() {
		server();
	}

	/** Puts goods (id, number pairs) in the signed-in user's cart through the app's cart model. */
	void cart(String... goods) {
		// Arguments come as id and count pairs, so an odd number of arguments makes goods[i + 1]
		// throw ArrayIndexOutOfBoundsException. Each pair is waited for on the server before the
		// next one is added.
		for (int i = 0; i < goods.length; i += 2) {
			new cartModel(RuntimeEnvironment.getApplication()).joinCart(goods[i], goods[i + 1]);
			// Copied into a local because the lambda needs an effectively final value, which i is
			// not.
			String id = goods[i];
			waitFor("goods in the cart", () -> server().cartNumber(token, id) > 0);
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View header(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.user_order_listview);
		// Position 0 is built with a null convertView. On these screens it holds the counts,
		// totals, address and the nested goods list.
		return list.getAdapter().getView(0, null, list);
	}

	static UserOrderComfirmActivity confirm(String seller) {
		// The one seller id is passed as both seller_id and agency_id.
		UserOrderComfirmActivity screen = start(UserOrderComfirmActivity.class, "seller_id", seller, "agency_id", seller);
		// A non-empty count text marks the confirmation reply as shown.
		waitFor("order confirmation", () -> text(header(screen), R.id.tv_count).length() > 0);
		return screen;
	}

	/** Submits the confirmation; returns the pay screen's intent. */
	static Intent submit(UserOrderComfirmActivity screen) {
		// tv_balance submits the order. The screen finishes once the order exists, and the pay
		// intent carries order_nou and order_priceu.
		screen.findViewById(R.id.tv_balance).performClick();
		waitFor("the order", screen::isFinishing);
		return next(screen, AliPayActivity.class);
	}

	/** A received order of goods 6 (status 5, not commented yet); returns its number. */
	String receivedOrder() {
		// Needs signIn() and an address first. Goods 6 from seller 1 is bought, then paid and
		// shipped on the server so the status 4 list shows it. Pressing tv_func1 on that row and
		// confirming the dialog marks it received.
		cart("6", "1");
		String orderNo = submit(confirm("1")).getStringExtra("order_nou");
		server().pay(orderNo);
		server().ship(orderNo);
		UserOrderActivity list = orders("4");
		order(list, 0).findViewById(R.id.tv_func1).performClick();
		latestMyDialog().positive.performClick();
		waitFor("received, it leaves the shipped list", () -> ordersList(list).getAdapter().getCount() == 0);
		return orderNo;
	}

	static MyDialog latestMyDialog() {
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		// Scans from the most recently shown dialog backwards, so older dialogs still in the shown
		// list are passed over.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof MyDialog) {
				return (MyDialog) shown.get(i);
			}
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * The status values used in these tests are 1 for all orders, 2 to pay, 3 to ship, 4 shipped
	 * and 5 to comment.
	 */
	static UserOrderActivity orders(String status) {
		UserOrderActivity screen = start(UserOrderActivity.class, "status", status);
		// A non-null adapter on the nested list means the reply for that status has been bound.
		waitFor("orders", () -> ordersList(screen).getAdapter() != null);
		return screen;
	}

	static AdapterView<?> ordersList(UserOrderActivity screen) {
		return (AdapterView<?>) header(screen).findViewById(R.id.zlv_list_two);
	}

	static View order(UserOrderActivity screen, int i) {
		return rows(ordersList(screen)).get(i);
	}

	@Test
	public void theConfirmationShowsTheSelectedGoodsDefaultAddressAndTotals() {
		token = signIn();
		AddressTest.addAddress("张三");
		cart("1", "1", "3", "1", "4", "1");
		UserOrderComfirmActivity screen = confirm("1");
		View head = header(screen);
		// Goods 4 belongs to the other seller, so seller 1's confirmation counts 2 goods. Their
		// prices add up as 198.00 + 119.00 = 317.00, and the total is 317.00 + 0.00 + 37.72 =
		// 354.72.
		assertEquals("共2件商品", text(head, R.id.tv_count));
		assertEquals("￥317.00元", text(head, R.id.tv_toatl_price));
		assertEquals("￥0.00元", text(head, R.id.tv_yunhui));
		assertEquals("￥37.72元", text(head, R.id.tv_shuifei));
		assertEquals("￥354.72元", text(head, R.id.tv_total));
		assertEquals("张三", text(head, R.id.tv_shouhuoren));
		assertEquals("浙江省杭州市西湖区文三路1号", text(head, R.id.tv_address));
		List<View> goods = rows((AdapterView<?>) head.findViewById(R.id.zlv_list_two));
		assertEquals("暖阳婴儿奶粉1段|￥198.00×1|", texts(goods.get(0)));
		assertEquals("清泉纸尿裤L码|￥119.00×1|", texts(goods.get(1)));

		AddressTest.addAddress("李四");
		AddressTest.addAddress("王五");
		AddressNewActivity list = start(AddressNewActivity.class);
		ListView addresses = (ListView) list.findViewById(R.id.lv_addlist);
		// Takes the second of three address rows. Tapping its check makes it the default, and the
		// list then reloads with a new adapter.
		View second = AddressTest.addresses(list, 3).get(1);
		Object before = addresses.getAdapter();
		second.findViewById(R.id.iv_check).performClick();
		waitFor("李四 the default", () -> addresses.getAdapter() != before);
		UserOrderComfirmActivity again = confirm("1");
		// The confirmation uses the default address even though it is not the first in the list,
		// and the submitted order stores it.
		assertEquals("the default, not the first address", "李四", text(header(again), R.id.tv_shouhuoren));
		submit(again);
		assertEquals("李四", server().orders(token).get(0).optJSONObject("address").optString("accept_name"));
	}

	@Test
	public void withoutAnAddressTheConfirmationAsksForOne() {
		token = signIn();
		cart("4", "1");
		UserOrderComfirmActivity screen = start(UserOrderComfirmActivity.class, "seller_id", "2", "agency_id", "2");
		// With no address, the confirmation closes itself and starts the address screen for a
		// result, passing sta 3.
		waitFor("no address", screen::isFinishing);
		assertEquals("没有地址请添加地址！", toast());
		assertEquals("3", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("sta"));
	}

	@Test
	public void aCouponFromThePopupShowsItsDiscountAndTheNewTotal() {
		token = signIn();
		AddressTest.addAddress("张三");
		cart("1", "1", "3", "1");
		UserOrderComfirmActivity screen = confirm("1");
		header(screen).findViewById(R.id.iv_go).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		List<View> coupons = rows((AdapterView<?>) popup.getContentView().findViewById(R.id.zlv_youhui_list));
		assertEquals(3, coupons.size());
		assertEquals("【新人现金券】  【满99元减10元】|", texts(coupons.get(0)));
		coupons.get(0).findViewById(R.id.tv_youhuij).performClick();
		waitFor("discount", () -> text(header(screen), R.id.tv_youhui).equals("-￥10元"));
		assertEquals("【满99元减10元】", text(header(screen), R.id.tv_desc));
		// The coupon takes 10 off the total, 354.72 − 10.00 = 344.72, and choosing it dismisses
		// the popup.
		assertEquals("￥344.72元", text(header(screen), R.id.tv_total));
		assertTrue(!popup.isShowing());
	}

	@Test
	public void aChosenAddressFromTheListReturnsToTheConfirmationAndIsUsed() {
		token = signIn();
		AddressTest.addAddress("张三");
		AddressTest.addAddress("李四");
		cart("6", "1");
		UserOrderComfirmActivity screen = confirm("1");
		header(screen).findViewById(R.id.iv_choose_add).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Building the address list from the intent the confirmation started for a result lets the
		// list set a result for it.
		AddressNewActivity list = Robolectric.buildActivity(AddressNewActivity.class, chooser).setup().get();
		AddressTest.addresses(list, 2).get(1).findViewById(R.id.ll_choose).performClick();
		settle();
		list.findViewById(R.id.iv_back).performClick();
		assertTrue(list.isFinishing());
		// The list's result code and intent are handed back through receiveResult, which delivers
		// them to the confirmation as an activity result.
		shadowOf(screen).receiveResult(chooser, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("李四", text(header(screen), R.id.tv_shouhuoren));

		submit(screen);
		assertEquals("李四", server().orders(token).get(0).optJSONObject("address").optString("accept_name"));
	}

	@Test
	public void submittingMakesTheOrderEmptiesTheCartAndThePayScreenAnswersUnpaid() {
		token = signIn();
		AddressTest.addAddress("张三");
		cart("3", "1", "6", "1", "4", "1");
		UserOrderComfirmActivity screen = confirm("1");
		header(screen).findViewById(R.id.iv_go).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		rows((AdapterView<?>) popup.getContentView().findViewById(R.id.zlv_youhui_list)).get(1)
				.findViewById(R.id.tv_youhuij).performClick();
		waitFor("discount", () -> text(header(screen), R.id.tv_youhui).equals("-￥10元"));
		Intent pay = submit(screen);
		String orderNo = pay.getStringExtra("order_nou");
		assertEquals(server().orders(token).get(0).optString("order_no"), orderNo);
		// Seller 1's goods 3 and 6 cost 119.00 + 159.00 = 278.00. Adding the 33.08 tv_shuifei
		// amount and taking off the 10.00 discount gives 301.08.
		assertEquals("301.08", pay.getStringExtra("order_priceu"));
		assertEquals(0, server().cartNumber(token, "3") + server().cartNumber(token, "6"));
		assertEquals("the other seller's goods stay", 1, server().cartNumber(token, "4"));

		AliPayActivity alipay = Robolectric.buildActivity(AliPayActivity.class, pay).setup().get();
		assertTrue(texts(alipay.getWindow().getDecorView()).contains("订单号：" + orderNo + "\n金额：301.08元"));
		((android.view.ViewGroup) ((android.view.ViewGroup) alipay.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(1).performClick();
		assertEquals("支付失败", toast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
		assertTrue("still to pay", texts(order(orders("2"), 0)).contains("待支付|"));

		youhuiActivity coupons = start(youhuiActivity.class);
		// The coupon applied to the submitted order now shows in the used tab.
		coupons.findViewById(R.id.rl_yishiyong).performClick();
		AdapterView<?> used = (AdapterView<?>) coupons.findViewById(R.id.zlv_yhjlists);
		waitFor("used coupon", () -> used.getAdapter() != null && used.getAdapter().getCount() == 1);
		assertTrue(texts(rows(used).get(0)).contains("免邮券"));

		UserOrderComfirmActivity other = confirm("2");
		header(other).findViewById(R.id.iv_go).performClick();
		// With that coupon used up, seller 2's 89.00 order has none left to offer, so only a toast
		// appears.
		assertEquals("no coupon reaches 89 yuan any more", "没有可选优惠劵！", toast());
	}

	@Test
	public void orderListsShowEachStateWithItsButtons() {
		token = signIn();
		AddressTest.addAddress("张三");
		cart("6", "1");
		String first = submit(confirm("1")).getStringExtra("order_nou");
		cart("4", "1");
		submit(confirm("2"));

		UserOrderActivity toPay = orders("2");
		assertEquals(2, ordersList(toPay).getAdapter().getCount());
		View row = order(toPay, 1);
		// Rows are newest first, so index 1 is the first order, seller 1's goods 6, and its 187.92
		// includes 10.00 shipping. The pay intent's order_no check below confirms which order this
		// row is.
		assertTrue(texts(row), texts(row).equals("海外直营店|待支付|共1件商品|实付：187.92元（含运费：￥10.00元 ）|取消订单|查看详情|去支付|"));
		row.findViewById(R.id.tv_func1).performClick();
		latestMyDialog().positive.performClick();
		Intent pay = next(toPay, AliPayActivity.class);
		// Paying from the list sends order_no and payfororder, not the order_nou key that the
		// submit path uses.
		assertEquals(first, pay.getStringExtra("order_no"));
		assertEquals("1", pay.getStringExtra("payfororder"));

		row.findViewById(R.id.tv_func2).performClick();
		settle();
		next(toPay, UserOrderDetailActivity.class);

		// tv_func3 cancels the newer order at row 0. Once the dialog is confirmed, the to-pay list
		// drops to 1 row.
		order(toPay, 0).findViewById(R.id.tv_func3).performClick();
		latestMyDialog().positive.performClick();
		waitFor("cancelled, it leaves the list to pay", () -> ordersList(toPay).getAdapter().getCount() == 1);
		assertTrue(texts(order(toPay, 0)).contains("待支付|"));
		UserOrderActivity all = orders("1");
		assertTrue(texts(order(all, 0)).contains("已取消|"));
		ListAdapter rows = (ListAdapter) ordersList(all).getAdapter();
		// Builds row 0, the cancelled order, into the view that was made for row 1, an unpaid
		// order. This checks that reusing a row hides the cancel button instead of carrying it
		// over.
		View cancelled = rows.getView(0, rows.getView(1, null, ordersList(all)), ordersList(all));
		assertEquals("a recycled row of an unpaid order keeps no cancel button", View.INVISIBLE,
				cancelled.findViewById(R.id.tv_func3).getVisibility());

		server().pay(first);
		UserOrderActivity toShip = orders("3");
		assertTrue(texts(order(toShip, 0)).contains("待发货|"));
		order(toShip, 0).findViewById(R.id.tv_func1).performClick();
		// On a paid order that has not shipped yet, tv_func1 only shows a toast.
		assertEquals("正常发货中", toast());

		server().ship(first);
		UserOrderActivity shipped = orders("4");
		assertTrue(texts(order(shipped, 0)).contains("已发货|"));
		order(shipped, 0).findViewById(R.id.tv_func1).performClick();
		latestMyDialog().positive.performClick();
		waitFor("received, it leaves the shipped list", () -> ordersList(shipped).getAdapter().getCount() == 0);
		assertTrue(texts(order(orders("5"), 0)).contains("待评价|"));
	}

	@Test
	public void theOrderDetailShowsTheOrderItsReceiverAmountsAndDelivery() {
		token = signIn();
		AddressTest.addAddress("张三");
		cart("6", "2");
		String orderNo = submit(confirm("1")).getStringExtra("order_nou");
		String orderId = server().orders(token).get(0).optString("order_id");

		UserOrderDetailActivity detail = start(UserOrderDetailActivity.class, "order_id", orderId);
		waitFor("order detail", () -> text(header(detail), R.id.tv_order).length() > 0);
		View head = header(detail);
		assertEquals("订单号：" + orderNo, text(head, R.id.tv_order));
		// Only the leading 20 of the year is checked, so the exact creation time does not matter.
		assertTrue(text(head, R.id.tv_order_time).startsWith("创建时间：20"));
		assertEquals("待支付", text(head, R.id.tv_order_status));
		assertEquals("张三", text(head, R.id.tv_shouhuoren));
		assertEquals("13800000000", text(head, R.id.tv_phone));
		assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(head, R.id.tv_address));
		assertEquals("物流方式：默认物流", text(head, R.id.tv_wuliugs));
		assertEquals("共2件商品", text(head, R.id.tv_count));
		// Two of goods 6 at 159.00 make 318.00. With the 37.84 tv_shuifei amount that gives
		// 355.84, which is the value both tv_toatl_price and tv_total show here.
		assertEquals("￥355.84元", text(head, R.id.tv_toatl_price));
		assertEquals("￥37.84元", text(head, R.id.tv_shuifei));
		assertEquals("￥355.84元", text(head, R.id.tv_total));
		assertEquals("康源鱼油软胶囊|￥159.00×2|", texts(rows((AdapterView<?>) head.findViewById(R.id.zlv_list_two)).get(0)));

		server().pay(orderNo);
		server().ship(orderNo);
		// A new detail screen is started after pay and ship so that it loads the changed status.
		// The waybill number is the order number behind a prefix.
		UserOrderDetailActivity shipped = start(UserOrderDetailActivity.class, "order_id", orderId);
		waitFor("shipped detail", () -> text(header(shipped), R.id.tv_order_status).equals("已发货"));
		assertEquals("物流公司：顺丰速运", text(header(shipped), R.id.tv_wuliugs));
		assertEquals("物流单号：SF" + orderNo, text(header(shipped), R.id.tv_order_status_));
	}

	@Test
	public void aCommentOnAReceivedGoodsReachesTheGoodsCommentsAndMyComments() {
		token = signIn();
		AddressTest.addAddress("张三");
		receivedOrder();
		UserOrderActivity toComment = orders("5");
		View goods = rows((AdapterView<?>) order(toComment, 0).findViewById(R.id.zlv_list_two)).get(0);
		// The tv_juagement control is visible on the goods row of a received order. Clicking it
		// opens the comment screen and finishes the order list.
		assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_juagement).getVisibility());
		goods.findViewById(R.id.tv_juagement).performClick();
		settle();
		AddCommentActivity comment = follow(toComment, AddCommentActivity.class);
		assertTrue(toComment.isFinishing());
		((RatingBar) comment.findViewById(R.id.rb_point)).setRating(2);
		((EditText) comment.findViewById(R.id.et_comment)).setText("胶囊有点大");
		comment.findViewById(R.id.btn_submit).performClick();
		waitFor("comment sent", comment::isFinishing);

		CommentActivity bad = start(CommentActivity.class, "goods_id", "6");
		AdapterView<?> list = (AdapterView<?>) bad.findViewById(R.id.zlv_yhjlists);
		waitFor("all comments", () -> list.getAdapter() != null);
		Object all = list.getAdapter();
		bad.findViewById(R.id.rl_bad_comment).performClick();
		// Two waits are needed: switching tabs first replaces the adapter, and only a later reply
		// fills it with the one bad comment.
		waitFor("bad tab", () -> list.getAdapter() != all);
		waitFor("bad comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(texts(rows(list).get(0)).contains("胶囊有点大|"));

		MyCommentActivity mine = start(MyCommentActivity.class);
		AdapterView<?> myList = (AdapterView<?>) mine.findViewById(R.id.zlv_yhjlists);
		waitFor("my comments", () -> myList.getAdapter() != null && myList.getAdapter().getCount() == 1);
		assertTrue(texts(rows(myList).get(0)).startsWith("康源鱼油软胶囊|胶囊有点大|20"));
		// With a single comment, the control for going to the first page stays hidden.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.ll_go_first_page).getVisibility());
	}
}
