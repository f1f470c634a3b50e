package com.pingan.core.manifest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Opens the shared manifest cache database. Both DAO classes extend this helper, so they use the
 * same file, version and schema.
 */
public class BaseDBHelper extends SQLiteOpenHelper {
	/** 数据库名称 */
	public static String DBNAME = "_pa_manifest_cache.db";
	/** 数据库的版本号 */
	public static int VERSION = 4;
	public String TAG = getClass().getSimpleName();

	/**
	 * DBNAME and VERSION are read when the helper is constructed. Changing VERSION calls onUpgrade
	 * the next time a database is opened.
	 */
	public BaseDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建manifest表和manifest_list表
		db.execSQL(DataBaseDefinition.Manifest.CREATE_TABLE);

		db.execSQL(DataBaseDefinition.ManifestList.CREATE_TABLE);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade does not migrate the manifest tables. Their cached rows are dropped and the
		// schema is built again, whatever the old and new version numbers are.
		db.execSQL(DataBaseDefinition.Manifest.DROP_TABLE);
		db.execSQL("DROP TABLE IF EXISTS manifest_list");
		onCreate(db);
	}

	/**
	 * init the data
	 * 
	 * @param db
	 */
	public void initTripData(SQLiteDatabase db) {
		ArrayList<String> initDataSQL = DataBaseDefinition.Manifest
				.getInitDataSQL();
		for (String sql : initDataSQL) {
			db.execSQL(sql);
		}
		
		ArrayList<String> initDataSQL2 = DataBaseDefinition.ManifestList
				.getInitDataSQL();
		for (String sql2 : initDataSQL2) {
			db.execSQL(sql2);
		}
	}

	public boolean clearData() {
		// This gets its own writable database, outside the open counters kept by the DAO
		// subclasses.
		SQLiteDatabase mSqLiteDatabase = getWritableDatabase();
		mSqLiteDatabase.execSQL(DataBaseDefinition.Manifest.CLEAR_DATA);
		mSqLiteDatabase.execSQL(DataBaseDefinition.ManifestList.CLEAR_DATA);
		return true;
	}
}
