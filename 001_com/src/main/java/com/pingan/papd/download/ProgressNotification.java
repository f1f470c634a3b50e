/*
 * Posts or replaces a system notification showing a download's title, description and percentage
 * progress. Each updateNotify builds a fresh builder with the current time and app icon, fills in
 * text and progress, then notifies with the download id as tag and 0 as id, so later updates for
 * the same download replace its notification.
 */
package com.pingan.papd.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.pingan.papd.R;

public class ProgressNotification {

    private Context mContext;
    private NotificationManager mNotifManager;


    @SuppressWarnings("unused")
    private static final int TYPE_ACTIVE = 1;
    @SuppressWarnings("unused")
    private static final int TYPE_WAITING = 2;
    @SuppressWarnings("unused")
    private static final int TYPE_COMPLETE = 3;

    public ProgressNotification(Context ctx) {
        mContext = ctx;
        mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification.Builder buildNotify() {
        final Notification.Builder builder = new Notification.Builder(mContext);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.app_icon);
        return builder;
    }

    @SuppressLint("NewApi")
    public void updateNotify(DownloadInfo downloadInfo) {
        Notification.Builder builder = buildNotify();
        updateTitleAndContent(builder, downloadInfo);
        updateDownloadProgress(builder, downloadInfo);
        mNotifManager.notify(downloadInfo.mDownloadId + "", 0, builder.build());
    }

    // 更新进度
    private void updateDownloadProgress(Notification.Builder builder, DownloadInfo downloadInfo) {
        // Finished or failed downloads get no progress bar; otherwise progress is 100 * current /
        // total in integer math, e.g. 512 of 2048 bytes gives 25, and an unknown or zero size
        // shows an empty bar.
        if (!downloadInfo.isDownloadFinished() && !downloadInfo.isDownloadError()) {
            if (downloadInfo.mTotalBytes > 0 && downloadInfo.mCurrentBytes > 0) {
                final long max = 100;
                final long progress =  max * downloadInfo.mCurrentBytes / downloadInfo.mTotalBytes;

                builder.setProgress((int)max, (int)progress, false);
            }else {
                builder.setProgress(100, 0, false);
            }
        }
    }

    // 更新标题，如果完成了，就更改下载完成的状态
    private void updateTitleAndContent(Notification.Builder builder, DownloadInfo downloadInfo) {
        if (downloadInfo.mTitle != null) {
            builder.setContentTitle(downloadInfo.mTitle);
        }
        if (downloadInfo.mDescription != null) {
            builder.setContentText(downloadInfo.mDescription);
        }

        // Checked after the description, so a finished download shows the completion text in its
        // place.
        if (downloadInfo.isDownloadFinished()){
            builder.setContentText("下载完成");
        }
    }

}
