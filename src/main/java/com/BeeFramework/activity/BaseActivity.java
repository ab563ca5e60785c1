package com.BeeFramework.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; messages sent to mHandler arrive in handleMessage.
 */
public class BaseActivity extends FragmentActivity implements Handler.Callback {
	public Handler mHandler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false passes the message on to the Handler's own handleMessage. Subclasses
		// override this to act on what they receive.
		return false;
	}
}
