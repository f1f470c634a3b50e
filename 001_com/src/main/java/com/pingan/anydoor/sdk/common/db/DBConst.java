/*
 * Defines the name, version and per-table SQL schema of a local SQLite database as compile-time
 * string and int constants, with one nested class per table. Each nested class holds its table
 * name, its column names and CREATE/DROP statements. The CREATE statements are built by
 * concatenating those same column constants, so code that uses the constants as column keys
 * matches the created schema. Nothing here holds state or runs logic; it is read-only
 * configuration.
 */
package com.pingan.anydoor.sdk.common.db;

public class DBConst {
	/**
	 * File name of the SQLite database that these tables live in.
	 */
	public static final String DB_NAME = "anydoor.db";
	 /**
     * 数据库版本号
     */
 	public static final int DB_VERSION = 32;
 	
 	/**
 	 * Schema of the t_plugin table. Apart from the autoincrement id, every column is declared
 	 * TEXT, so flags, colours, versions and times are all stored and read back as strings.
 	 */
 	public class PluginInfo {
		/**
		 * Writes the table name as a literal rather than using PLUGIN_TABLE_NAME, so a rename has
		 * to change both.
		 */
		public static final String DROP_TABLE_PLUGINDTO = "drop table if exists t_plugin";
		public static final String PLUGIN_TABLE_NAME = "t_plugin";
    	/**
    	 * Column for the plugin's id. It is the same string as IconInfo.PLUGIN_UID, so rows in the
    	 * two tables can be matched on it.
    	 */
    	public static final String PLIGIN_ID = "pluginUid";
    	public static final String NAME = "name";
    	public static final String TYPE = "type";
    	public static final String CATEGORY = "category";
    	public static final String COMPANY = "company";
    	public static final String VERSION = "version";
    	public static final String TITLE = "title";
    	public static final String DETAIL = "detail";
    	public static final String URL = "url";
    	public static final String ICON = "icon";
    	public static final String ICON_COLOR = "iconColor";
    	public static final String H5_BASE_URL = "h5BaseUrl";
    	public static final String H5_CACHE_ABLE = "h5Cacheable";
    	/**
    	 * Declared here, but it sits after HAS_MESSAGE in CREATE_TABLE_PLUGIN. Column order in the
    	 * table comes from the concatenation below, not from the order of these declarations.
    	 */
    	public static final String H5_TIME = "h5Time";
    	public static final String UPDATEED_DATE = "updatedDate";
    	public static final String IS_NEW_PLUGIN = "isNewPlugin";
        /**
         * Declared early but appended near the end of CREATE_TABLE_PLUGIN, just before
         * NAVIGATION_VERSION.
         */
        public static final String ISPROXY = "isProxy";

    	public static final String ICONIMG = "iconImg";
    	public static final String BGIMGS = "bgImgs";
    	public static final String COLSPAN = "colSpan";
    	public static final String HAS_MESSAGE = "hasMessage";
    	public static final String MD5_SIGN = "md5Sign";
    	public static final String NEED_LOGIN = "needLogin";
    	public static final String USER_SYSTEM = "userSystem";
    	public static final String TITLE_COLOR = "titleColor";
    	public static final String DETAIL_COLOR = "detailColor";
    	
    	public static final String SHAPE = "shape";
    	public static final String URL4_BADNETWORK = "url4BadNetWork";
    	public static final String MESSAGE_URL = "messageUrl";
    	
    	/**
    	 * These five icon columns use the same names as the matching columns in IconInfo.
    	 */
    	public static final String ICON_VERSION = "iconVersion";
    	public static final String ICON_TYPE = "iconType";
    	public static final String ICON_TIME_SPAN = "iconTimeSpan";
    	public static final String ICON_START_TIME = "iconStartTime";
    	public static final String ICON_END_TIME = "iconEndTime";
    	public static final String ISHIDE = "isHide";
    	

    	
    	public static final String PLUGIN_VERSION = "pluginVersion";
    	
    	public static final String DISPLAYSCENARIOS = "displayScenarios";
    	public static final String IDEA_ID = "ideaId";
    	
    	public static final String IS_JUMPING_APP = "isJumpingApp";
    	public static final String JUMPING_LINK = "jumpingLink";
    	public static final String IS_SHOW_ICON = "isShowIcon";
    	public static final String DATA_FROM = "dataFrom";
    	public static final String NAVIGATION_URL = "navigationUrl";
    	public static final String NAVIGATION_IMG = "navigationImg";
    	
