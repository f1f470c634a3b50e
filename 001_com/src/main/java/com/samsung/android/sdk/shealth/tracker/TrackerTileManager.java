/*
 * Posts, removes and lists tracker tiles through a content provider on behalf of the calling app's
 * package. The constructor validates the context, requires the "is_initialized" flag in the
 * "sdk_shealth" preferences, and keeps the application context and package name that every other
 * method uses. post serializes the tile data into bytes and inserts them under a URI built from
 * tracker id, tile id and package name. It then lists the tracker's posted tile ids and removes
 * the ones that differ from the new tile. remove builds each stored tile id as "trackerId.tileId",
 * and getPostedTrackerTileIds strips that prefix off again.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;

public final class TrackerTileManager {

    /**
     * This constant holds the string which can be used with Intent to pass tracker id
     */
    public static final String EXTRA_TRACKER_ID = "com.samsung.android.sdk.shealth.intent.extra.TRACKER_ID";

    /**
     * This constant holds the string which can be used with Intent to pass tile id
     */
    public static final String EXTRA_TILE_ID = "com.samsung.android.sdk.shealth.intent.extra.TILE_ID";

    private static final int MAX_TRACKER_TILES = 1;
    private Context mContext;
    private boolean mIsInitialized = false;
    private String mPackageName = null;

    /**
     * TrackerTileManager constructor
     * @throws IllegalArgumentException
     */
    public TrackerTileManager(Context context) {
        // Each check turns a null result or a NullPointerException into IllegalArgumentException,
        // so callers only have to handle that one exception type.
        if (context == null) throw new IllegalArgumentException("context is null.");
        Context applicationContext = null;
        try {
            applicationContext = context.getApplicationContext();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid.");
        }
        if (applicationContext == null) throw new IllegalArgumentException("context is invalid.");

        Resources applicationResource = null;
        try {
            applicationResource = applicationContext.getResources();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid.");
        }
        if (applicationResource == null) throw new IllegalArgumentException("context is invalid.");

        try {
            mPackageName = applicationContext.getPackageName();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid.");
        }
        if (mPackageName == null || mPackageName.isEmpty()) throw new IllegalArgumentException("context is invalid.");


        // MODE_MULTI_PROCESS lets this read a flag that another process wrote; construction fails
        // unless "is_initialized" is true.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sdk_shealth", Context.MODE_MULTI_PROCESS);
        if (sharedPreferences == null) throw new IllegalArgumentException("context is invalid.");

        mIsInitialized = sharedPreferences.getBoolean("is_initialized", false);
        if(!mIsInitialized) throw new IllegalArgumentException("Shealth is not initialized.");

        // Keeps the application context rather than the one passed in, so an activity given as
        // context is not held by the manager.
        mContext = context.getApplicationContext();
    }

    /**
     * Post tile with tile object
     * @return true if tile is successfully posted or false
     * @throws IllegalArgumentException
     */
    public boolean post(TrackerTile tile) {
        if (tile == null) throw new IllegalArgumentException("tracker tile is null.");

        boolean shealthEnabled = false;
        // The "dashboard_enabled" flag is read on every post rather than cached; if the
        // preferences or the flag are missing, post returns false without inserting anything.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sdk_shealth", Context.MODE_MULTI_PROCESS);
        if (sharedPreferences != null) {
            shealthEnabled = sharedPreferences.getBoolean("dashboard_enabled", false);
        }

        if(!shealthEnabled) {
            return false;

        }

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        TrackerTileData tileData = tile.mData;
        // For tracker id "a", tile id "t1" and package "p", the URI becomes
        // CONTENT_URI_POST/a/t1/p.
        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(Uri.withAppendedPath(TrackerContract.TileInfo.CONTENT_URI_POST, tileData.mTrackerId), tileData.mTileId), mPackageName);

        // For templates 0 and 2, the action list is copied into the mActions array before
        // parceling. With no actions, a content intent is required. Other templates skip this
        // check.
        if (tileData.mTemplate == 0 || tileData.mTemplate == 2) {
            if (tileData.mActionArray.size() > 0) {
                tileData.mActions = new TrackerTileData.InternalAction[tileData.mActionArray.size()];
                for (int i = 0; i < tileData.mActionArray.size(); i++) {
                    tileData.mActions[i] = tileData.mActionArray.get(i);
                }
            } else {
                if (tileData.mContentIntent == null) {
                    throw new IllegalArgumentException("At least one intent should be set between Action intent or Content intent");
                }
            }
        }
        // The tile data is written into a Parcel, and its marshalled bytes become the "tile_data"
        // value. The parcel is recycled only after marshall has copied those bytes out.
        Parcel p = Parcel.obtain();
        tileData.writeToParcel(p, 0);

        byte[] tileDataBytes = p.marshall();
        new TrackerTileData(p);
        p.recycle();

        contentValues.put("tile_data", tileDataBytes);

        contentResolver.insert(uri, contentValues);

        // Keep only the newly posted tile: remove the other tiles of this tracker
        ArrayList<String> trackerTiles = getPostedTrackerTileIds(tile.mData.mTrackerId);
        // deleteCount caps removals at one fewer than the number of listed ids. Posting "t1" with
        // listed ids [x, t1, y] removes x and y. If the list lacks the new id, as in [x, y], only
        // x is removed.
        int deleteCount = 0;

        for (int i = 0; i < trackerTiles.size(); i++) {
            if (deleteCount < trackerTiles.size() - 1) {
                if (!trackerTiles.get(i).equals(tile.mData.mTileId)) {
                    remove(tile.mData.mTrackerId, trackerTiles.get(i));
                    deleteCount++;
                }
            }
        }

        return true;
    }

    /**
     * Remove tile using trackerId and tileId
     * @return true if tile is successfully removed or false
     * @throws IllegalArgumentException
     */
    public boolean remove(String trackerId, String tileId) {
        if (trackerId == null || !Validator.isValidTrackerId(trackerId))
            throw new IllegalArgumentException("invalid tracker id.");

        if (tileId == null || !Validator.isValidId(tileId))
            throw new IllegalArgumentException("invalid tile id.");

        // Tracker "a" and tile "t1" give "a.t1", the form in which the provider stores tile ids.
        String uniqueTileId = new StringBuilder(trackerId).append(".").append(tileId).toString();

        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(TrackerContract.TileInfo.CONTENT_URI_REMOVE, trackerId), uniqueTileId);
        String[] args = new String[]{uniqueTileId, trackerId, mPackageName};
        int ret = contentResolver.delete(uri, "tile_id = ? AND tracker_id = ?", args);

        // The method reports success only when the provider says at least one row was deleted.
        if (ret > 0) {
            return true;
        }

        return false;
    }

    /**
     * Get all the tiles for particular tracker Id
     * @return ArrayList of tileId or Empty ArrayList if no tile is found.
     * @throws IllegalArgumentException
     */
    public ArrayList<String> getPostedTrackerTileIds(String trackerId) {
        if (trackerId == null || !Validator.isValidTrackerId(trackerId))
            throw new IllegalArgumentException("invalid tracker id.");

        ArrayList<String> tilesId = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();
        String[] args = new String[]{trackerId, mPackageName};
        // Rows are matched on the tracker id in "tile_controller_id" and on this app's package
        // name.
        Cursor cursor = contentResolver.query(TrackerContract.TileInfo.CONTENT_URI, null, "tile_controller_id = ? AND package_name = ?", args, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A stored tile_id such as "a.t1" for tracker "a" is cut from index 2, dropping
                // the tracker id and the dot, which yields "t1".
                tilesId.add(cursor.getString(cursor.getColumnIndex("tile_id")).substring(trackerId.length() + 1));
            }
        }

        // A null cursor leaves the list empty, and callers get an empty list rather than null.
        if (cursor != null) {
            cursor.close();
        }

        return tilesId;
    }
}
