/*
 * Snapshot of one DownloadManager row, plus a caller-supplied apk id and a timeout flag that the
 * cursor never sets. The cursor constructor reads each column through helpers that swallow read
 * errors, and the status checks compare the copied status with DownloadManager constants.
 */
package com.pingan.papd.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.text.TextUtils;

public class DownloadInfo {

    public long mDownloadId;

    public String mFileName;

    public String mTitle;

    public long mTotalBytes;

    public long mCurrentBytes;

    public String mDescription;

    /**
     * Stays 0 when built without a cursor, which matches none of the status constants checked
     * below.
     */
    public int mStatus;

    public String mApkId;

    private boolean mIsTimeout = false;

    public DownloadInfo() {
    }

    /**
     * The cursor must already be positioned on a row; values are copied once and do not follow
     * later changes to it.
     */
    public DownloadInfo(Cursor cursor, String apkid) {
        mDownloadId = getLong(cursor,DownloadManager.COLUMN_ID);
        mFileName = getString(cursor,DownloadManager.COLUMN_LOCAL_FILENAME);
        mTitle = getString(cursor,DownloadManager.COLUMN_TITLE);
        mTotalBytes = getLong(cursor,DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        mCurrentBytes = getLong(cursor,DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        mDescription = getString(cursor,DownloadManager.COLUMN_DESCRIPTION);
        mStatus = getInt(cursor,DownloadManager.COLUMN_STATUS);
        mApkId = apkid;
    }

    public DownloadInfo(String apkId) {
        this.mApkId = apkId;
    }

    @Override
    public String toString() {
        // Leaves out mApkId and the timeout flag.
        return "DownloadInfo{" +
                "mDownloadId=" + mDownloadId +
                ", mFileName='" + mFileName + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTotalBytes=" + mTotalBytes +
                ", mCurrentBytes=" + mCurrentBytes +
                ", mDescription='" + mDescription + '\'' +
                ", mStatus=" + mStatus +
                '}';
    }

    private String getString(Cursor cursor, String key){
        String value = null;
        try {
            value = cursor.getString(cursor.getColumnIndex(key));
            // An empty column value becomes null, while a read that throws gives an empty string
            // instead, so callers can see two different values for missing data.
            if(TextUtils.isEmpty(value)){
                value = null;
            }
        } catch (Exception e) {
            value = "";
            e.printStackTrace();
        }
        return value;
    }
    /**
     * getInt and getLong yield 0 rather than null on a failed read, so unboxing into the int and
     * long fields cannot fail.
     */
    private Integer getInt(Cursor cursor,String key){
        Integer v = null;
        try {
            v = cursor.getInt(cursor.getColumnIndex(key));
        } catch (Exception e) {
            v = 0;
            e.printStackTrace();
        }
        return v;
    }
    private Long getLong(Cursor cursor,String key){
        Long v = null;
        try {
            v = cursor.getLong(cursor.getColumnIndex(key));
        } catch (Exception e) {
            v = 0l;
            e.printStackTrace();
        }
        return v;
    }

    public boolean isDownloadFinished() {
        return DownloadManager.STATUS_SUCCESSFUL == mStatus;
    }

    public boolean isDownloadError() {
        return DownloadManager.STATUS_FAILED == mStatus;
    }

    public boolean isPending() {
        return DownloadManager.STATUS_PENDING == mStatus;
    }

    public void setIsTimeout(boolean timeout) {
        mIsTimeout = timeout;
    }

    public boolean isTimeout() {
        return mIsTimeout;
    }
}
