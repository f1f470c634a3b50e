/*
 * Fixed storage paths: a root folder on external storage and a database folder under it.
 */
package com.ixrovo.mensesrecord.common;

import android.os.Environment;

public class Constants {

	public static final String STORAGE_ROOT = Environment
			.getExternalStorageDirectory() + "/pajk/papd/";

	public static final String DB_DIR = STORAGE_ROOT + "db/";

}
