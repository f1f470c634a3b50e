/*
 * Represents one media-library folder: its id, name, path, cover, a check flag and an ordered list
 * of MediaBean entries that the add methods append to or insert into.
 */
package com.ixrovo.selectpic.bean;

import java.util.ArrayList;

/**
 * @desc 媒体库文件夹
 */
public class MediaFolder {
    public String folderName;
    public String folderPath;
    /* 封面路径 */
    public String folderCover;
    public ArrayList<MediaBean> mediaFileList;
    public int folderId;
    public boolean isCheck;

    /**
     * Stores the list passed in as it is and leaves folderPath null; if the list is null, both add
     * methods throw NullPointerException.
     */
    public MediaFolder(int folderId,String folderName, String folderCover, ArrayList<MediaBean> mediaFileList) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaFileList = mediaFileList;
    }


    /**
     * Starts with a new empty list, so the add methods work straight away.
     */
    public MediaFolder(int folderId,String folderName, String folderPath, String folderCover) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.folderCover = folderCover;
        mediaFileList = new ArrayList<>();
    }

    public ArrayList<MediaBean> getMediaFileList() {
        return mediaFileList;
    }

    public void setMediaFileList(ArrayList<MediaBean> mediaFileList) {
        this.mediaFileList = mediaFileList;
    }

    public void addImageItem(MediaBean mediaFileBean) {
        mediaFileList.add(mediaFileBean);
    }

    /**
     * Inserts at the index and shifts later entries up one place; an index below 0 or above the
     * current size throws IndexOutOfBoundsException.
     */
    public void addImageItem(int position, MediaBean mediaFileBean) {
        mediaFileList.add(position, mediaFileBean);
    }


}
