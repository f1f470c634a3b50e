/*
 * Builds a base path under external storage and a db subfolder inside it.
 */
package com.ixrovo.pedometer.coremodule.data.db.utils;

import android.os.Environment;

public class Constants {
    public static final String baseDir = Environment.getExternalStorageDirectory() + "/pajk/papd/";
    public static final String dbDir = baseDir + "db/";
}
