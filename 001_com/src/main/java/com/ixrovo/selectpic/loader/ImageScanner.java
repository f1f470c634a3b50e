/*
 * Supplies the image side of the media scan. It queries external MediaStore images with no
 * selection, newest first by DATE_TAKEN. Each row becomes a MediaBean marked asset type 0, and the
 * file path is stored as both the general path and the image path. filter then drops entries whose
 * file is missing or whose size, width or height is not positive.
 */
package com.ixrovo.selectpic.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.util.FileUtils;

public class ImageScanner extends AbsMediaScanner<MediaBean> {

    public ImageScanner(Context context) {
        super(context);
    }

    @Override
    protected Uri getScanUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        return new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
        };
    }

    @Override
    protected MediaBean parse(Cursor curs) {
        MediaBean mediaBean = new MediaBean();

        // Only _ID is looked up with getColumnIndexOrThrow, so a missing id column throws here;
        // the other columns go through getColumnIndex.
        Integer mediaId = curs.getInt(curs.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        String path = curs.getString(curs.getColumnIndex(MediaStore.Images.Media.DATA));
        String mimeType = curs.getString(curs.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        // 当前相册id
        Integer bucketId = curs.getInt(curs.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        // 相册名称
        String bucketDisplayName = curs.getString(curs.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        // 拍摄时间
        long dateTaken = curs.getLong(curs.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        // 高度
        int height = curs.getInt(curs.getColumnIndex(MediaStore.Images.Media.HEIGHT));
        // 宽度
        int width = curs.getInt(curs.getColumnIndex(MediaStore.Images.Media.WIDTH));
        // 大小
        long size = curs.getLong(curs.getColumnIndex(MediaStore.Images.Media.SIZE));

        mediaBean.setPath(path);//资源文件路径
        // The same path fills both fields, so code reading either getPath or the image path sees
        // one value.
        mediaBean.setImagePath(path);
        mediaBean.setMime(mimeType);//资源类型
        mediaBean.setFolderId(bucketId);//资源所在文件夹Id
        mediaBean.setFolderName(bucketDisplayName);//资源所在文件夹名称
        mediaBean.setDateToken(dateTaken);//资源拍摄时间
        mediaBean.setHeight(height);//资源高度
        mediaBean.setWidth(width);//资源宽度
        mediaBean.setSize(size);//资源大小
        // Asset type 0 marks images; VideoScanner sets 1 for videos.
        mediaBean.setAssetType(0);//资源种类
        mediaBean.setMediaId(mediaId);//资源对应的数据库ID
        return mediaBean;
    }

    @Override
    protected boolean filter(MediaBean mediaBean) {
        // Any single failing check drops the row. For example, an existing file with size 2048 but
        // width 0 returns true and is left out of the list.
        return !FileUtils.isFileExist(mediaBean.getPath()) || mediaBean.getSize() <= 0 || mediaBean.getWidth() <= 0 || mediaBean.getHeight() <= 0;
    }

    @Override
    protected String getByOrder() {
        // Rows arrive newest first, and since the base loop keeps cursor order, the returned list
        // is newest first too.
        return MediaStore.Images.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String getSelection() {
        // A null selection with null args reads every external image row, leaving all narrowing to
        // filter.
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        return null;
    }

}
