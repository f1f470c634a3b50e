package com.ixrovo.selectpic.config;

import com.ixrovo.selectpic.bean.ItemType;
import com.ixrovo.selectpic.bean.MediaBean;

import java.util.ArrayList;

/**
 * The picker's current selection, in the order the items were picked. Like ConfigManager it is
 * process-wide and lives until clear().
 */
public class Result {
    public static ArrayList<MediaBean> mediaBeans = new ArrayList<>();

    /**
     * 0 when the item was added; ItemType.ITEM_TYPE_IMAGE or ITEM_TYPE_VIDEO when the picture or
     * video count (ConfigManager.pictureCount / videoCount, -1 for no limit) is already reached.
     */
    public static int addMediaBean(MediaBean bean) {
        boolean isVideo = bean.assetType == 1;
        if (isVideo && ConfigManager.videoCount != -1 && count(1) >= ConfigManager.videoCount) {
            return ItemType.ITEM_TYPE_VIDEO;
        }
        if (!isVideo && ConfigManager.pictureCount != -1 && count(0) >= ConfigManager.pictureCount) {
            return ItemType.ITEM_TYPE_IMAGE;
        }
        bean.selected = true;
        mediaBeans.add(bean);
        return 0;
    }

    public static void removeMediaBean(MediaBean bean) {
        bean.selected = false;
        mediaBeans.remove(bean);
    }

    public static void removeMediaBean(int index) {
        removeMediaBean(mediaBeans.get(index));
    }

    public static int count() {
        return mediaBeans.size();
    }

    private static int count(int assetType) {
        int n = 0;
        for (MediaBean bean : mediaBeans) {
            if (bean.assetType == assetType) {
                n++;
            }
        }
        return n;
    }

    public static boolean isEmpty() {
        return mediaBeans.isEmpty();
    }

    public static String getMediaPath(int index) {
        return mediaBeans.get(index).path;
    }

    /**
     * The item's 1-based place in the selection, "0" when it is not selected.
     */
    public static String getSelectorNumber(MediaBean bean) {
        return String.valueOf(mediaBeans.indexOf(bean) + 1);
    }

    public static void clear() {
        for (MediaBean bean : mediaBeans) {
            bean.selected = false;
        }
        mediaBeans.clear();
    }
}
