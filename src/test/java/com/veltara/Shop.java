package com.veltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.veltara.model.LoginModel;
import com.veltara.server.ShopServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the running stand-in, waiting for replies, accounts and screens. */
public final class Shop {
	/**
	 * Counter that keeps freshPhone numbers apart within one run.
	 */
	private static final AtomicInteger accounts = new AtomicInteger();

	private Shop() {
	}

	public static ShopServer server() {
		try {
			return ShopServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until condition holds; replies of the stand-in arrive in it. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// 250 rounds of 20 ms give about 5 s before failing; idling the looper delivers posted
		// replies before each check.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the replies of requests just sent arrive, for checks that something did not happen. */
	public static void settle() {
		// 15 rounds of 20 ms, about 0.3 s, with no condition to end early.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String freshPhone() {
		// "13" plus nine zero-padded digits makes an 11-digit number, for example a value of 42
		// gives "13000000042". Adding count × 7919 separates two calls within the same
		// microsecond, and the modulus keeps nine digits.
		return String.format("13%09d", (System.nanoTime() / 1000 + accounts.incrementAndGet() * 7919L) % 1000000000L);
	}

	/** A new account at the stand-in, signed in through the app's LoginModel; returns its token. */
	public static String signIn() {
		String phone = freshPhone();
		try {
			server().register(phone, "secret12");
			Application app = RuntimeEnvironment.getApplication();
			// The old token is removed first so that the wait below passes only on this sign-in's
			// token.
			app.getSharedPreferences("userInfo", 0).edit().remove("user_token").commit();
			new LoginModel(app).login(phone, "secret12");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		waitFor("sign-in", () -> !token().isEmpty());
		return token();
	}

	public static String token() {
		Application app = RuntimeEnvironment.getApplication();
		// An empty string when no token is stored, which callers read as signed out.
		return app.getSharedPreferences("userInfo", 0).getString("user_token", "");
	}

	/**
	 * Extras are key and value pairs of strings; an odd count throws at the last key.
	 */
	public static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen from just started, checked to be of the given class, and built. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = next(from, screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent from just started, checked to open the given screen. */
	public static Intent next(Activity from, Class<? extends Activity> screen) {
		// This consumes the started intent, so a second call sees the next one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lays out a list or grid at full height so that all its rows exist, and returns them. */
	public static List<View> rows(AdapterView<?> list) {
		// Each row is built fresh with no recycled view, so these are not the views on screen,
		// though clicks on them still run the adapter's listeners. With no adapter, the list is
		// empty.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, (ViewGroup) list));
		}
		return rows;
	}

	/** All texts a view shows, joined with "|". */
	public static String texts(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	/**
	 * Depth first, with a parent's text before its children's; visibility is not checked, so
	 * hidden texts are included.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Sends a key press to the screen, as the hardware back button does. */
	public static void press(Activity screen, int keyCode) {
		screen.onKeyDown(keyCode, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
	}
}
