/*
 * Stores user-reported crashes in a private SharedPreferences file, keyed by a random UUID crash
 * id, and reads them back for upload. saveCrash builds a DefinedCrashLogBean with device state,
 * optional logcat, app version and activity trail. persistCrash stores it as Base64 text of the
 * encoded, serialized bean, followed by a separator and the save time in milliseconds, and then
 * records the crash with the uploader. loadCrashRecords splits each stored value back into data
 * and save time. Ids already handed out for upload wait in a pending queue; flushPendingCrashes
 * deletes each one from storage and empties the queue.
 */
package com.welvilio.userdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.common.ActivityTracker;
import com.welvilio.common.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.crashupload.CrashLogUploader;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

final class CrashStore extends StoreBase {
    /**
     * Ids of crashes already returned for upload. Enqueue and flush both lock on this queue.
     */
    private final Queue<String> pendingCrashIds = new ConcurrentLinkedQueue<>();
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private Logger2 logger = LoggerFactory.getLogger();

    private CrashStore() {
        Context context = ProcessUtils.getContext();
        // Mode 0 opens the preferences file as private to the app.
        this.prefs = context.getSharedPreferences("WelvilioUserCrashStore", 0);
        this.prefsEditor = this.prefs.edit();
    }

    CrashStore(byte b) {
        this();
    }

    final void enqueueCrashId(String crashId) {
        // Locking the queue keeps an id from being added while flushPendingCrashes is iterating.
        synchronized (this.pendingCrashIds) {
            this.pendingCrashIds.offer(crashId);
        }
    }

    final Queue<String> getPendingCrashIds() {
        return this.pendingCrashIds;
    }

    public final void flushPendingCrashes() {
        // Each id is removed from storage before it is dropped from the queue. The queue lock
        // stays held, so enqueues wait until the flush ends.
        synchronized (this.pendingCrashIds) {
            Iterator<String> it = this.pendingCrashIds.iterator();
            while (it.hasNext()) {
                removeCrash(it.next());
                it.remove();
            }
        }
    }

    final boolean saveCrash(String errorName, String causedBy, String errorDump) {
        DefinedCrashLogBean definedCrashLogBean = null;
        // The cause gets a prefix and also becomes the first line of the dump.
        causedBy = "Caused by: " + causedBy;
        errorDump = causedBy + "\r\n" + errorDump;
        String token = AgentCore.getToken();
        // Without a token or a network manager, no bean is built, and persistCrash then returns
        // false.
        if (!(token == null || AgentCore.getNetworkManager() == null)) {
            definedCrashLogBean = new DefinedCrashLogBean();
            // Crash time is in microseconds: milliseconds times 1000.
            definedCrashLogBean.mCrashTime = System.currentTimeMillis() * 1000;
            definedCrashLogBean.mCausedBy = causedBy;
            definedCrashLogBean.mErrorName = errorName;
            definedCrashLogBean.mErrorDump = errorDump;
            definedCrashLogBean.mCrashId = UUID.randomUUID().toString();
            definedCrashLogBean.mDeviceStateInfo = AgentCore.getNetworkManager().getDeviceStateInfo();
            // Logcat is read only when logcat capture is enabled in config.
            if (AgentConfig.getInstance().isLogcatEnabled()) {
                definedCrashLogBean.mLogcatInfo = AgentUtils.readLogcat(1000);
            }
            definedCrashLogBean.mLastAppVersion = AgentCore.getAppVersion();
            definedCrashLogBean.mCrashTrail = ActivityTracker.getTrail(AgentConfig.currentTimeUs());
            this.logger.debug("DefinedCrashLogBean " + definedCrashLogBean);
        }
        return persistCrash(definedCrashLogBean);
    }

    private boolean persistCrash(DefinedCrashLogBean definedCrashLogBean) {
        // Locks the store, so writes and removals on the shared editor do not interleave.
        synchronized (this) {
            if (definedCrashLogBean != null) {
                try {
                    // Stored value layout: Base64(encode(serialize(bean))) + SEPARATOR + save time
                    // in ms. loadCrashRecords depends on this two-part layout.
                    this.prefsEditor.putString(definedCrashLogBean.mCrashId, Base64.encodeToString(CrashStorage.encode(AgentUtils.serialize(definedCrashLogBean)), 0) + AgentUtils.SEPARATOR + System.currentTimeMillis());
                    this.prefsEditor.commit();
                    this.logger.debug("save user crash key : " + definedCrashLogBean.mCrashId);
                    this.logger.debug("Save user crash success.");
                    // Only the crash time and id go to the uploader. The uploader then caches its
                    // logs and gets the upload URL from config.
                    CrashLogBean crashLogBean = new CrashLogBean();
                    crashLogBean.mCrashTime = definedCrashLogBean.mCrashTime;
                    crashLogBean.mCrashId = definedCrashLogBean.mCrashId;
                    CrashLogUploader.recordCrashLog(crashLogBean);
                    CrashLogUploader.cacheCrashLogs();
                    CrashLogUploader.setUploadUrl(AgentConfig.getInstance().getCrashUploadUrl());
                    return true;
                } catch (Exception ex) {
                    // Any failure is logged, and the method falls through to return false.
                    this.logger.error("BRSDK-UCS", ex);
                }
            }
            return false;
        }
    }

    final List<CrashRecord> loadCrashRecords() {
        List<CrashRecord> result = new ArrayList<>();
        Map<String, ?> all = this.prefs.getAll();
        for (String key : all.keySet()) {
            Object obj = all.get(key);
            try {
                if (obj instanceof String) {
                    // kv[0] holds the Base64 data and kv[1] the save time. A value with no
                    // separator or a non-numeric time throws, and that entry is skipped with an
                    // error log. Non-string values are skipped silently.
                    String[] kv = ((String) obj).split(AgentUtils.SEPARATOR);
                    long savedTime = Long.parseLong(kv[1]);
                    result.add(new CrashRecord(this, key, Base64.decode(kv[0], 0), savedTime));
                }
            } catch (Exception e) {
                this.logger.error("Exception encountered while deserializing crash", e);
            }
        }
        return result;
    }

    public final void removeCrash(String uuid) {
        synchronized (this) {
            this.prefsEditor.remove(uuid);
            this.prefsEditor.commit();
            this.logger.debug("remove user crash key : " + uuid);
        }
    }
}
