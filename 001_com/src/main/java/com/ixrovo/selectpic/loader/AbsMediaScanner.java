/*
 * Runs one content-resolver query whose URI, projection, selection, arguments and sort order all
 * come from subclass hooks. Each cursor row is turned into a T by parse, and the row is kept only
 * when filter returns false. The list comes back in cursor order. queryMedia sets the shared
 * ConfigManager.isRunningCheckData flag to true before the loop, so clearing that flag elsewhere
 * stops the scan part-way.
 */
package com.ixrovo.selectpic.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ixrovo.selectpic.config.ConfigManager;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;

public abstract class AbsMediaScanner<T> {

    private final String TAG = "AbsMediaScanner";
    private Context mContext;

    public AbsMediaScanner(Context context) {
        this.mContext = context;
    }

    public ArrayList<T> queryMedia() {
        ArrayList<T> mediaBeans = new ArrayList<>();
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri scanUri = getScanUri();
        String[] projections = getProjection();
        String byOrder = getByOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        Cursor query = contentResolver.query(scanUri, projections, selection, selectionArgs, byOrder);

        // A null cursor yields an empty list, not an error.
        if (query == null) {
            return mediaBeans;
        }

        Log.d(TAG, "AbsMediaScanner:" + query.getCount());

        ConfigManager.isRunningCheckData = true;
        while (query.moveToNext()) {
            // Checked before each row, so a stop request returns the rows already kept.
            if (!ConfigManager.isRunningCheckData) {
                PajkLogger.log("多图相册-停止查询");
                break;
            }
            T t = parse(query);
            if (!filter(t)) {
                mediaBeans.add(t);
            }
        }
        query.close();
        return mediaBeans;
    }

    /**
     * Returns true to drop the item; a false result adds it to the list.
     */
    protected abstract boolean filter(T t);

    protected abstract Uri getScanUri();

    protected abstract String[] getProjection();

    protected abstract String getByOrder();

    protected abstract String getSelection();

    protected abstract String[] getSelectionArgs();

    protected abstract T parse(Cursor curs);


}
