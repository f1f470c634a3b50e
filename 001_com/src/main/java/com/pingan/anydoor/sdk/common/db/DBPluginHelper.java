/*
 * Opens the local SQLite database file "anydoor.db" at schema version 32 and builds its seven
 * tables when the file is first created. When the stored version differs from 32, in either
 * direction, six of the tables are dropped and rebuilt by rerunning the creation step, so their
 * rows are lost. anydoor_msg is never dropped, and because every statement uses IF NOT EXISTS, it
 * keeps its rows. Each statement goes through the instrumentation wrapper when db is a
 * SQLiteDatabase and through plain execSQL otherwise. A toast helper lets callers tell the user
 * that storage is full.
 */
package com.pingan.anydoor.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.ToastUtils;

@Instrumented
public class DBPluginHelper extends SQLiteOpenHelper {
	/**
	 * Used only by showToast, which checks it for null before use.
	 */
	private Context mContext;
	
	public DBPluginHelper(Context context) {
		// Version 32 drives the callbacks: a new file triggers onCreate, an existing file at a
		// lower version triggers onUpgrade, and one at a higher version triggers onDowngrade.
		super(context, "anydoor.db", null, 32);
		this.mContext = context;
	}
	
	/**
	 * 提示用户磁盘已满，建议清理空间
	 */
	public void showToast(){
		if(mContext != null){
			ToastUtils.showMessage(mContext, "磁盘已满，建议清理后再次尝试使用");
		}
	}

