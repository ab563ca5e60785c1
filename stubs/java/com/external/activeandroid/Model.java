// Stand-in for ActiveAndroid's Model (not served by any registry): save() writes the @Column fields of
// the object into the table its @Table names.
package com.external.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.external.activeandroid.app.Application;

import java.lang.reflect.Field;

public abstract class Model {

	public final Long save() {
		SQLiteDatabase db = Application.getContext().openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
		String table = getClass().getAnnotation(Table.class).name();
		StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		ContentValues values = new ContentValues();
		try {
			// Public fields only, every column TEXT; ActiveAndroid reads private fields and maps
			// types.
			for (Field field : getClass().getFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					create.append(", \"").append(column.name()).append("\" TEXT");
					Object value = field.get(this);
					values.put(column.name(), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		try {
			db.execSQL(create.append(")").toString());
			return db.insert("\"" + table + "\"", null, values);
		} finally {
			db.close();
		}
	}
}
