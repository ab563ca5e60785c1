// Plain stand-in for Umeng share (an outside service, not rebuilt): no platform app is reached here,
// so there is no result to hand back.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Activity activity) {
		return INSTANCE;
	}

	/**
	 * Ignores the result; Umeng's passes it to the sharing platform.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
