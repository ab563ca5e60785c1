package com.veltara.BeeFramework;

import android.view.View;

import com.external.activeandroid.app.Application;

public class BeeFrameworkApp extends Application implements View.OnClickListener{

	/**
	 * Clicks are accepted and ignored, so nothing happens when the app instance is registered as a
	 * click listener.
	 */
	@Override
	public void onClick(View v) {
	}
		

}
