/*
 * Supplies the video side of the media scan. It queries external MediaStore videos newest first by
 * DATE_TAKEN and maps each row into a MediaBean marked asset type 1. Path, duration and size are
 * copied into both the general fields and the video-specific fields. For an mp4 row whose stored
 * duration is 0, parse reads the duration from the file before filter runs, so such a row can
 * still pass. filter keeps only existing mp4 files with positive duration and size.
 */
package com.ixrovo.selectpic.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.util.FileUtils;
import com.ixrovo.selectpic.util.Utils;

@Instrumented
public class VideoScanner extends AbsMediaScanner<MediaBean> {

    /**
     * Separate reference to the context, used for the file-duration fallback and the thumbnail
     * lookup, because the base class keeps its own field private.
     */
    private Context mContext;

    public VideoScanner(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected Uri getScanUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        return new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
        };
    }

    @Override
    protected MediaBean parse(Cursor curs) {
        //视频数据库id
        int mediaId = curs.getInt(curs.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        //资源文件路径
        String path = curs.getString(curs.getColumnIndex(MediaStore.Video.Media.DATA));
        //资源类型
        String mimeType = curs.getString(curs.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
        //资源所在相册ID
        Integer folderId = curs.getInt(curs.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        //资源所在相册名
        String folderName = curs.getString(curs.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        //资源时长
        long duration = curs.getLong(curs.getColumnIndex(MediaStore.Video.Media.DURATION));
        //拍摄时间
        long datetaken = curs.getLong(curs.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
        //文件大小
        long size = curs.getLong(curs.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        //宽度
        int width = curs.getInt(curs.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        //高度
        int height = curs.getInt(curs.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));

        MediaBean mediaBean = new MediaBean();

        mediaBean.setPath(path);
        mediaBean.setVideoPath(path);
        mediaBean.setMime(mimeType);
        mediaBean.setFolderId(folderId);
        mediaBean.setFolderName(folderName);
        mediaBean.setDuration(duration);
        mediaBean.setVideoDuration(duration);
        mediaBean.setSize(size);
        mediaBean.setVideoSize(size);
        mediaBean.setWidth(width);
        mediaBean.setHeight(height);
        mediaBean.setDateToken(datetaken);
        // Asset type 1 marks videos, against 0 in ImageScanner.
        mediaBean.setAssetType(1);
        mediaBean.setMediaId(mediaId);
        // Must run after the duration fields are set, so a stored zero can be seen and replaced;
        // it overwrites both duration fields together.
        doParseVideoInfo(mediaBean);
        return mediaBean;
    }

    // mp4 entries without a stored duration get it read from the file
    private void doParseVideoInfo(MediaBean mediaBean) {
        // Non-mp4 rows are left unchanged here, since filter drops them anyway.
        if ("video/mp4".equals(mediaBean.getMime())) {
            if (mediaBean.getDuration() == 0) {
                String path = mediaBean.getVideoPath();
                long videoTime = Utils.getVideoTime(mContext, path);
                mediaBean.setVideoDuration(videoTime);
                mediaBean.setDuration(videoTime);
            }
        }
    }

    @Override
    protected boolean filter(MediaBean mediaBean) {
        // For example, an mp4 of size 5000 whose stored duration and file-read duration are both 0
        // is dropped, and a video/3gpp row is dropped whatever its values.
        return !FileUtils.isFileExist(mediaBean.getPath()) || mediaBean.getDuration() <= 0 || mediaBean.getSize() <= 0 || !"video/mp4".equals(mediaBean.getMime());
    }

    /**
     * Walks the given cursor from its first row. For each _ID it queries the video thumbnails
     * table and keeps the DATA path of the last row that has a thumbnail. It returns the initial
     * empty path if none match and null on any exception.
     */
    private String getVideoThumb(Cursor cursor) {
        String filePath = "";
        try {
            cursor.moveToFirst();
            // Moving to the first row before looping means every row is visited, whatever the
            // cursor position was on entry.
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Cursor thumbCursor = mContext.getApplicationContext().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor.moveToFirst()) {
                    filePath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    BitmapFactoryInstrumentation.decodeFile(filePath);
                }
                cursor.moveToNext();

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The passed cursor is closed in every case, including failure, so the caller cannot
            // use it afterwards.
            cursor.close();
        }
        return filePath;
    }

    @Override
    protected String getByOrder() {
        // Same newest-first DATE_TAKEN order as ImageScanner, so both lists sort the same way.
        return MediaStore.Video.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String getSelection() {
        // With no selection every external video row is read; filter does the narrowing to mp4.
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        return null;
    }

}
