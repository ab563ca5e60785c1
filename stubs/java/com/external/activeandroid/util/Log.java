// Stand-in for ActiveAndroid's Log (not served by any registry): writes to android.util.Log under its tag.
package com.external.activeandroid.util;

public final class Log {
	private static final String TAG = "ActiveAndroid";

	/**
	 * Always logs; ActiveAndroid's Log writes only once logging is enabled.
	 */
	public static int d(String msg) {
		return android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, String.valueOf(msg));
	}
}
