/*
 * Stores string key/value pairs in one SQLite table and exposes get, set, remove, clear and index
 * lookup over them. One instance per process comes from getInstance, and the model string chosen
 * on the first call fixes the database file. Each method opens the database, runs a single
 * statement and closes it again, so nothing stays open between calls. setItem first calls getItem
 * to learn whether the key exists, then updates or inserts.
 */
package com.valvabex.hybridframe.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.JavascriptInterface;

import com.valvabex.hybridframe.base.LOG;

public class PafLocalStorage extends SQLiteOpenHelper {
	private static final String TAG = PafLocalStorage.class.getName();
	/**
	 * Set lazily by getInstance and never reset, so later calls with a different model still get
	 * the first instance.
	 */
	private static PafLocalStorage mInstance;

	private static final String DATABASE_NAME = "paf_local_storage.db";
	private static final int DATABASE_VERSION = 1;
	public static final String LOCALSTORAGE_TABLE_NAME = "local_storage_table";
	public static final String LOCALSTORAGE_ID = "_id";
	public static final String LOCALSTORAGE_VALUE = "value";

	// Database creation sql statement
	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE "
			+ LOCALSTORAGE_TABLE_NAME + " (" + LOCALSTORAGE_ID
			+ " TEXT PRIMARY KEY, " + LOCALSTORAGE_VALUE + " TEXT NOT NULL);";

	/**
	 * Reassigned and closed by every method; it holds only the handle of the current call.
	 */
	private SQLiteDatabase database;

	public static PafLocalStorage getInstance(String model, Context context) {
		if (mInstance == null) {
			// The application context is kept so the singleton does not hold on to a shorter-lived
			// context.
			mInstance = new PafLocalStorage(model, context.getApplicationContext());
		}
		return mInstance;
	}

	private PafLocalStorage(String model, Context context) {
		// The file name is the model prefixed to the base name, e.g. model "STG2" gives
		// "STG2paf_local_storage.db".
		super(context, model + DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DICTIONARY_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOG.w(PafLocalStorage.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// An upgrade drops and recreates the table, so every stored pair is lost.
		db.execSQL("DROP TABLE IF EXISTS " + LOCALSTORAGE_TABLE_NAME);
		onCreate(db);
	}

	public String getItem(String key) {
		LOG.d(TAG, "js getItem called");
		String result = null;
		if (key != null) {
			database = getReadableDatabase();
			// All columns are selected, and the create statement orders them _id then value, so
			// index 1 read below is the value.
			Cursor cursor = database.query(LOCALSTORAGE_TABLE_NAME, null,
					LOCALSTORAGE_ID + " = ?", new String[] { key }, null, null, null);
			if (cursor.moveToFirst())
				result = cursor.getString(1);
			cursor.close();
			database.close();
		}
		return result;
	}

	@JavascriptInterface	
	public void setItem(String key, String value) {
		if (key != null && value != null) {
			// getItem closes the database it opened, which is why a writable one is fetched
			// afterwards; null values are skipped because the value column is NOT NULL.
			String lastValue = getItem(key);
			database = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(LOCALSTORAGE_ID, key);
			cv.put(LOCALSTORAGE_VALUE, value);
			if (lastValue != null) {
				database.update(LOCALSTORAGE_TABLE_NAME, cv, LOCALSTORAGE_ID
						+ " = ?", new String[] { key });
			} else {
				database.insert(LOCALSTORAGE_TABLE_NAME, null, cv);
			}
			database.close();
		}
	}

	public void removeItem(String key) {
		LOG.d(TAG, "js removeItem called");
		if (key != null) {
			database = getWritableDatabase();
			database.delete(LOCALSTORAGE_TABLE_NAME, LOCALSTORAGE_ID + " = ?",
					new String[] { key });
			database.close();
		}
	}

	public void clear() {
		LOG.d(TAG, "js removeItem called");
		database = getWritableDatabase();
		database.delete(LOCALSTORAGE_TABLE_NAME, null, null);
		database.close();
	}

	public String key(String index) {
		LOG.d(TAG, "js key called");
		String key = "";
		int i = 0;
		try {
			// A non-numeric index leaves i at 0, so the first row is returned.
			i = Integer.parseInt(index);
		} catch (Exception e) {
		}	
		database = getWritableDatabase();
		String sql = "select " + LOCALSTORAGE_ID + " from "
				+ LOCALSTORAGE_TABLE_NAME + " " + " limit " + (i) + ",1";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				key = cursor.getString(0);
			}
			cursor.close();
		}
		database.close();
		// An index past the last row leaves key as "", so callers get an empty string, not null.
		if (key == null) {
			key = "";
		}
		LOG.d(TAG, "js key " + i + " is result");
		return key;
	}

}
