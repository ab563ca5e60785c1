// Stand-in for ActiveAndroid's Application (not served by any registry): keeps the context whose
// database Model.save() writes to.
package com.external.activeandroid.app;

import android.content.Context;

public class Application extends android.app.Application {
	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
