/*
 * Initialises the shared image loader when the application starts. It also holds display options
 * that cache images in memory and on disk.
 */
package com.BeeFramework;

import android.view.View;

import com.external.activeandroid.app.Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BeeFrameworkApp extends Application implements View.OnClickListener{

	/**
	 * Image options every adapter passes to ImageLoader.displayImage.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	public void onCreate() {
		super.onCreate();
		// The ImageLoader singleton is set up here, after super.onCreate, so it is ready before
		// any activity calls displayImage with the shared options.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	public void onClick(View v) {
	}
		

}
