// Plain stand-in for the WeChat sign-in entry (WeChat can't be had here): it answers at once that
// nobody signed in.
package com.veltara.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
