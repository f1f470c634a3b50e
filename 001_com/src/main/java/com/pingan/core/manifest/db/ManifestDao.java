/*
 * Stores and queries rows of the manifest table, where each row ties an appid, a version and a
 * path to a download URL, with state, action, folder and focus values. Each public method takes
 * the class-wide lock and gets the shared connection from getDatabase. It does its work inside a
 * transaction and then pairs that call with one closeDatabase, in a finally block in most methods.
 * Rows go in and come out as HashMaps keyed by the Manifest column names; query results are built
 * by getDataFromCursor. The lookups split rows by state (0 or 1) and action (0 or 1).
 */
package com.pingan.core.manifest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.pingan.core.manifest.db.DataBaseDefinition.Manifest;
import com.pingan.core.manifest.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ManifestDao extends BaseDBHelper {
	/**
	 * Static, so one lock is shared by every ManifestDao instance; each public method and the
	 * open-count bookkeeping run while holding it.
	 */
	private static final Object mBLockObj = new Object();
	/**
	 * Number of getDatabase calls not yet matched by closeDatabase; the connection is opened when
	 * this goes from 0 to 1 and closed when it drops back to 0.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	/**
	 * Connection shared by the calls counted in mOpenCounter; it is reassigned only when the count
	 * starts again at 1.
	 */
	private SQLiteDatabase mDatabase;

	public ManifestDao(Context context) {
		super(context);
	}

	/**
	 * the all columns
	 */
	static final String[] columns = { BaseColumns._ID, Manifest.APP_ID,
			Manifest.URL, Manifest.PATH, Manifest.IS_FOLDER,
			Manifest.LAST_MODIFIED, Manifest.STATE, Manifest.VERSION,
			Manifest.ACTION, Manifest.IS_FOCUSE };

	/**
	 * insert
	 * 
	 * @param hashMap
	 * 
	 * @return true 成功 false 失败
	 */
	public boolean save(HashMap<String, String> hashMap) {
		// The new row takes each of the nine data columns from the map by its column name, so a
		// missing key stores null in that column; _ID is left to autoincrement.
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			mSqLiteDatabase.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put(Manifest.URL, hashMap.get(Manifest.URL));
				values.put(Manifest.APP_ID, hashMap.get(Manifest.APP_ID));
				values.put(Manifest.PATH, hashMap.get(Manifest.PATH));
				values.put(Manifest.IS_FOLDER, hashMap.get(Manifest.IS_FOLDER));
				values.put(Manifest.LAST_MODIFIED,
						hashMap.get(Manifest.LAST_MODIFIED));
				values.put(Manifest.STATE, hashMap.get(Manifest.STATE));
				values.put(Manifest.VERSION, hashMap.get(Manifest.VERSION));
				values.put(Manifest.ACTION, hashMap.get(Manifest.ACTION));
				values.put(Manifest.IS_FOCUSE, hashMap.get(Manifest.IS_FOCUSE));
				mSqLiteDatabase.insert(Manifest.TABLE_NAME, null, values);
				mSqLiteDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				// Returning here still runs the finally block, which ends the transaction and
				// releases the connection.
				return false;
			} finally {
				mSqLiteDatabase.endTransaction();
				closeDatabase();
			}
			return true;
		}
	}

	/**
	 * insert1
	 * 
	 * @param hashMapList
	 * @param isFocuse
	 * 
	 * @return true 成功 false 失败
	 */
	public boolean save(List<HashMap<String, String>> hashMapList,
			boolean isFocuse) {
		// Every inserted row gets its focus column from this flag, 1 for true and 0 for false, not
		// from the maps; isExistVersion(String, boolean) later matches on this same 0 or 1.
		int isFocusInit = isFocuse ? 1 : 0;
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			try {
				// All rows share one transaction, so an exception on any row leaves none of the
				// list committed and the method returns false.
				mSqLiteDatabase.beginTransaction();
				for (HashMap<String, String> hashMap : hashMapList) {
					ContentValues values = new ContentValues();
					values.put(Manifest.APP_ID, hashMap.get(Manifest.APP_ID));
					values.put(Manifest.URL, hashMap.get(Manifest.URL));
					values.put(Manifest.PATH, hashMap.get(Manifest.PATH));
					values.put(Manifest.IS_FOLDER,
							hashMap.get(Manifest.IS_FOLDER));
					values.put(Manifest.LAST_MODIFIED,
							hashMap.get(Manifest.LAST_MODIFIED));
					values.put(Manifest.STATE, hashMap.get(Manifest.STATE));
					values.put(Manifest.VERSION, hashMap.get(Manifest.VERSION));
					values.put(Manifest.ACTION, hashMap.get(Manifest.ACTION));
					values.put(Manifest.IS_FOCUSE, isFocusInit);
					mSqLiteDatabase.insert(Manifest.TABLE_NAME, null, values);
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
	 * update
	 * 
	 * @param hashMap
	 * 
	 * @return true 成功 false 失败
	 */
	public boolean update(HashMap<String, String> hashMap) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			try {
				mSqLiteDatabase.beginTransaction();
				// The focus column is not written, so an updated row keeps the value it was saved
				// with.
				ContentValues values = new ContentValues();
				values.put(Manifest.APP_ID, hashMap.get(Manifest.APP_ID));
				values.put(Manifest.URL, hashMap.get(Manifest.URL));
				values.put(Manifest.PATH, hashMap.get(Manifest.PATH));
				values.put(Manifest.IS_FOLDER, hashMap.get(Manifest.IS_FOLDER));
				values.put(Manifest.LAST_MODIFIED,
						hashMap.get(Manifest.LAST_MODIFIED));
				values.put(Manifest.STATE, hashMap.get(Manifest.STATE));
				values.put(Manifest.VERSION, hashMap.get(Manifest.VERSION));
				values.put(Manifest.ACTION, hashMap.get(Manifest.ACTION));
				// Rows are matched by the version, path and appid of the same map that supplies
				// the new values, so these three columns are never changed here. String.valueOf
				// turns a missing key into the text "null".
				mSqLiteDatabase.update(Manifest.TABLE_NAME, values,
						Manifest.VERSION + " = ? and "
								+ Manifest.PATH + " = ? and "
								+ Manifest.APP_ID + " = ?",
						new String[] {
								String.valueOf(hashMap.get(Manifest.VERSION)),
								String.valueOf(hashMap.get(Manifest.PATH)),
								String.valueOf(hashMap.get(Manifest.APP_ID)) });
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
	 * 根据filepath获取下载的httpurl
	 * 
	 * @param filePath
	 * @param appid
	 * @return
	 */
	public String getHttpUrlWithFilePath(String filePath, String appid) {
		synchronized (mBLockObj) {
			String httpUrl = null;
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// Only rows with state 0 and action 0 are searched, the same filter
				// getNeedDownload uses.
				String selection = Manifest.PATH + " = ? and "
						+ Manifest.STATE + " = 0 and " + Manifest.APP_ID
						+ " = ? and " + Manifest.ACTION + " = "
						+ 0;
				String[] selectionArgs = { String.valueOf(filePath),
						String.valueOf(appid) };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, selection, selectionArgs, null, null, null);
				if (mSqLiteDatabase == null) {
					return httpUrl;
				}
				// On an empty cursor moveToFirst leaves it after the last row, so the loop is
				// skipped and null is returned; otherwise the break keeps only the first matching
				// row's URL.
				mSqLiteDatabase.moveToFirst();
				while (!mSqLiteDatabase.isAfterLast()) {
					HashMap<String, String> dataFromCursor = getDataFromCursor(mSqLiteDatabase);
					httpUrl = dataFromCursor.get(Manifest.URL);
					break;
				}
				mSqLiteDatabsses.setTransactionSuccessful();

			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
			}
			return httpUrl;
		}
	}

	/**
	 * 根据httpurl删除
	 * 
	 * @param httpUrl
	 * @return
	 */
	public boolean deleteByHttpUrl(String httpUrl) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			try {
				mSqLiteDatabase.beginTransaction();
				// Deletes every row with this URL, across all appids and versions.
				Integer deleteRecordTotal = mSqLiteDatabase.delete(
						Manifest.TABLE_NAME, Manifest.URL + "=?",
						new String[] { String.valueOf(httpUrl) });
				mSqLiteDatabase.setTransactionSuccessful();
				// The early return still passes through the finally block; the transaction is
				// already marked successful, so the delete is committed before true is returned.
				if (deleteRecordTotal != 0) {
					return true;
				}
			} finally {
				mSqLiteDatabase.endTransaction();
				closeDatabase();
			}
			return false;
		}

	}

	/**
	 * 根据当前版本号查询需下载的列表
	 * 
	 * @param version
	 * @param appid
	 * @return
	 */
	public List<HashMap<String, String>> getNeedDownload(String version,
			String appid) {
		synchronized (mBLockObj) {
			List<HashMap<String, String>> needDownloadList = null;
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// State 0 with action 0 selects this version's and appid's files still to
				// download; getDownloadFinish differs only by state 1, getNeedDelete only by
				// action 1.
				String selection = Manifest.VERSION + " = ? and "
						+ Manifest.STATE + " = 0 and " + Manifest.APP_ID
						+ " = ? and " + Manifest.ACTION + " = "
						+ 0;
				String[] selectionArgs = { String.valueOf(version),
						String.valueOf(appid) };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, selection, selectionArgs, null, null, null);
				if (mSqLiteDatabase == null) {
					return needDownloadList;
				}
				// From here the result is never null: no matching rows give an empty list. Null
				// comes back only when the query returns no cursor.
				needDownloadList = new ArrayList<HashMap<String, String>>();
				mSqLiteDatabase.moveToFirst();
				while (!mSqLiteDatabase.isAfterLast()) {
					HashMap<String, String> dataFromCursor = getDataFromCursor(mSqLiteDatabase);
					needDownloadList.add(dataFromCursor);
					mSqLiteDatabase.moveToNext();
				}
				mSqLiteDatabsses.setTransactionSuccessful();

			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
			}
			return needDownloadList;
		}
	}

	/**
	 * 根据当前版本号查所有需下载完成文件
	 * 
	 * @param version
	 * @param appid
	 * @return
	 */
	public List<HashMap<String, String>> getDownloadFinish(String version,
			String appid) {
		synchronized (mBLockObj) {
			List<HashMap<String, String>> downloadFinishList = null;
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// Same query as getNeedDownload but with state 1, the rows already downloaded.
				String selection = Manifest.VERSION + " = ? and "
						+ Manifest.STATE + " = 1 and " + Manifest.APP_ID
						+ " = ? and " + Manifest.ACTION + " = "
						+ 0;
				String[] selectionArgs = { String.valueOf(version),
						String.valueOf(appid) };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, selection, selectionArgs, null, null, null);
				if (mSqLiteDatabase == null) {
					return downloadFinishList;
				}
				downloadFinishList = new ArrayList<HashMap<String, String>>();
				mSqLiteDatabase.moveToFirst();
				while (!mSqLiteDatabase.isAfterLast()) {
					HashMap<String, String> dataFromCursor = getDataFromCursor(mSqLiteDatabase);
					downloadFinishList.add(dataFromCursor);
					mSqLiteDatabase.moveToNext();
				}
				mSqLiteDatabsses.setTransactionSuccessful();

			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
			}
			return downloadFinishList;
		}
	}

	/**
	 * 根据版本号 差量更新查询需删除的表
	 * 
	 * @param version
	 * @param appid
	 * @return
	 */
	public List<HashMap<String, String>> getNeedDelete(String version,
			String appid) {
		synchronized (mBLockObj) {
			List<HashMap<String, String>> needDownloadList = null;
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// Action 1 selects the files listed for removal in this version and appid; only
				// those still at state 0 are returned.
				String selection = Manifest.VERSION + " = ? and "
						+ Manifest.STATE + " = 0 and " + Manifest.APP_ID
						+ " = ? and " + Manifest.ACTION + " = "
						+ 1;
				String[] selectionArgs = { String.valueOf(version),
						String.valueOf(appid) };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, selection, selectionArgs, null, null, null);
				if (mSqLiteDatabase == null) {
					return needDownloadList;
				}
				needDownloadList = new ArrayList<HashMap<String, String>>();
				mSqLiteDatabase.moveToFirst();
				while (!mSqLiteDatabase.isAfterLast()) {
					HashMap<String, String> dataFromCursor = getDataFromCursor(mSqLiteDatabase);
					needDownloadList.add(dataFromCursor);
					mSqLiteDatabase.moveToNext();
				}
				mSqLiteDatabsses.setTransactionSuccessful();

			} catch (Exception e) {
				// Unlike the other list queries, a failure here is logged and turned into a null
				// result instead of propagating to the caller.
				AppLog.e(TAG, e.toString());
				needDownloadList = null;
			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
			}
			return needDownloadList;
		}
	}

	/**
	 * 查询table中版本号
	 * 
	 * @param version
	 * @param appid
	 * @return
	 */
	public boolean isExistVersion(String version, String appid) {
		synchronized (mBLockObj) {
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// Any row with this version and appid counts, whatever its state, action or focus
				// value.
				String selectVersion = Manifest.VERSION + " = ? ";
				String selectAppId = Manifest.APP_ID + " = ? ";
				String whereVersion = selectVersion + " and " + selectAppId;
				String[] whereArgs = { version, appid };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, whereVersion, whereArgs, null, null, null);
				// Marking success before the checks lets both returns below end the transaction as
				// committed in the finally block.
				mSqLiteDatabsses.setTransactionSuccessful();
				if (mSqLiteDatabase == null) {
					return false;
				}
				mSqLiteDatabase.moveToFirst();
				if (!mSqLiteDatabase.isAfterLast()) {
					return true;
				} else {
					return false;
				}
			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
			}

		}
	}

	/**
	 * 查询focuse为false或true的版本号
	 * 
	 * @param version
	 * @param isFocuse
	 *            true 差量更新
	 * @return false 增量未更新 true 增量更新 或差量
	 */
	public boolean isExistVersion(String version, boolean isFocuse) {
		synchronized (mBLockObj) {
			Cursor mSqLiteDatabase = null;
			SQLiteDatabase mSqLiteDatabsses = getDatabase();
			try {
				mSqLiteDatabsses.beginTransaction();
				// The appid is not part of this filter, so a matching row of any app returns true.
				// Example: after save(list, true) for version 5, isExistVersion("5", true) is
				// true, while isExistVersion("5", false) is true only if some version 5 row has
				// focus 0.
				String selectVersion = Manifest.VERSION + " = ?"
						+ " and " + Manifest.IS_FOCUSE + " = "
						+ (isFocuse ? 1 : 0);
				String[] selectionArgs = { String.valueOf(version) };
				mSqLiteDatabase = mSqLiteDatabsses.query(Manifest.TABLE_NAME,
						columns, selectVersion, selectionArgs, null, null, null);
				mSqLiteDatabsses.setTransactionSuccessful();
				if (mSqLiteDatabase == null) {
					return false;
				}
				mSqLiteDatabase.moveToFirst();
				if (!mSqLiteDatabase.isAfterLast()) {
					return true;
				} else {
					return false;
				}
			} finally {
				mSqLiteDatabsses.endTransaction();
				closeDatabase();
				if (mSqLiteDatabase != null) {
					mSqLiteDatabase.close();
				}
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
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
		// cursor must come from a query over all ten names in columns.
		int _ID_INDEX = cursor.getColumnIndexOrThrow(Manifest._ID);
		int _APP_ID_INDEX = cursor.getColumnIndexOrThrow(Manifest.APP_ID);
		int _URL_INDEX = cursor.getColumnIndexOrThrow(Manifest.URL);
		int _PATH_INDEX = cursor.getColumnIndexOrThrow(Manifest.PATH);
		int _FOLDER_INDEX = cursor.getColumnIndexOrThrow(Manifest.IS_FOLDER);
		int _LAST_MODIFIED_INDEX = cursor
				.getColumnIndexOrThrow(Manifest.LAST_MODIFIED);
		int _STATE_INDEX = cursor.getColumnIndexOrThrow(Manifest.STATE);
		int _VERSION_INDEX = cursor.getColumnIndexOrThrow(Manifest.VERSION);
		int _ACTION_INDEX = cursor.getColumnIndexOrThrow(Manifest.ACTION);
		int _IS_FOCUSE_INDEX = cursor.getColumnIndexOrThrow(Manifest.IS_FOCUSE);

		// Only _ID is read as an int; the other columns, integers included, are read as text, so
		// callers get state and action as strings such as "0" or "1", and a null column gives a
		// null value.
		int columnId = cursor.getInt(_ID_INDEX);
		String columnAppId = cursor.getString(_APP_ID_INDEX);
		String columnUrl = cursor.getString(_URL_INDEX);
		String columnPath = cursor.getString(_PATH_INDEX);
		String columnFolder = cursor.getString(_FOLDER_INDEX);
		String columnLast = cursor.getString(_LAST_MODIFIED_INDEX);
		String columnState = cursor.getString(_STATE_INDEX);
		String columnVersion = cursor.getString(_VERSION_INDEX);
		String columnAction = cursor.getString(_ACTION_INDEX);
		String columnIsFocuse = cursor.getString(_IS_FOCUSE_INDEX);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put(Manifest._ID, columnId + "");
		map.put(Manifest.APP_ID, columnAppId);
		map.put(Manifest.URL, columnUrl);
		map.put(Manifest.PATH, columnPath);
		map.put(Manifest.IS_FOLDER, columnFolder);
		map.put(Manifest.LAST_MODIFIED, columnLast);
		map.put(Manifest.STATE, columnState);
		map.put(Manifest.VERSION, columnVersion);
		map.put(Manifest.ACTION, columnAction);
		map.put(Manifest.IS_FOCUSE, columnIsFocuse);
		return map;
	}

	/**
	 * delete data by id
	 * 
	 * @param appId
	 * @return true 删除成功 false 失败
	 */

	public boolean deleteById(int appId) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			Integer deleteRecordTotal;
			try {
				mSqLiteDatabase.beginTransaction();
				// Despite its name, appId is compared with the _ID row key, not the appid column;
				// being an int it is joined into the clause directly.
				deleteRecordTotal = mSqLiteDatabase.delete(Manifest.TABLE_NAME,
						Manifest._ID + "=" + appId, null);
				mSqLiteDatabase.setTransactionSuccessful();
			} finally {
				mSqLiteDatabase.endTransaction();
				closeDatabase();
			}
			// True only when a row with that _ID existed and was removed.
			if (deleteRecordTotal != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void clearAll() {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			mSqLiteDatabase.beginTransaction();
			// Empties the manifest table for all apps; the manifest_list table is left as it is.
			mSqLiteDatabase.execSQL(DataBaseDefinition.Manifest.CLEAR_DATA);
			mSqLiteDatabase.setTransactionSuccessful();
			mSqLiteDatabase.endTransaction();
			closeDatabase();
		}
	}

	public void clearAll(String appid) {
		synchronized (mBLockObj) {
			SQLiteDatabase mSqLiteDatabase = getDatabase();
			mSqLiteDatabase.beginTransaction();
			// Removes every manifest row of one appid, whatever its version.
			mSqLiteDatabase.execSQL("delete from " + Manifest.TABLE_NAME
					+ " where " + Manifest.APP_ID + " = ?",
					new Object[] { String.valueOf(appid) });
			mSqLiteDatabase.setTransactionSuccessful();
			mSqLiteDatabase.endTransaction();
			closeDatabase();
		}
	}

	private SQLiteDatabase getDatabase() {
		synchronized (mBLockObj) {
			// Only the first outstanding caller opens the connection; calls made while the count
			// is above 0 reuse the same one.
			if (mOpenCounter.incrementAndGet() == 1) {
				mDatabase = getWritableDatabase();
			}
		}
		return mDatabase;
	}

	private void closeDatabase() {
		synchronized (mBLockObj) {
			// Closes only when the last outstanding getDatabase is released. Example: two opens
			// bring the count to 2, the first close leaves 1 and the connection open, the second
			// brings it to 0 and closes it.
			if (mOpenCounter.decrementAndGet() == 0) {
				mDatabase.close();
			}
		}
	}
}
