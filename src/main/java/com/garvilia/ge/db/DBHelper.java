package com.garvilia.ge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved favourites, one row per article in the table "news", keyed on the news id.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "garvilia.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table news(_id integer primary key, title text, brieftitle text, "
				+ "updatetime text, category text, thumb text, contenturl text, editor text, "
				+ "origin text, description text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(ContentValues values, String table) {
		getWritableDatabase().insert(table, null, values);
	}

	public Cursor query(String table) {
		return getReadableDatabase().query(table, null, null, null, null, null, null);
	}

	public Cursor queryId(String table, String id) {
		return getReadableDatabase().query(table, null, "_id=?", new String[] { id }, null, null, null);
	}

	public void delId(String table, String id) {
		getWritableDatabase().delete(table, "_id=?", new String[] { id });
	}
}
