/*
 * Keeps sync bookkeeping as int bit masks: syncType collects requested sync kinds until a sync
 * starts, syncNetType holds kinds whose results are still pending, and relatedConnect marks syncs
 * tied to a connect.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

/**
 * 包含同步数据的状态，包括类型，还有是否是伴随着connected来同步数据
 */
public class BandSyncStatus {
    // related with connect
    public boolean relatedConnect;
    // 需要同步那些数据
    public int syncType;
    // 同步状态，用于通知
    public int syncNetType;

    enum SyncDataErrorCode {
        ERROR_NONE, ERROR_BAND_TO_DB, ERROR_DB_TO_NETWORK
    }

    public void addSyncType(int sync) {
        syncType |= sync;
    }

    public void clearSyncType() {
        syncType = 0;
    }

    public void addNetType(int net_type) {
        syncNetType |= net_type;
    }

    /**
     * Clears only the given bits; for example, 3 with type 1 leaves 2.
     */
    public void removeSyncDataType(int type) {
        syncNetType &= (~type);
    }

    public void setRelatedConnect(boolean connect) {
        relatedConnect = connect && relatedConnect;
    }

    public boolean hasSyncType(int type) {
        return (type & syncNetType) != 0;
    }
}