    	public static final String JUMPAPP_PACKAGEANDROID = "jumpAppPackageAndroid";
    	public static final String JUMPAPP_VERSIONANDROID = "jumpAppVersionAndroid";
    	
    	// 滚动开关
    	public static final String SCROLLSWITCH = "scrollSwitch";
    	// 导航版本
    	public static final String NAVIGATION_VERSION = "navigationVersion";
    	
		/**
		 * Each step adds "<name> TEXT,", for example PLIGIN_ID gives "pluginUid TEXT,". The last
		 * column, NAVIGATION_VERSION, has no trailing comma before ")". A new column needs a comma
		 * after the current last one. Because of IF NOT EXISTS, an already existing table keeps
		 * its old columns; a column added here only appears when the table is created fresh.
		 */
		public static final String CREATE_TABLE_PLUGIN = "CREATE TABLE IF NOT EXISTS " + PLUGIN_TABLE_NAME+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ PLIGIN_ID + " TEXT" + ","
				+ NAME + " TEXT" + ","
				+ TYPE + " TEXT" + ","
				+ CATEGORY + " TEXT" + ","
				+ COMPANY + " TEXT" + ","
				+ VERSION + " TEXT" + ","
				+ TITLE + " TEXT" + ","
				+ DETAIL + " TEXT" + ","
				+ URL + " TEXT" + ","
				+ ICON + " TEXT" + ","
				+ ICON_COLOR + " TEXT" + ","
				+ H5_BASE_URL + " TEXT" + ","
				+ H5_CACHE_ABLE + " TEXT" + ","
				+ UPDATEED_DATE + " TEXT" + ","
				+ ICONIMG + " TEXT" + ","
				+ BGIMGS + " TEXT" + ","
				+ COLSPAN + " TEXT" + ","
				+ HAS_MESSAGE + " TEXT" + ","
				+ H5_TIME + " TEXT" + ","
				+ MD5_SIGN + " TEXT" + ","
				+ NEED_LOGIN + " TEXT" + ","
				+ USER_SYSTEM + " TEXT" + ","
				+ TITLE_COLOR + " TEXT" + ","
				+ DETAIL_COLOR + " TEXT" + ","
				+ SHAPE + " TEXT" + ","
				+ URL4_BADNETWORK + " TEXT" + ","
				+ MESSAGE_URL + " TEXT" + ","
				+ ICON_VERSION + " TEXT" + ","
				+ ICON_TYPE + " TEXT" + ","
				+ ICON_TIME_SPAN + " TEXT" + ","
				+ ICON_START_TIME + " TEXT" + ","
				+ ICON_END_TIME + " TEXT" + ","
				+ ISHIDE + " TEXT" + ","
				+ DISPLAYSCENARIOS + " TEXT" + ","
				+ IS_NEW_PLUGIN + " TEXT" + ","
				+ PLUGIN_VERSION + " TEXT" + ","
				+ IDEA_ID + " TEXT" + ","
				+ IS_JUMPING_APP + " TEXT" + ","
				+ JUMPING_LINK + "  TEXT" + ","
				+ IS_SHOW_ICON + "  TEXT" + ","
				+ DATA_FROM + "  TEXT" + ","
				+ NAVIGATION_URL + "  TEXT" + ","
				+ NAVIGATION_IMG + "  TEXT" + ","
				+ JUMPAPP_PACKAGEANDROID + " TEXT" + ","
				+ JUMPAPP_VERSIONANDROID + " TEXT" + ","
				+ SCROLLSWITCH + " TEXT"+","
                + ISPROXY + " TEXT"+","
				+ NAVIGATION_VERSION + " TEXT"				
				+ ")";
    	
 	}
 	/**
 	 * Schema of t_appinfo, which holds one TEXT value per row under an autoincrement id.
 	 */
 	public class AppInfo {
		public static final String APPINFO_TABLE_NAME = "t_appinfo";
    	/**
    	 * Names the id column that CREATE_TABLE_APPINFO writes as the literal "id".
    	 */
    	public static final String COLUM_ID = "id";
    	public static final String COLUM_APP_INFO = "appInfo";

		public static final String CREATE_TABLE_APPINFO = "CREATE TABLE IF NOT EXISTS " +  APPINFO_TABLE_NAME+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ COLUM_APP_INFO + " TEXT" 
				+ ")";
		/**
		 * Drops the table if present, so it can run before CREATE_TABLE_APPINFO on a database that
		 * lacks the table.
		 */
		public static final String DROP_TABLE_APPINFO = "drop table if exists "+APPINFO_TABLE_NAME;
}
 	
