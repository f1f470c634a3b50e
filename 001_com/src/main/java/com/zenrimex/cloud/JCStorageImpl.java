/*
 * Carries out the storage API on the engine: each upload, download or cancel becomes a
 * JCParam.FileDeal passed to MtcEngine.dealFile. Started transfers are kept in a map keyed by the
 * engine cookie, and onNotify looks items up by that cookie to apply progress, success or failure.
 * Every state change is posted to the client thread and handed to the registered callbacks. The
 * constructor registers this object with the client and the engine, and destroyObj undoes both
 * registrations.
 */
package com.zenrimex.cloud;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class JCStorageImpl extends JCStorage implements JCClientCallback, MtcEngine.MtcNotifyListener {

    static final String TAG = "JCStorageImpl";
    
    private JCClient mClient;
    /**
     * Only the constructor adds to this list; destroyObj empties it.
     */
    private List<JCStorageCallback> mCallbacks = new ArrayList<JCStorageCallback>();
    
    /**
     * Holds only transfers the engine accepted; an entry leaves on a final success or failure
     * notification, or when cancelFile finds the item already finished.
     */
    private SparseArray<JCStorageItem> mItems = new SparseArray<JCStorageItem>();
    
    JCStorageImpl(JCClient client, JCStorageCallback cb) {
        // The callback is the only way results reach the caller, so construction fails without
        // one.
        if (cb == null) {
            throw new RuntimeException("JCStorage callback cannot be null!");
        }
        this.mCallbacks.add(cb);
        this.mClient = client;
        mClient.addCallback(this);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }
    
    @Override
    protected void destroyObj() {
        this.mCallbacks.clear();
        mClient.removeCallback(this);
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        this.mClient = null;
    }

    @Override
    public JCStorageItem uploadFile(String path) {
        
        // 3: 已登录
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "uploadFile not login");
            return null;
        }
        
        if (!JCUtils.isFileExist(path)) {
            JCLog.error(TAG, "uploadFile 文件不存在");
            return null;
        }
        
        // Checked before any engine call, so an oversized file produces no item and no callback,
        // only null.
        if (JCUtils.getFileSize(path) > MAX_FILE_SIZE) {
            JCLog.error(TAG, "uploadFile 文件大小超过限制");
            return null;
        }

        JCStorageItem storageItem = new JCStorageItem();
        // A local id made here, separate from the engine's sessId and cookie.
        storageItem.fileId = UUID.randomUUID().toString();
        storageItem.direction = DIRECTION_UPLOAD;
        storageItem.path = path;
        
        JCParam.FileDeal fileDeal = new JCParam.FileDeal();
        fileDeal.type = 0;   // 上传
        fileDeal.path = path;
        fileDeal.expireTime = FILE_EXIPIRE;
        // On success, longValue narrowed to int becomes the sessId that cancelFile sends back, and
        // the cookie becomes the key that later notifications are matched by.
        JCResult result = MtcEngine.getInstance().dealFile(fileDeal);
        if (result.succ) {
            JCLog.info(TAG, "uploadFile");
            storageItem.state = ITEM_STATE_TRANSFERRING;
            storageItem.sessId = (int)result.longValue;
            storageItem.cookie = result.cookie;
            mItems.put(result.cookie, storageItem);
        } else {
            // A rejected transfer is not stored in mItems, but it is still reported and returned
            // with state FAIL; reason stays at its default of 0, REASON_NONE.
            storageItem.state = ITEM_STATE_FAIL;
        }

        // The update is posted, so callbacks see it only after this method has returned the item.
        notifyFileUpdate(storageItem);
        return storageItem;
    }

    @Override
    public JCStorageItem downloadFile(String uri, String path) {
        
        // 3: 已登录
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "uploadFile not login");
            return null;
        }
        
        JCStorageItem storageItem = new JCStorageItem();
        storageItem.fileId = UUID.randomUUID().toString();
        storageItem.direction = DIRECTION_DOWNLOAD;
        storageItem.uri = uri;
        storageItem.path = path;
        // Unlike an upload, a download skips the existence and size checks and sends no expire
        // time.
        JCParam.FileDeal fileDeal = new JCParam.FileDeal();
        fileDeal.type = 1;   // 下载
        fileDeal.uri = uri;
        fileDeal.path = path;
        JCResult result = MtcEngine.getInstance().dealFile(fileDeal);
        if (result.succ) {
            JCLog.info(TAG, "downloadFile");
            storageItem.state = ITEM_STATE_TRANSFERRING;
            storageItem.sessId = (int)result.longValue;
            storageItem.cookie = result.cookie;
            mItems.put(result.cookie, storageItem);
        } else {
            storageItem.state = ITEM_STATE_FAIL;
        }

        notifyFileUpdate(storageItem);
        return storageItem;
    }

    @Override
    public boolean cancelFile(JCStorageItem item) {
        // Only INIT or TRANSFERRING items can be cancelled; OK, FAIL and CANCEL take the else
        // branch.
        if (item.state <= ITEM_STATE_TRANSFERRING) {
            JCParam.FileDeal fileDeal = new JCParam.FileDeal();
            fileDeal.type = 2;   // 取消
            fileDeal.sessId = item.sessId;
            // Returns true only when the engine accepts the cancel; an engine refusal leaves the
            // state unchanged.
            JCResult result = MtcEngine.getInstance().dealFile(fileDeal);
            if (result.succ) {
                JCLog.info(TAG, "文件取消成功");

                item.state = ITEM_STATE_CANCEL;
                notifyFileUpdate(item);
                return true;

            } else {
                JCLog.info(TAG, "文件取消失败");
            }
        } else {
            JCLog.error(TAG, "文件无法取消");
            // The item is dropped from the map, and the method still returns false.
            removeFileItem(item.cookie);
        }
        return false;
    }
    
    @Override
    public void onClientStateChange(int oldState, int newState) {
        
    }

    @Override
    public void onLogin(boolean login, int reason) {
        
    }

    @Override
    public void onLogout(int reason) {
        
    }

    @Override
    public void onNotify(JCNotify notify) {
        // 4: 存储相关通知
        if (notify.type == 4) {
            // 2、4: 传输成功
            if (notify.storageNotify.type == 2 ||
                    notify.storageNotify.type == 4){
                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_OK;
                    // Only type 2 carries a sendOk uri; for type 4 the item keeps the uri it was
                    // given.
                    if (notify.storageNotify.type == 2) {
                        item.uri  = notify.storageNotify.sendOk.uri;
                    }
                    notifyFileUpdate(item);
                    // Removing the item after posting is harmless, because the posted runnable
                    // holds its own reference to the item.
                    removeFileItem(notify.cookie);
                }
        
            // 3、5: 传输失败
            } else if (notify.storageNotify.type == 3 ||
                    notify.storageNotify.type == 5) {
                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_FAIL;
                    notifyFileUpdate(item);
                    removeFileItem(notify.cookie);
                }
        
            // 1: 传输进度
            } else if (notify.storageNotify.type == 1) { 
                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_TRANSFERRING;
                    // Progress updates keep the item in the map, so later final notifications can
                    // still find it.
                    item.progress = notify.storageNotify.storageProgress.progress;
                    notifyFileUpdate(item);
                }
            }
        }
    }
    
    /**
     * The runnable reads mCallbacks when it runs on the client thread, not when it is posted.
     * Callbacks receive the same item object each time, not a snapshot.
     */
    private void notifyFileUpdate(final JCStorageItem item) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            
            @Override
            public void run() {
                JCLog.info(TAG, "文件状态更新");
                for (JCStorageCallback cb : mCallbacks) {
                    cb.onFileUpdate(item);
                }
            }
        });
    }
    
    /**
     * Returns null and logs when the cookie is not in the map, for example after the item was
     * already finished or was never accepted.
     */
    private JCStorageItem getStorageItem(int cookie) {
        JCStorageItem item = mItems.get(cookie);
        if (item == null) {
            JCLog.error(TAG, "未找到该文件传输");
        }
        return item;
    }
    
    private void removeFileItem(int cookie) {
        mItems.remove(cookie);
    }

    
}
