/*
 * Static access to one SQLite database. The constructor stores the open helper in a static field
 * and every other call goes through getDatabase, so nothing here works until a DbHelper has been
 * constructed. execute runs statements that return no rows, and query turns a result set into a
 * list of row maps.
 */
package com.belrivel.wldhb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static access to the app's database, opened through the helper that DatabaseHelper hands in.
 */
public class DbHelper {
	private static SQLiteOpenHelper openHelper;

	public DbHelper(SQLiteOpenHelper helper) {
		openHelper = helper;
	}

	public static SQLiteDatabase getDatabase() {
		// getWritableDatabase opens or creates the database on first use and returns the already
		// open instance after that.
		return openHelper.getWritableDatabase();
	}

	public static void execute(String sql) {
		getDatabase().execSQL(sql);
	}

	// One map per row, column name to text; NULL reads as ""
	public static ArrayList query(String sql) {
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Cursor cursor = getDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String value = cursor.getString(i);
					// Every column is read as text, so numbers come back as strings and a NULL
					// cannot be told apart from an empty string.
					row.put(cursor.getColumnName(i), value == null ? "" : value);
				}
				rows.add(row);
			}
		} finally {
			// Closing in finally frees the cursor even when reading a row throws.
			cursor.close();
		}
		return rows;
	}
}
