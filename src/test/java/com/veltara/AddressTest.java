/*
 * Drives the address screens under Robolectric: each test signs in, seeds addresses through
 * userModel, then clicks through AddressNewActivity's list and AddressChooseActivity's form,
 * checking rows, toasts and started activities. Rows are compared as the "|"-joined strings that
 * texts returns, and ticked reads a row's default box. Screens fill after server replies, so each
 * read that follows one goes through waitFor, on either a toast or the list adapter's count.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.veltara.activity.AddressChooseActivity;
import com.veltara.activity.AddressNewActivity;
import com.veltara.model.userModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Shop.server() is called before every test and its return value is dropped, so it runs only
	 * for its effect.
	 */
	@Before
	public void startServer() {
		server();
	}

	/** Adds an address through the app's model; the region is 浙江省杭州市西湖区. */
	static void addAddress(String name) {
		// The three region arguments are province, city and district codes in that order; the list
		// later shows their names joined in front of the street.
		new userModel(RuntimeEnvironment.getApplication()).add_address(name, "13800000000", "110101199003077777",
				"330000", "330100", "330106", "文三路1号");
		// Waits for the success toast, so the next step starts only once the add has been
		// answered.
		waitFor("address added", () -> "添加地址成功".equals(toast()));
	}

	static List<View> addresses(AddressNewActivity screen, int count) {
		ListView list = (ListView) screen.findViewById(R.id.lv_addlist);
		// Needs a non-null adapter even for a count of zero, so addresses(screen, 0) also waits
		// for the first load.
		waitFor(count + " addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return rows(list);
	}

	private static boolean ticked(View row) {
		return ((CheckBox) row.findViewById(R.id.iv_check)).isChecked();
	}

	@Test
	public void theListShowsEachAddressWithItsDefaultTick() {
		signIn();
		addAddress("张三");
		addAddress("李四");
		List<View> rows = addresses(start(AddressNewActivity.class), 2);
		assertEquals("张三|13800000000|浙江省杭州市西湖区文三路1号|身份证号：110101199003077777|默认地址|编辑|删除|",
				texts(rows.get(0)));
		assertTrue(ticked(rows.get(0)));
		assertFalse(ticked(rows.get(1)));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Picks a region in the popup that the region field opens. */
	static void pickRegion(AddressChooseActivity screen, int province, int city, int area) {
		// Picks are zero-based rows in the popup's province, city and district lists, each passed
		// as both position and id; the popup must close by itself once the district is picked.
		screen.findViewById(R.id.et_wheel).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		int[] lists = {R.id.lv_province, R.id.lv_city, R.id.lv_area};
		int[] picks = {province, city, area};
		for (int i = 0; i < 3; i++) {
			ListView list = (ListView) popup.getContentView().findViewById(lists[i]);
			list.performItemClick(rows(list).get(picks[i]), picks[i], picks[i]);
		}
		settle();
		assertFalse(popup.isShowing());
	}

	/**
	 * Leaves the region alone, so each call checks the text fields against whatever region is
	 * already chosen.
	 */
	private static void save(AddressChooseActivity screen, String name, String phone, String idcard, String street) {
		type(screen, R.id.et_lianxiren, name);
		type(screen, R.id.et_mobile, phone);
		type(screen, R.id.et_id, idcard);
		type(screen, R.id.et_address, street);
		screen.findViewById(R.id.btn_save).performClick();
	}

	@Test
	public void addingChecksEachFieldAndSavesARightAddress() {
		signIn();
		AddressNewActivity list = start(AddressNewActivity.class);
		// Waiting for the empty list first makes sure the screen has loaded before the add button
		// is tapped.
		addresses(list, 0);
		list.findViewById(R.id.btn_add_add).performClick();
		// Keeps the started intent, so the form can be built from it and a result can later be
		// delivered back to the list.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		AddressChooseActivity screen = Robolectric.buildActivity(AddressChooseActivity.class, add).setup().get();
		next(list, AddressChooseActivity.class);
		// Each failing save has exactly one bad input, so each toast names the check that rejected
		// it; the region check is reached with every text field valid.
		save(screen, "", "13900000000", "110101199003077777", "长江路2号");
		assertEquals("请填写收货人！", toast());
		save(screen, "王五", "", "110101199003077777", "长江路2号");
		assertEquals("请填写联系电话！", toast());
		save(screen, "王五", "13900000000", "110101199003077777", "");
		assertEquals("请填写详细地址！", toast());
		save(screen, "王五", "13900000000", "110101199003077777", "长江路2号");
		assertEquals("请选择所在地区！", toast());
		// Row 3, then row 1, then row 2 of the three lists gives the region text asserted next.
		pickRegion(screen, 3, 1, 2);
		assertEquals("广东省深圳市南山区", ((TextView) screen.findViewById(R.id.et_wheel)).getText().toString());
		// A 14-character id number is rejected, while the 18-character one ending in X below is
		// accepted.
		save(screen, "王五", "13900000000", "11010119900307", "长江路2号");
		assertEquals("请填写正确的身份证号！", toast());
		save(screen, "王五", "13900000000", "11010119900307777X", "长江路2号");
		// A valid save finishes the form at once, before the success toast arrives.
		assertTrue(screen.isFinishing());
		waitFor("saved", () -> "添加地址成功".equals(toast()));

		// The list refreshes when it receives any result from the form, even a cancelled one with
		// null data.
		assertNull("the list it came from shows the address, no second list", shadowOf(screen).getNextStartedActivity());
		shadowOf(list).receiveResult(add, Activity.RESULT_CANCELED, null);
		assertTrue(texts(addresses(list, 1).get(0)).startsWith("王五|13900000000|广东省深圳市南山区长江路2号|"));
	}

	@Test
	public void editingSavesTheChangesWithTheNewlyPickedRegion() {
		signIn();
		addAddress("张三");
		AddressNewActivity list = start(AddressNewActivity.class);
		addresses(list, 1).get(0).findViewById(R.id.tv_edit).performClick();
		AddressChooseActivity screen = follow(list, AddressChooseActivity.class);
		assertEquals("编辑收货地址", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("张三", ((EditText) screen.findViewById(R.id.et_lianxiren)).getText().toString());
		assertEquals("浙江省杭州市西湖区", ((EditText) screen.findViewById(R.id.et_wheel)).getText().toString());
		assertEquals("文三路1号", ((EditText) screen.findViewById(R.id.et_address)).getText().toString());

		// Only the region and the first field change, so the phone and street of the seeded
		// address carry into the saved row.
		pickRegion(screen, 1, 0, 2);
		type(screen, R.id.et_lianxiren, "张小三");
		screen.findViewById(R.id.btn_save).performClick();
		waitFor("changed", () -> "修改地址成功".equals(toast()));
		// Unlike adding, saving an edit starts a new list screen instead of returning a result.
		AddressNewActivity reopened = follow(screen, AddressNewActivity.class);
		assertTrue(texts(addresses(reopened, 1).get(0)).startsWith("张小三|13800000000|上海市上海市浦东新区文三路1号|"));
	}

	@Test
	public void deleteAfterItsDialogRemovesTheAddress() {
		signIn();
		addAddress("张三");
		addAddress("李四");
		AddressNewActivity list = start(AddressNewActivity.class);
		addresses(list, 2).get(0).findViewById(R.id.tv_delete).performClick();
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		assertEquals("立即删除？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText());
		dialog.positive.performClick();
		List<View> left = addresses(list, 1);
		assertTrue(texts(left.get(0)).startsWith("李四|"));
		assertTrue("the one left becomes the default", ticked(left.get(0)));
	}

	@Test
	public void tickingAnotherAddressMakesItTheDefault() {
		signIn();
		addAddress("张三");
		addAddress("李四");
		AddressNewActivity list = start(AddressNewActivity.class);
		// The adapter from before the tap is kept because the list installs a new one once the
		// default changes; waiting for that keeps the old rows from being read.
		Object before = ((ListView) list.findViewById(R.id.lv_addlist)).getAdapter();
		addresses(list, 2).get(1).findViewById(R.id.iv_check).performClick();
		waitFor("new default", () -> ((ListView) list.findViewById(R.id.lv_addlist)).getAdapter() != before);
		List<View> rows = addresses(list, 2);
		assertFalse(ticked(rows.get(0)));
		assertTrue(ticked(rows.get(1)));
	}
}
