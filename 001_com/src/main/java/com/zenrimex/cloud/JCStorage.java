/*
 * Defines the storage API for uploading and downloading files, with int constants for the item
 * state, direction and reason that JCStorageItem fields carry, and one process-wide instance.
 * create() builds a JCStorageImpl on the first call and returns that same object afterwards;
 * destroy() drops the reference at once and runs the instance's teardown on the client thread.
 * Callers get items back from uploadFile or downloadFile, watch them through the callback, and may
 * pass them to cancelFile.
 */
package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class JCStorage {
        
    public static final int ITEM_STATE_INIT = 0;
    public static final int ITEM_STATE_TRANSFERRING = 1;
    public static final int ITEM_STATE_OK = 2;
    public static final int ITEM_STATE_FAIL = 3;
    public static final int ITEM_STATE_CANCEL = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {}
    
    public static final int DIRECTION_UPLOAD = 0;
    public static final int DIRECTION_DOWNLOAD = 1;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemDirection {}
    
    public static final int REASON_NONE = 0;
    public static final int REASON_NOT_LOGIN = 1;
    public static final int REASON_TIMEOUT = 2;
    public static final int REASON_NETWORK = 3;
    public static final int REASON_TOOLARGE = 4;
    public static final int REASON_EXPIRE = 5;
    public static final int REASON_OTHER = 100;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageReason {}
    
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes; uploadFile rejects only files strictly larger than
     * this.
     */
    static final int MAX_FILE_SIZE = 1024 * 1024 * 100;
    /**
     * Seconds: 60 * 60 * 24 * 7 = 604,800. Only uploads pass it to the engine as expireTime.
     */
    static final int FILE_EXIPIRE = 60 * 60 * 24 * 7;   //7天
    
    /**
     * Set by create() and cleared by destroy(); while it is non-null, create() ignores its
     * arguments.
     */
    private static JCStorage sStorage;

    /**
     * 创建一个单例的存储对象。
     * @param client 客户端对象。
     * @param cb 存储回调，不能为空。
     * @return 返回一个存储对象。
     */
    public static JCStorage create(JCClient client, JCStorageCallback cb) {
        if (sStorage != null) {
            return sStorage;
        }
        sStorage = new JCStorageImpl(client, cb);
        return sStorage;
    }
    
    /**
     * 销毁单例的存储对象。
     */
    public static void destroy() {
        if (sStorage == null) {
            return;
        }
        // Teardown runs on the client thread; sStorage is cleared at once, so a create() in
        // between makes a new instance.
        final JCStorage storage = sStorage;
        sStorage = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            
            @Override
            public void run() {
                storage.destroyObj();
            }
        });
    }
    
    /**
     * Called from destroy() through a runnable posted to the client thread, after the singleton
     * reference has already been cleared.
     */
    protected abstract void destroyObj();
    
    /**
     * 上传文件。
     * @param path 待上传的文件的路径，路径必须可读。
     * @return 返回一个item对象。
     */
    public abstract JCStorageItem uploadFile(String path);
    
    /**
     * 下载文件。
     * @param uri 待下载文件的uri。
     * @param path 存放下载文件的路径，路径必须可写。
     * @return 返回一个item对象。
     */
    public abstract JCStorageItem downloadFile(String uri, String path);
    
    /**
     * 取消文件上传或下载。
     */
    public abstract boolean cancelFile(JCStorageItem item);
    
    
}
