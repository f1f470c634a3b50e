/*
 * Holds one shared Album and fills it from a scanned media list, dropping entries that the
 * ConfigManager flags and limits reject or whose file is missing. Each kept item goes into an
 * all-media album, a video album when videos are shown, and an album named after its parent
 * directory. initAlbum clears earlier contents first, so the index and list readers only reflect
 * the latest call.
 */
package com.ixrovo.selectpic.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixrovo.baselib.R;
import com.ixrovo.selectpic.bean.Album;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.bean.MediaFolder;
import com.ixrovo.selectpic.config.ConfigManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Description：图片选择器中的图片数据模型
 */
public class AlbumModel {

    private static final String TAG = "AlbumModel";

    public Album album;
    public static AlbumModel instance = null;

    private AlbumModel() {
        album = new Album();
    }

    /**
     * Builds the model lazily, checking instance both before and after taking the class lock.
     */
    public static AlbumModel getInstance() {
        if (instance == null) {
            synchronized (AlbumModel.class) {
                if (instance == null) {
                    instance = new AlbumModel();
                }
            }
        }
        return instance;
    }

    public void initAlbum(ArrayList<MediaBean> mediaFiles, Context context) {
        album.clear();
        String allAlbumName = getAllAlbumName(context);
        String videoAlbumName = context.getString(R.string.selector_folder_video_photos);
        for (MediaBean item : mediaFiles) {
            if (TextUtils.isEmpty(item.path) || TextUtils.isEmpty(item.mime)) {
                continue;
            }
            boolean isVideo = item.mime.contains("video");
            // Drops images when only videos are shown and videos when only images are shown; with
            // both flags on, both kinds pass this test.
            if ((ConfigManager.showVideo && !ConfigManager.showImage && !isVideo) ||
                    (!ConfigManager.showVideo && ConfigManager.showImage && isVideo)) {
                continue;
            }
            if (!ConfigManager.showGif && (item.path.endsWith("gif") || item.mime.endsWith("gif"))) {
                continue;
            }
            if (!ConfigManager.showVideo && isVideo) { // 视频
                continue;
            }
            if (item.size < ConfigManager.minSize) { // 文件太小
                continue;
            }
            // Both duration bounds are exclusive: a video whose duration equals videoMinSecond or
            // videoMaxSecond is skipped.
            if (isVideo && (item.duration <= ConfigManager.videoMinSecond || item.duration >= ConfigManager.videoMaxSecond)) {
                continue;
            }
            // Only images face the minimum width and height test; videos skip it.
            if (!isVideo && Build.VERSION.SDK_INT >= 16) {
                int width = item.width;
                int height = item.height;
                // 小于规定的尺寸的放弃
                if (width < ConfigManager.minWidth || height < ConfigManager.minHeight) {
                    continue;
                }
            }
            File _temp = new File(item.path);
            if (!_temp.exists() || !_temp.isFile()) {
                continue;
            }
            // The all-media album is created from the first item that passes every filter, using
            // that item's folder id and path.
            if (album.isEmpty()) {
                album.addAlbumItem(item.folderId, allAlbumName, "", item.path);
            }
            album.getAlbumItem(allAlbumName).addImageItem(item);
            // When the video label equals the all-media label, videos are not added a second time
            // to the same album.
            if (ConfigManager.showVideo && isVideo && !videoAlbumName.equals(allAlbumName)) {
                album.addAlbumItem(item.folderId, videoAlbumName, "", item.path);
                album.getAlbumItem(videoAlbumName).addImageItem(item);
            }
            // The directory album is named by the last segment of the parent path, so
            // /x/DCIM/Camera/a.jpg lands in an album named Camera.
            File folderFile = new File(item.path);
            String folderPath = folderFile.getParentFile().getAbsolutePath();
            String folderName = Utils.getLastPathSegment(folderPath);
            album.addAlbumItem(item.folderId, folderName, folderPath, item.path);
            album.getAlbumItem(folderName).addImageItem(item);
        }
    }

    /**
     * With video shown and images hidden the label is the video one; with video hidden it is the
     * all-photos one; otherwise the combined label stays.
     */
    public String getAllAlbumName(Context context) {
        String allAlbumName = context.getString(R.string.selector_folder_all_video_photo_photos);
        if (ConfigManager.showVideo && !ConfigManager.showImage) {
            allAlbumName = context.getString(R.string.selector_folder_video_photos);
        } else if (!ConfigManager.showVideo) {
            allAlbumName = context.getString(R.string.selector_folder_all_photos);
        }
        return allAlbumName;
    }

    /**
     * Returns the album's own mediaFileList at that index, or a new empty list when no album
     * exists yet.
     */
    public ArrayList<MediaBean> getCurrAlbumItemPhotos(int index) {
        if (album.isEmpty()) {
            return new ArrayList<>();
        }
        return album.getAlbumItem(index).mediaFileList;
    }

    public  ArrayList<MediaFolder> getAlbumItems() {
        return album.albumItems;
    }
}
