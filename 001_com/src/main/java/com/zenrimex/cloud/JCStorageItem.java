/*
 * Holds the state of one file transfer. JCStorageImpl fills the package-private fields, and
 * callers read them through the getters. sessId and cookie tie the item to its engine session.
 */
package com.zenrimex.cloud;

public class JCStorageItem {
    
    String fileId;
    int sessId;
    int cookie;
    String uri;
    String path;
    @JCStorage.ItemDirection int direction;
    @JCStorage.ItemState int state = JCStorage.ITEM_STATE_INIT;
    @JCStorage.StorageReason int reason;
    
    /**
     * Set only from engine progress notifications while the item is transferring.
     */
    int progress;
    
    public String getFileId() {
        return fileId;
    }
    
    public String getUri() {
        return uri;
    }
    
    public String getPath() {
        return path;
    }
    
    public @JCStorage.ItemDirection int getDirection() {
        return direction;
    }
    
    public @JCStorage.ItemState int getState() {
        return state;
    }
    
    public @JCStorage.StorageReason int getReason() {
        return reason;
    }
    
    public int getProgress() {
        return progress;
    }
    
}
