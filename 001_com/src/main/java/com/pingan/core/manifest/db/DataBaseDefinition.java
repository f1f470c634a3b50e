package com.pingan.core.manifest.db;

import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Holds the table names, column names and SQL strings that the helper and both DAOs share. The
 * column names are also the keys of the HashMap rows that the DAOs read and write.
 */
public class DataBaseDefinition {
	/**
	 * mainifest表
	 * */
	public static final class Manifest implements BaseColumns {
		/**
		 * the table name
		 */
		public static final String TABLE_NAME = "manifest";
		/**
		 * the appid column name
		 */
		public static final String APP_ID = "appid";
		/**
		 * the url column name
		 */
		public static final String URL = "url";

		/**
		 * the path column name
		 */
		public static final String PATH = "path";
		/**
		 * 是否已经执行了差量更新 0 增量
		 */
		public static final String IS_FOCUSE = "isFocuse";
		/**
		 * 是否是路径 0 文件 -1 路径
		 */
		public static final String IS_FOLDER = "isFolder";
		/**
		 * the lastModified column name
		 */
		public static final String LAST_MODIFIED = "lastModified";
		/**
		 * the state column name 0 未下载 1 下载完毕
		 */
		public static final String STATE = "state";
		/**
		 * the version column name
		 */
		public static final String VERSION = "version";
		/**
		 * the action column name 状态：0 下载，1 删除
		 */
		public static final String ACTION = "action";

		/**
		 * the create table sql
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME
				+ " (" + _ID + " Integer primary key autoincrement, " + APP_ID
				+ " varchar(50), " + URL + " varchar(500), " + PATH
				+ " varchar(500), " + IS_FOLDER + " Integer, " + LAST_MODIFIED
				+ " varchar(200), " + STATE + " Integer, " + VERSION
				+ " Integer, " + ACTION + " Integer, " + IS_FOCUSE + " Integer)";

		/**
		 * drop the table sql
		 */
		public static final String DROP_TABLE = "drop table if exists "
				+ TABLE_NAME;

		/**
		 * the clear data sql
		 */
		public static final String CLEAR_DATA = "delete from " + TABLE_NAME;

		/**
		 * @return the insert initial data into the table sql
		 * 
		 */
		public static ArrayList<String> getInitDataSQL() {
			ArrayList<String> data = new ArrayList<String>();

			return data;
		}

	}
	/**
	 * manifest_list表
	 * */
	public static final class ManifestList implements BaseColumns {
		/**
		 * the table name
		 */
		public static final String TABLE_NAME = "manifest_list";
		/**
		 * the appid column name
		 */
		public static final String APP_ID = "appid";

		/**
		 * the path column name
		 */
		public static final String PATH = "path";

		/**
		 * the create table sql
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME
				+ " (" + BaseColumns._ID + " Integer primary key autoincrement, " + APP_ID
				+ " varchar(50), " + PATH
				+ " varchar(500))";

		/**
		 * drop the table sql
		 */
		public static final String DROP_TABLE = "drop table if exists "
				+ TABLE_NAME;

		/**
		 * the clear data sql
		 */
		public static final String CLEAR_DATA = "delete from " + TABLE_NAME;

		/**
		 * @return the insert initial data into the table sql
		 * 
		 */
		public static ArrayList<String> getInitDataSQL() {
			ArrayList<String> data = new ArrayList<String>();

			return data;
		}

	}
}
