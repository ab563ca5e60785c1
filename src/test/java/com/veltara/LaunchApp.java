/*
 * Draws the main screen once at a fixed 480×800 mdpi size with native graphics, so the decor view
 * can be drawn into a real bitmap. After the server starts, the test idles the main looper until
 * the home fragment has a promotion adapter, then idles about one second more before printing and
 * saving.
 */
package com.veltara;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltara.activity.VeltaraMainActivity;
import com.veltara.fragment.B0_IndexFragment;
import com.veltara.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app's host here is Robolectric. Run with mvn -q test -Dtest=LaunchApp; it starts the
 * shop server stand-in, opens the main screen, waits for the home reply, prints the texts the
 * screen shows and writes target/launch-VeltaraMainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		ShopServer.start();
		VeltaraMainActivity main = Robolectric.buildActivity(VeltaraMainActivity.class).setup().get();
		B0_IndexFragment home = (B0_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
		// Runs at most 250 rounds of idle plus a 20 ms sleep, about 5 s in all. The loop stops
		// early once the adapter exists, and it does not fail if the adapter never appears.
		for (int i = 0; i < 250 && home.mPromotionAdapter == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A fixed 50 more rounds, about 1 s, let work queued after the reply run before the screen
		// is read and drawn.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View decor = main.getWindow().getDecorView();
		print(decor, "");
		// The bitmap takes the decor view's laid-out size, so drawing covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File("target/launch-VeltaraMainActivity.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("LAUNCHED VeltaraMainActivity -> " + out.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE is skipped along with its whole subtree. Each deeper level adds
	 * two spaces of indent, and empty texts are not printed.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
