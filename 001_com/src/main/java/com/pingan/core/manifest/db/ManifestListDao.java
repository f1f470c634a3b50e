/*
 * Writes and deletes rows of the manifest_list table, each pairing an appid with a path. Each
 * public method holds this class's own static lock, gets the shared connection from getDatabase,
 * works inside one transaction and releases the connection with closeDatabase in a finally block.
 * The two helpers keep an open count, so the connection opens on the first outstanding call and
 * closes when the count returns to zero.
 */
package com.pingan.core.manifest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.pingan.core.manifest.db.DataBaseDefinition.Manifest;
import com.pingan.core.manifest.db.DataBaseDefinition.ManifestList;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ManifestListDao extends BaseDBHelper {
	private static final Object mBLockObj = new Object();
	private AtomicInteger mOpenCounter = new AtomicInteger();
	private SQLiteDatabase mDatabase;

	public ManifestListDao(Context context) {
		super(context);
	}

	/**
	 * the all columns
	 */
	static final String[] columns = { BaseColumns._ID, ManifestList.APP_ID,
			ManifestList.PATH };

	/**
	 * @param hashMapList
	 * @return
	 */
	public boolean save(List<HashMap<String, String>> hashMapList) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			try {
				// The whole list goes in one transaction; an exception on any row leaves none of
				// them committed and makes the method return false.
				mSqLiteDatabase.beginTransaction();
				for (HashMap<String, String> hashMap : hashMapList) {
					ContentValues values = new ContentValues();
					values.put(ManifestList.APP_ID,
							hashMap.get(ManifestList.APP_ID));
					values.put(ManifestList.PATH,
							hashMap.get(ManifestList.PATH));
					mSqLiteDatabase.insert(ManifestList.TABLE_NAME, null, values);
				}
				mSqLiteDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				return false;
			} finally {
				mSqLiteDatabase.endTransaction();
				closeDatabase();
			}
			return true;
		}
	}

	/**
	 * @param appId
	 * @return
	 */
	public boolean deleteByAppId(String appId) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			Integer deleteRecordTotal;
			try {
				mSqLiteDatabase.beginTransaction();
				deleteRecordTotal = mSqLiteDatabase.delete(
						ManifestList.TABLE_NAME, ManifestList.APP_ID + "=?",
						new String[] { String.valueOf(appId) });
				mSqLiteDatabase.setTransactionSuccessful();
			} finally {
				mSqLiteDatabase.endTransaction();
				closeDatabase();
			}
			// True when at least one row of that appid was removed; an appid with no rows gives
			// false.
			if (deleteRecordTotal != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 把当前行转换为HashMap
	 * 
	 * @param cursor
	 * @return
	 */
	private static HashMap<String, String> getDataFromCursor(Cursor cursor) {
		int _ID_INDEX = cursor.getColumnIndexOrThrow(BaseColumns._ID);
		int _APP_ID_INDEX = cursor.getColumnIndexOrThrow(ManifestList.APP_ID);
		int _APP_PATH_INDEX = cursor.getColumnIndexOrThrow(ManifestList.PATH);

		int columnId = cursor.getInt(_ID_INDEX);
		String columnAppId = cursor.getString(_APP_ID_INDEX);
		String columnPath = cursor.getString(_APP_PATH_INDEX);

		HashMap<String, String> map = new HashMap<String, String>();
		// The map is keyed with the Manifest constants, whose _id, appid and path names are the
		// same strings as the ManifestList columns.
		map.put(Manifest._ID, columnId + "");
		map.put(Manifest.APP_ID, columnAppId);
		map.put(Manifest.PATH,columnPath);
		return map;
	}

	private SQLiteDatabase getDatabase() {
		synchronized (mBLockObj) {
			if (mOpenCounter.incrementAndGet() == 1) {
				mDatabase = getWritableDatabase();
			}
		}
		return mDatabase;
	}

	/**
	 * Public here, unlike in ManifestDao; each call undoes one getDatabase, and the connection
	 * closes only when the count reaches 0.
	 */
	public void closeDatabase() {
		synchronized (mBLockObj) {
			if (mOpenCounter.decrementAndGet() == 0) {
				mDatabase.close();
			}
		}
	}

}