	/**
	 * Runs when the file is new, and again at the end of onUpgrade and onDowngrade. All statements
	 * share one try block, so if one fails the remaining tables are skipped. Nothing is rethrown,
	 * so the open helper still records the new version.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	   try{
		// For any non-null db this check holds, so the wrapped call is used; the same pattern
		// repeats for each table below.
		if (db instanceof SQLiteDatabase){
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS t_appinfo(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,appInfo TEXT)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS t_appinfo(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,appInfo TEXT)");
		}
		if (db instanceof SQLiteDatabase){
			// Every plugin field is TEXT, so callers store numbers and flags as strings.
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS t_plugin(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pluginUid TEXT,name TEXT,type TEXT,category TEXT,company TEXT,version TEXT,title TEXT,detail TEXT,url TEXT,icon TEXT,iconColor TEXT,h5BaseUrl TEXT,h5Cacheable TEXT,updatedDate TEXT,iconImg TEXT,bgImgs TEXT,colSpan TEXT,hasMessage TEXT,h5Time TEXT,md5Sign TEXT,needLogin TEXT,userSystem TEXT,titleColor TEXT,detailColor TEXT,shape TEXT,url4BadNetWork TEXT,messageUrl TEXT,iconVersion TEXT,iconType TEXT,iconTimeSpan TEXT,iconStartTime TEXT,iconEndTime TEXT,isHide TEXT,displayScenarios TEXT,isNewPlugin TEXT,pluginVersion TEXT,ideaId TEXT,isJumpingApp TEXT,jumpingLink  TEXT,isShowIcon  TEXT,dataFrom  TEXT,navigationUrl  TEXT,navigationImg  TEXT,jumpAppPackageAndroid TEXT,jumpAppVersionAndroid TEXT,scrollSwitch TEXT,isProxy TEXT,navigationVersion TEXT)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS t_plugin(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pluginUid TEXT,name TEXT,type TEXT,category TEXT,company TEXT,version TEXT,title TEXT,detail TEXT,url TEXT,icon TEXT,iconColor TEXT,h5BaseUrl TEXT,h5Cacheable TEXT,updatedDate TEXT,iconImg TEXT,bgImgs TEXT,colSpan TEXT,hasMessage TEXT,h5Time TEXT,md5Sign TEXT,needLogin TEXT,userSystem TEXT,titleColor TEXT,detailColor TEXT,shape TEXT,url4BadNetWork TEXT,messageUrl TEXT,iconVersion TEXT,iconType TEXT,iconTimeSpan TEXT,iconStartTime TEXT,iconEndTime TEXT,isHide TEXT,displayScenarios TEXT,isNewPlugin TEXT,pluginVersion TEXT,ideaId TEXT,isJumpingApp TEXT,jumpingLink  TEXT,isShowIcon  TEXT,dataFrom  TEXT,navigationUrl  TEXT,navigationImg  TEXT,jumpAppPackageAndroid TEXT,jumpAppVersionAndroid TEXT,scrollSwitch TEXT,isProxy TEXT,navigationVersion TEXT)");
		}
		if (db instanceof SQLiteDatabase){
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS t_icon(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pluginUid TEXT,iconVersion TEXT,iconType TEXT,iconTimeSpan TEXT,iconStartTime TEXT,iconEndTime TEXT,iconClicked TEXT,isAnimaPlayed TEXT,pluginVersion TEXT)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS t_icon(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pluginUid TEXT,iconVersion TEXT,iconType TEXT,iconTimeSpan TEXT,iconStartTime TEXT,iconEndTime TEXT,iconClicked TEXT,isAnimaPlayed TEXT,pluginVersion TEXT)");
		}
		if (db instanceof SQLiteDatabase){
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS t_initial_config(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,initialConfigInfo TEXT)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS t_initial_config(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,initialConfigInfo TEXT)");
		}
		if (db instanceof SQLiteDatabase){
			// Unlike the earlier tables, t_voice and t_oprmsg key rows by _id; t_oprmsg also has a
			// separate text column named id.
			SQLiteInstrumentation.execSQL(db,"create table if not exists t_voice(_id integer primary key autoincrement,type varchar(50),url varchar(50),key varchar(50),ownerPluginId varchar(50))");
		} else{
			db.execSQL("create table if not exists t_voice(_id integer primary key autoincrement,type varchar(50),url varchar(50),key varchar(50),ownerPluginId varchar(50))");
		}
		if (db instanceof SQLiteDatabase){
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS t_oprmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id TEXT,content TEXT,msgIndex TEXT,url TEXT,startColor TEXT,fontColor TEXT,scrollSwitch TEXT,endColor TEXT,pluginId TEXT)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS t_oprmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id TEXT,content TEXT,msgIndex TEXT,url TEXT,startColor TEXT,fontColor TEXT,scrollSwitch TEXT,endColor TEXT,pluginId TEXT)");
		}
		if (db instanceof SQLiteDatabase){
			// There is no autoincrement key here: pullMessageId is the primary key, so inserting a
			// second row with the same pullMessageId violates the constraint.
			SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS anydoor_msg (pullMessageId VARCHAR PRIMARY KEY NOT NULL, isDisplayed VARCHAR, isReaded VARCHAR, actionType VARCHAR, actionValue VARCHAR, msgContent TEXT, appId VARCHAR, businessType VARCHAR, msgType VARCHAR, imgUrl VARCHAR, tag VARCHAR,msgTitle VARCHAR, msgTime VARCHAR, userType VARCHAR, userId VARCHAR, businessTypeTxt VARCHAR, exParams VARCHAR, isProtected VARCHAR)");
		} else{
			db.execSQL("CREATE TABLE IF NOT EXISTS anydoor_msg (pullMessageId VARCHAR PRIMARY KEY NOT NULL, isDisplayed VARCHAR, isReaded VARCHAR, actionType VARCHAR, actionValue VARCHAR, msgContent TEXT, appId VARCHAR, businessType VARCHAR, msgType VARCHAR, imgUrl VARCHAR, tag VARCHAR,msgTitle VARCHAR, msgTime VARCHAR, userType VARCHAR, userId VARCHAR, businessTypeTxt VARCHAR, exParams VARCHAR, isProtected VARCHAR)");
		}
	   }catch(Exception e){
		   // A full disk or any other SQL error is only logged here, which can leave a partly
		   // built schema instead of failing the open.
		   Logger.e(e);
	   }
	}

	/**
	 * Ignores oldVersion and newVersion: any upgrade, for example from 31 to 32, drops the same
	 * six tables and rebuilds them empty through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Computed once and reused for every drop below.
	    boolean isInstance = db instanceof SQLiteDatabase;
		if (!isInstance){
            db.execSQL("drop table if exists t_appinfo");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_appinfo");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_plugin");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_plugin");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_icon");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_icon");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_initial_config");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_initial_config");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_voice");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_voice");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_oprmsg");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_oprmsg");
        }
		// Must follow the drops; it recreates the dropped tables and leaves anydoor_msg, which was
		// never dropped, as it was.
		onCreate(db);
	}

	/**
	 * Overriding means a newer file, for example version 33, still opens instead of failing,
	 * taking the same drop-and-rebuild path as onUpgrade.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean isInstance= db instanceof SQLiteDatabase;
		if (!isInstance){
            db.execSQL("drop table if exists t_appinfo");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_appinfo");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_plugin");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_plugin");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_icon");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_icon");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_initial_config");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_initial_config");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_voice");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_voice");
        }
		if (!isInstance){
            db.execSQL("drop table if exists t_oprmsg");
        }else{
            SQLiteInstrumentation.execSQL(db,"drop table if exists t_oprmsg");
        }
		// As in onUpgrade, anydoor_msg keeps its rows through a downgrade.
		onCreate(db);
	}
}
