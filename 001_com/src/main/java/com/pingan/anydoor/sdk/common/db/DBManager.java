/*
 * Runs write transactions and raw queries against one SQLite database through a process-wide
 * singleton and a shared DBPluginHelper. initializeInstance creates the instance and the helper
 * together under a class lock; getInstance creates them on first use with the SDK context. Each
 * write opens the writable database, begins a transaction, commits only if every step succeeds,
 * and always ends the transaction in finally. Failures are logged instead of thrown, so callers
 * see -1, null or nothing.
 */
package com.pingan.anydoor.sdk.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;

import java.util.List;

@Instrumented
public class DBManager {

	private static final String TAG = "DBManager";
	
	/**
	 * Volatile so the unlocked null check in getInstance sees an instance that is fully published.
	 */
	private static volatile DBManager instance;
    /**
     * Set only by initializeInstance, in the same locked block as instance. All other methods
     * dereference it without checking.
     */
    private static DBPluginHelper mDatabaseHelper;
	
    /**
     * Use this to initialize the DBManager.
     */
    public static void initializeInstance(Context context) {
        // The lock keeps the null check and both assignments together. A later call with a
        // different Context is ignored.
        synchronized (DBManager.class) {
            if (instance == null) {
                instance = new DBManager();
                // Initialize the SQLiteOpenHelper
                mDatabaseHelper = new DBPluginHelper(context);
            }
        }
    }

    /**
     * 获取实例
     * @return DBManager
     */
    public static DBManager getInstance() {
    	// Unlocked fast path; the lock inside initializeInstance settles races between threads.
    	if(null == instance){
    		initializeInstance(PAAnydoorInternal.getInstance().getContext());
    	}
        return instance;
    }

    /**
     * Returns the row count from SQLiteDatabase.update, or -1 if any argument is null or the
     * update throws. Because a null whereClause or whereArgs is rejected, a condition without
     * arguments needs an empty array.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int id = -1;
        if(table == null || values == null || whereClause == null || whereArgs == null){
        	return id;
        }
        
        // Open the database for writing
        SQLiteDatabase db = null;
        try {
        	db = mDatabaseHelper.getWritableDatabase();
        	db.beginTransaction(); // Begin transaction
        	id = db.update(table, values, whereClause, whereArgs);
        	db.setTransactionSuccessful(); // Commit changes
        } catch (Throwable throwable) {
        	Logger.i(TAG, "update error : "+throwable.toString());
        } finally {
        	// db is null if getWritableDatabase threw, and there is no transaction if
        	// beginTransaction failed. Ending the transaction without setTransactionSuccessful
        	// rolls it back.
        	if(db != null && db.inTransaction()){
        		db.endTransaction(); // End transaction
        	}
        }
        
        return id;
    }
    
    public void execSQL(String sql) {
    	if(TextUtils.isEmpty(sql)){
    		return;
    	}

        // Open the database for writing
        SQLiteDatabase db = null;
        try {
        	db = mDatabaseHelper.getWritableDatabase();
        	db.beginTransaction(); // Begin transaction
        	db.execSQL(sql);
        	db.setTransactionSuccessful(); // Commit changes
        } catch (Throwable throwable) {
        	Logger.i(TAG, "execSql error : "+throwable.toString());
        } finally {
        	if(db != null && db.inTransaction()){
        		db.endTransaction(); // End transaction
        	}
        }
    }

    /**
     * Replaces the whole table: it deletes every row, then inserts each ContentValues, all in one
     * transaction. If anything throws, the old rows stay. A null or empty list leaves the table
     * empty. SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so
     * the other rows still commit.
     */
    public void saveValArrToDB(List<ContentValues> contentValuesList, String tableName){
    	
        // Open the database for writing
        SQLiteDatabase db = null;
		try {
			db = mDatabaseHelper.getWritableDatabase();
	        db.beginTransaction(); //Begin transaction
	        
	        // Make sure db is clean
	        String clearTable = "delete from " + tableName;
	        db.execSQL(clearTable);
	
	        // Insert entries in db
	        if(contentValuesList != null && contentValuesList.size() > 0){
	        	for (ContentValues pEntryEntry : contentValuesList) {
		        	db.insert(tableName, null, pEntryEntry); // Insert single row
		        }
	        }
	        	
	        db.setTransactionSuccessful(); // Commit changes
		} catch (Throwable throwable) {
			Logger.i(TAG, "saveValArrToDB error : "+throwable.toString());
		} finally{
		    if(db != null && db.inTransaction()){
				try {
					db.endTransaction(); // End transaction
					// VACUUM runs after the transaction ends, because SQLite refuses it inside a
					// transaction. It runs after a rollback too. A full disk here triggers the
					// helper's toast.
					db.execSQL("VACUUM");//SQLite语句用于重建压缩表文件。
				} catch (SQLiteFullException fullexception){
					mDatabaseHelper.showToast();
					Logger.e(TAG, "saveValArrToDB error : "+fullexception.toString());
				} catch (Exception e){
			        Logger.e(TAG, "saveValArrToDB error : " + e.toString());
				}
		    }
		}
        
    }

    public Cursor rawQuery(String sql) {
    	return rawQuery(sql, null);
    }
    
	/**
	 * Returns a cursor already moved to its first row, or null for an empty sql string, a result
	 * with no rows, or an exception. The caller owns and must close any non-null cursor.
	 */
	private Cursor rawQuery(String sql, String[] selectionArgs) {
		boolean isEmpty = TextUtils.isEmpty(sql);
		if(isEmpty){
			return null;
		}
		
		Cursor cursor = null;

        try {
            SQLiteDatabase wdb = mDatabaseHelper.getWritableDatabase();
            cursor = wdb.rawQuery(sql, selectionArgs);
            // getCount runs the query. Empty results are closed here so no cursor leaks.
            if(cursor != null && cursor.getCount() > 0){
            	cursor.moveToFirst();
            }else
            {
            	if(cursor != null){
            		cursor.close();
            	}
            	// An empty result is reported as null
            	cursor = null;
            }
        }catch (Throwable throwable) {
        	Logger.i(TAG, "rawQuery error : "+throwable.toString());
        }
		
		return cursor;
	}
}
