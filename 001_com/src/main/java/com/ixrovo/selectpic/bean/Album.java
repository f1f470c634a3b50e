/*
 * Groups media folders by name, keeping a list for access by position and a map for lookup by
 * name. Adding a name through the public addAlbumItem when that name is already present does
 * nothing, so the first folder's id, path and cover are kept.
 */
package com.ixrovo.selectpic.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Album {
    public ArrayList<MediaFolder> albumItems = new ArrayList<>();

    private LinkedHashMap<String, MediaFolder> hasAlbumItems = new LinkedHashMap<>();

    private void addAlbumItem(MediaFolder mediaFolder) {
        hasAlbumItems.put(mediaFolder.folderName, mediaFolder);
        albumItems.add(mediaFolder);
    }

    public void addAlbumItem(int folderId,String folderName, String folderPath, String folderCover) {
        MediaFolder mediaFolder = hasAlbumItems.get(folderName);
        if (mediaFolder == null) {
            mediaFolder = new MediaFolder(folderId,folderName, folderPath, folderCover);
            addAlbumItem(mediaFolder);
        }
    }

    public MediaFolder getAlbumItem(String folderName){
        return hasAlbumItems.get(folderName);
    }
    public MediaFolder getAlbumItem(int position){
        return albumItems.get(position);
    }
    public boolean isEmpty(){
        return albumItems.isEmpty();
    }
    /**
     * Both collections are emptied together so later lookups by name and by position agree.
     */
    public void clear(){
        albumItems.clear();
        hasAlbumItems.clear();
    }

}
