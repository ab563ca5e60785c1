/*
 * Wraps one Android Toast, built with the short duration, whose placement and duration can be
 * changed before show.
 */
package com.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message at the bottom of the screen.
 */
public class ToastView {
	private Toast mToast;

	public ToastView(Context context, String text) {
		mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		mToast.setGravity(gravity, xOffset, yOffset);
	}

	public void setLongTime(int duration) {
		// Toast accepts only its two duration constants, so any value above 2000 becomes
		// LENGTH_LONG and the rest, 2000 included, LENGTH_SHORT; for example, 3500 gives long.
		mToast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public void show() {
		mToast.show();
	}
}