 	 /**
 	  * Schema of t_icon, which keeps icon state per plugin. It repeats the plugin table's icon
 	  * columns and adds ICON_CLICKED and IS_ANIMA_PLAYED.
 	  */
 	 public class IconInfo {
		public static final String ICON_TABLE_NAME = "t_icon";
		public static final String PLUGIN_UID = "pluginUid";
		public static final String ICON_VERSION = "iconVersion";
    	public static final String ICON_TYPE = "iconType";
    	public static final String ICON_TIME_SPAN = "iconTimeSpan";
    	public static final String ICON_START_TIME = "iconStartTime";
    	public static final String ICON_END_TIME = "iconEndTime";
    	
    	public static final String ICON_CLICKED = "iconClicked";
    	public static final String IS_ANIMA_PLAYED = "isAnimaPlayed";
    	public static final String PLUGIN_VERSION = "pluginVersion";

		/**
		 * Same pattern as the plugin table: an autoincrement id, then TEXT columns in the listed
		 * order, with no comma after PLUGIN_VERSION.
		 */
		public static final String CREATE_TABLE_ICON = "CREATE TABLE IF NOT EXISTS " +  ICON_TABLE_NAME+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ PLUGIN_UID + " TEXT" + ","
				+ ICON_VERSION + " TEXT" + ","
				+ ICON_TYPE + " TEXT" + ","
				+ ICON_TIME_SPAN + " TEXT" + ","
				+ ICON_START_TIME + " TEXT" + ","
				+ ICON_END_TIME + " TEXT" + ","
				+ ICON_CLICKED + " TEXT" + ","
				+ IS_ANIMA_PLAYED + " TEXT" + ","
				+ PLUGIN_VERSION + " TEXT"
				+ ")";
		public static final String DROP_TABLE_ICON = "drop table if exists "+ICON_TABLE_NAME;
}
 	 
 	 /**
 	  * Schema of t_initial_config, which has one TEXT data column. That column's name exists only
 	  * as the literal "initialConfigInfo" inside the CREATE statement; no constant holds it.
 	  */
 	 public class InitialConfigInfo {
			public static final String INITIAL_CONFIG_TABLE_NAME = "t_initial_config";
	    	public static final String CREATE_TABLE_INITIALCONFIG = "CREATE TABLE IF NOT EXISTS " +  INITIAL_CONFIG_TABLE_NAME+ "("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "initialConfigInfo" + " TEXT"
					+ ")";
			
			public static final String DROP_TABLE_INITIAL_CONFIG = "drop table if exists "+INITIAL_CONFIG_TABLE_NAME;

	}
 	 
 	 /**
 	  * Schema of t_oprmsg. Its primary key is "_id". BLUEBAR_ID names an ordinary TEXT column
 	  * called "id", so that column is not constrained to be unique.
 	  */
 	 public class BlueOperationMsgInfo {
			public static final String BLUE_OPERATION_MSG_TABLE_NAME = "t_oprmsg";
	    	public static final String BLUEBAR_ID = "id";
	    	public static final String BLUEBAR_CONTANT = "content";
	    	/**
	    	 * Stored as TEXT, so ordering by it in SQL compares strings: "10" sorts before "9".
	    	 */
	    	public static final String BLUEBAR_INDEX = "msgIndex";
	    	public static final String BLUEBAR_URL = "url";
	    	public static final String BLUEBAR_STARTCOLOR = "startColor";
	    	public static final String BLUEBAR_FONTCOLOR = "fontColor";
	    	public static final String BLUEBAR_SCROLLSWITCH = "scrollSwitch";
	    	public static final String BLUEBAR_ENDCOLOR = "endColor";
	    	public static final String BLUEBAR_PLUGINID = "pluginId";
	    	/**
	    	 * Builds an autoincrement "_id" followed by the nine TEXT columns in declaration
	    	 * order.
	    	 */
	    	public static final String CREATE_TABLE_BLUE_OPERATION_MSG = "CREATE TABLE IF NOT EXISTS " +  BLUE_OPERATION_MSG_TABLE_NAME+ "("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ BLUEBAR_ID + " TEXT" + ","
					+ BLUEBAR_CONTANT + " TEXT" + ","
					+ BLUEBAR_INDEX + " TEXT" + ","
					+ BLUEBAR_URL + " TEXT" + ","
					+ BLUEBAR_STARTCOLOR + " TEXT" + ","
					+ BLUEBAR_FONTCOLOR + " TEXT" + ","
					+ BLUEBAR_SCROLLSWITCH + " TEXT" + ","
					+ BLUEBAR_ENDCOLOR + " TEXT" + ","
					+ BLUEBAR_PLUGINID + " TEXT"
					+ ")";
			public static final String DROP_TABLE_BLUE_OPERATION_MSG = "drop table if exists "+BLUE_OPERATION_MSG_TABLE_NAME;

	}

