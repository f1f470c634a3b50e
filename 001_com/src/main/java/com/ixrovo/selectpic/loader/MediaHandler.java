package com.ixrovo.selectpic.loader;

import android.content.Context;

import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.bean.MediaFolder;
import com.ixrovo.selectpic.util.AlbumModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups scanned media into the picker's folders: the "all" folder first, then one per directory
 * (AlbumModel applies ConfigManager's filters).
 */
public class MediaHandler {

    public static List<MediaFolder> getImageFolder(Context context, ArrayList<MediaBean> images) {
        return getFolders(context, images);
    }

    public static List<MediaFolder> getVideoFolder(Context context, ArrayList<MediaBean> videos) {
        return getFolders(context, videos);
    }

    private static List<MediaFolder> getFolders(Context context, ArrayList<MediaBean> media) {
        AlbumModel model = AlbumModel.getInstance();
        model.initAlbum(media, context);
        return new ArrayList<>(model.getAlbumItems());
    }
}
