// Stand-in for ActiveAndroid's Application (not served by any registry): opens the database that
// Model.save() writes to.
package com.external.activeandroid.app;

import android.database.sqlite.SQLiteDatabase;

public class Application extends android.app.Application {
	private static SQLiteDatabase sDatabase;

	@Override
	public void onCreate() {
		super.onCreate();
		sDatabase = openOrCreateDatabase("Application.db", MODE_PRIVATE, null);
	}

	public static SQLiteDatabase getDatabase() {
		return sDatabase;
	}
}