 	/**
 	 * Schema of t_voice, written in lowercase SQL. SQLite gives varchar(50) columns TEXT affinity
 	 * and does not enforce the length.
 	 */
 	public class VoiceInfo {
		public static final String VOICE_TABLE_NAME = "t_voice";
		public static final String VOICE_PARAM_INPUT_TYPE = "type";
		public static final String VOICE_PARAM_KEYWORD = "key";
		public static final String VOICE_PARAM_PLUGIN_ID = "ownerPluginId";
		public static final String VOICE_PARAM_PLUGIN_URL = "url";
		/**
		 * Column order is type, url, key, ownerPluginId, which differs from the order of the
		 * constants above. Unlike the other tables, "_id" here is not declared NOT NULL.
		 */
		public static final String CREATE_TABLE_VOICE = "create table if not exists " + VOICE_TABLE_NAME
				+ "(_id integer primary key autoincrement," + VOICE_PARAM_INPUT_TYPE + " varchar(50)," + VOICE_PARAM_PLUGIN_URL
				+ " varchar(50)," + VOICE_PARAM_KEYWORD + " varchar(50)," + VOICE_PARAM_PLUGIN_ID + " varchar(50)" + ")";
		public static final String DROP_TABLE_VOICE = "drop table if exists "+VOICE_TABLE_NAME;

	}
 	
	/**
	 * Schema of the message table. Its name is anydoor_msg rather than a t_ name, and this class
	 * defines no DROP statement.
	 */
	public class MsgCenter {
		/**
		 * Table name used in CREATE_TABLE below.
		 */
		public static final String TABLE_NAME = "anydoor_msg";
		
		/**
		 * Primary key of the message table, declared NOT NULL. Inserting a second row with the
		 * same id fails with a constraint error.
		 */
		public static final String PULL_MESSAGE_ID = "pullMessageId";
		public static final String IS_DISPLAYED = "isDisplayed";
		public static final String IS_READED = "isReaded";
		public static final String ACTION_TYPE = "actionType";
		public static final String ACTION_VALUE = "actionValue";
		public static final String MSG_CONTENT = "msgContent";
		public static final String APP_ID = "appId";
		public static final String BUSINESS_TYPE = "businessType";
		public static final String MSG_TYPE = "msgType";
		public static final String IMG_URL = "imgUrl";
		public static final String TAG = "tag";
		public static final String MSG_TITLE = "msgTitle";
		public static final String MSG_TIME = "msgTime";
		public static final String USER_TYPE = "userType";
		public static final String USER_ID = "userId";
		public static final String BUSINESS_TYPE_TXT = "businessTypeTxt";
		public static final String EX_PARAMS = "exParams";
		public static final String IS_PROTECTED = "isProtected";

		
		/**
		 * Produces pullMessageId as a VARCHAR primary key, then the other columns as VARCHAR
		 * except msgContent, which is TEXT. Under SQLite all of these get TEXT affinity.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME+" ("
				+PULL_MESSAGE_ID+" VARCHAR PRIMARY KEY NOT NULL"+", "
				+IS_DISPLAYED+" VARCHAR"+", "
				+IS_READED+" VARCHAR"+", "
				+ACTION_TYPE+" VARCHAR"+", "
				+ACTION_VALUE+" VARCHAR"+", "
				+MSG_CONTENT+" TEXT"+", "
				+APP_ID+" VARCHAR"+", "
				+BUSINESS_TYPE+" VARCHAR"+", "
				+MSG_TYPE+" VARCHAR"+", "
				+IMG_URL+" VARCHAR"+", "
				+TAG+" VARCHAR"+","				
				+MSG_TITLE+" VARCHAR"+", "
				+MSG_TIME+" VARCHAR"+", "
				+USER_TYPE+" VARCHAR"+", "
				+USER_ID+" VARCHAR"+", "
				+BUSINESS_TYPE_TXT+" VARCHAR"+", "
				+EX_PARAMS+" VARCHAR"+", "
				+IS_PROTECTED+" VARCHAR"
				+")";
	}



}
