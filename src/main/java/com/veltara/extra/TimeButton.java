package com.veltara.extra;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The send-code button: onSchedule starts a countdown during which the button is disabled and
 * shows the seconds left. The end of a running countdown outlives the screen, so a screen opened
 * again within it picks the countdown up in onCreate.
 */
public class TimeButton extends Button {
	/**
	 * The end time is static, so it is shared by every TimeButton and lasts as long as the
	 * process.
	 */
	private static long sEndTime;
	private long length = 60 * 1000;
	private String textAfter = "秒后重发";
	private String textBefore = "获取验证码";

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = sEndTime - System.currentTimeMillis();
			if (left > 0) {
				// The seconds round up: 59200 ms left shows 60, and the final 1 to 999 ms show 1,
				// never 0.
				setText((left + 999) / 1000 + textAfter);
				setEnabled(false);
				postDelayed(this, 1000);
			} else {
				setText(textBefore);
				setEnabled(true);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		return this;
	}

	public TimeButton setLength(long length) {
		this.length = length;
		return this;
	}

	public void onSchedule() {
		sEndTime = System.currentTimeMillis() + length;
		// Any pending tick is removed first, so restarting never runs two countdowns at once.
		removeCallbacks(mTick);
		mTick.run();
	}

	public void onCreate(Bundle savedInstanceState) {
		if (sEndTime > System.currentTimeMillis()) {
			mTick.run();
		}
	}

	/**
	 * The screen must call this when it goes, or the posted tick keeps running and holds the
	 * button.
	 */
	public void onDestroy() {
		removeCallbacks(mTick);
	}
}
