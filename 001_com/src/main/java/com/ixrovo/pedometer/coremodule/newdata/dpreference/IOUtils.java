package com.ixrovo.pedometer.coremodule.newdata.dpreference;

import android.database.Cursor;

/**
 * Closing helpers of the preference access.
 */
public class IOUtils {

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
