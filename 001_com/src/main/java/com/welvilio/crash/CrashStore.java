/*
 * Persists crash logs in app SharedPreferences and reloads them for upload, through a lazily
 * created singleton. saveCrash and saveNativeCrash first build a key from string hash codes and
 * check a second preferences file of last-save times, skipping a crash seen within the last five
 * minutes. Accepted logs are stored as Base64 of serialized JSON plus a separator and a timestamp.
 * loadCrashes reads every entry back into CrashRecords and deletes those older than the configured
 * keep time, while clearAll empties the crash file; saveCrash, the expired-entry removal and
 * clearAll synchronize on the instance.
 */
package com.welvilio.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Base64;

import com.welvilio.agent.android.comm.data.ANRLogBean;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.storage.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.crashupload.CrashLogUploader;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于保存崩溃记录的容器
 * 
 */
public final class CrashStore {

    /** sigleton crash store */
    private static CrashStore instance;

    private static String TAG="BRSDK-CS";

    /** context of the app */
    private Context context;

    /** pre-defined sharedpreferences of the crashes */
    private String crashPrefsName;
    /**
     * Preferences file that maps dedupe keys to the time they were last saved; clearAll does not
     * touch it.
     */
    private String crashedPrefsName;

    /** crash keep time in seconds */
    private int keepTimeSeconds;

    /**
     * The bean taken by the latest saveCrash call, kept even when that call then filters it out,
     * and null when the record had no bean.
     */
    private CrashLogBean lastBean;

    private Logger2 logger;

    /**
     * 构造容器
     */
    private CrashStore() {
        logger = LoggerFactory.getLogger();
        crashPrefsName = "WelvilioCrashStore";
        crashedPrefsName= "WelvilioCrashedStore";
        context = ProcessUtils.getContext();
        // Read once here, so later changes to the stored keep time are not seen by this instance.
        keepTimeSeconds = CrashStorage.getInt(ProcessUtils.getContext(), "CrashKeepTime", "crashKeepTime");
    }

    /**
     * 获取容器
     * 
     * @return
     */
    public static CrashStore getInstance() {
        // Created on the first call and reused afterwards, so the context and keep time are fixed
        // from that moment.
        if (instance == null) {
            instance = new CrashStore();
        }
        return instance;
    }

    public final CrashLogBean getLastBean() {
        return lastBean;
    }

    public final void clearLastBean() {
        lastBean = null;
    }

    private static int hashOf(String s) {
        // Null or empty strings count as 0, which the key builders below treat as a missing field.
        if (AgentUtils.isEmpty(s)) {
            return 0;
        }

        return s.hashCode();
    }

    /**
     * 保存崩溃记录
     * 
     * @param crash
     * @return
     */
    final boolean saveCrash(CrashRecord crash) {
        // The whole save runs under the instance lock, shared with the expired-entry removal in
        // loadCrashes and with clearAll.
        synchronized (this) {
            // takeBean empties the record, so saving the same record a second time returns false
            // here.
            CrashLogBean bean = crash.takeBean();
            lastBean = bean;
            if (bean == null) {
                return false;
            }

            String last_key = null;
            boolean needSave=false;
            try {
                if (bean != null) {
                    StringBuilder builder = new StringBuilder();
                    int casuedby_value = hashOf(bean.mCausedBy);
                    int errorname_value = hashOf(bean.mErrorName);
                    int errordump_value = hashOf(bean.mErrorDump);

                    // Example: hashes 7, 0 and 3 sum to 10, so the key is "73", and a field with
                    // hash 0 adds nothing; only when the three sum to 0 is the ANR data tried
                    // instead.
                    if (casuedby_value + errorname_value + errordump_value != 0) {
                        if (casuedby_value != 0) {
                            builder.append(casuedby_value);
                        }
                        if (errorname_value != 0) {
                            builder.append(errorname_value);
                        }
                        if (errordump_value != 0) {
                            builder.append(errordump_value);
                        }
                        last_key = builder.toString();
                    } else {
                        if (bean.mAnrLog != null) {
                            ANRLogBean anrLog = bean.mAnrLog;

                            int anr_causedby_value = hashOf(anrLog.mCausedBy);
                            int anr_thread_value = hashOf(anrLog.mAnrThread);
                            int anr_trace_value = hashOf(anrLog.mAnrTrace);
                            int anr_msg_value = hashOf(anrLog.mAnrMessage);
                            int anr_type_value = hashOf(anrLog.mAnrType);
                            int anr_part_value = hashOf(anrLog.mAnrPart);

                            // If the six ANR hashes also sum to 0, last_key stays null and the
                            // crash is not saved.
                            if (anr_causedby_value + anr_thread_value + anr_trace_value + anr_msg_value
                                    + anr_type_value + anr_part_value != 0) {
                                if (anr_causedby_value != 0) {
                                    builder.append(anr_causedby_value);
                                }
                                if (anr_thread_value != 0) {
                                    builder.append(anr_thread_value);
                                }
                                if (anr_trace_value != 0) {
                                    builder.append(anr_trace_value);
                                }
                                if (anr_msg_value != 0) {
                                    builder.append(anr_msg_value);
                                }
                                if (anr_type_value != 0) {
                                    builder.append(anr_type_value);
                                }
                                if (anr_part_value != 0) {
                                    builder.append(anr_part_value);
                                }
                                last_key = builder.toString();
                            }
                        }
                    }
                }

                // do not save the same crash again within 5 minutes
                String key = last_key;
                if (key != null) {
                    SharedPreferences prefs =context.getSharedPreferences(crashedPrefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // An unseen key reads as 0, so a first occurrence passes the check as long as
                    // uptime is at least five minutes.
                    long time = prefs.getLong(key, 0);
                    long currentTime = SystemClock.uptimeMillis();
                    // Compares uptime values; example: a stored 1,000,000 against a current
                    // 1,200,000 gives 200,000 ms, which is under 300,000, so the crash is skipped.
                    if (currentTime - time >= 1000 * 60 * 5) {
                        editor.putLong(key, currentTime);
                        editor.commit();
                        needSave=true;
                        
                    } else {
                        if (AgentConfig.getInstance().debugEnabled.get()) {
                            logger.error( "no need save the crash because it has the same crash in 5 minutes" );
                        }
                    }
                } 

                if (!needSave) {
                    if (AgentConfig.getInstance().debugEnabled.get()) {
                        logger.error( "no need save crash in crashstore!" );
                    }
                    return false;
                }
                
                // Only crashes that pass the dedupe check reach the uploader, and they do so
                // before being written to preferences.
                CrashLogUploader.recordCrashLog(bean);
                SharedPreferences prefs = context.getSharedPreferences(crashPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // The stored value is Base64 of the serialized JSON, then SEPARATOR, then
                // crashTime, keyed by the record's uuid; loadCrashes splits on SEPARATOR and reads
                // index 1 as the time.
                String str = Base64.encodeToString(CrashStorage.serialize(AgentUtils.toJson(bean)), Base64.DEFAULT);
                editor.putString(crash.getUuid().toString(), str + AgentUtils.SEPARATOR + crash.crashTime);

                editor.commit();

                if (AgentConfig.getInstance().debugEnabled.get()) {
                    logger.info("save crash key : " + crash.getUuid().toString());
                    logger.info("Save crash success.");
                }
            } catch (Exception e) {
                logger.error("save crash exception", e);
                return false;
            }
        }
        return true;
    }

    /**
     * 保存Native Crash记录
     * 
     * @param nativeInfo
     * @return
     */
    public final boolean saveNativeCrash(Map<String, Object> nativeInfo) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(crashedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            StringBuffer sb = new StringBuffer();
            // The key joins the hash codes of the ed, en and av values; a missing entry, or an ed
            // or en that is not a String, throws, and the catch turns that into false.
            String data_hash_key = sb.append(((String) nativeInfo.get("ed")).hashCode())
                    .append(((String) nativeInfo.get("en")).hashCode()).append(nativeInfo.get("av").hashCode()).toString();
            
            // do not save the same crash again within 5 minutes
            boolean needSave=false;
            long time = prefs.getLong(data_hash_key, 0);
            // Unlike saveCrash, this check uses wall-clock time and a strict greater-than, with
            // the same five-minute window and the same timestamps file.
            if (System.currentTimeMillis() - time > 1000 * 60 * 5) {
                ed.putLong(data_hash_key, System.currentTimeMillis());
                ed.commit();
                needSave=true;
            }else if (AgentConfig.getInstance().debugEnabled.get()) {
                logger.info("filter native crash");
            }
            
            if (!needSave) {
                return false;
            }
            

            SharedPreferences shared = context.getSharedPreferences(crashPrefsName, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = shared.edit();

            String str = Base64.encodeToString(CrashStorage.serialize(AgentUtils.toJson(nativeInfo)), Base64.DEFAULT);

            // Stored under the cg value, in the same file as Java crashes, with the current
            // wall-clock time after the separator.
            editor.putString((String) nativeInfo.get("cg"), str + AgentUtils.SEPARATOR + System.currentTimeMillis());
            editor.commit();
            if (AgentConfig.getInstance().debugEnabled.get()) {
                logger.info("save crash key : " + (String) nativeInfo.get("cg"));
                logger.info( "Save crash success." );
            }
        } catch (Exception e) {
            logger.error(TAG, e );
            return false;
        }
        return true;
    }


    /**
     * 获取Crash记录，超过保存期限的会被清除
     * 
     * @return
     */
    public final List<CrashRecord> loadCrashes() {
        SharedPreferences prefs = context.getSharedPreferences(crashPrefsName, Context.MODE_PRIVATE);
        List<CrashRecord> list = new ArrayList<CrashRecord>();
        Map<String, ?> saveObjects = prefs.getAll();

        // Every entry in the crash file is read, native and Java alike; non-String values are
        // ignored.
        for (String uuid : saveObjects.keySet()) {
            Object saveObject = saveObjects.get(uuid);

            if (saveObject != null && saveObject instanceof String) {
                try {
                    String[] datas = ((String) saveObject).split(AgentUtils.SEPARATOR);
                    // A value without SEPARATOR has no index 1 and throws; the catch below logs it
                    // and moves on, leaving the entry stored.
                    long crashtime = Long.parseLong(datas[1]);
                    byte[] data = Base64.decode(datas[0], Base64.DEFAULT);
                    // Age in whole seconds against keepTimeSeconds; example: a keep time of 86400
                    // and an entry stored 100,000,000 ms ago gives 100,000 s, so it is expired and
                    // removed.
                    boolean expired = ((System.currentTimeMillis() - Long.parseLong(datas[1])) / 1000 >= keepTimeSeconds);
                    if (!expired) {
                        String dd = CrashStorage.deserialize(data);
                        CrashRecord crash = new CrashRecord();
                        // The new record gets the current session start time from its constructor;
                        // only the bean, crashTime and uuid are restored from storage.
                        crash.setBean((CrashLogBean) AgentUtils.fromJson(dd, CrashLogBean.class));
                        crash.crashTime=crashtime;
                        // The storage key must parse as a UUID; otherwise fromString throws and
                        // the catch skips the entry.
                        crash.setUuid(uuid);
                        list.add(crash);
                    } else {
                        // Removal takes the instance lock so it does not interleave with saveCrash
                        // or clearAll writing the same file.
                        synchronized (this) {
                            SharedPreferences shared = context.getSharedPreferences(crashPrefsName, Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = shared.edit();

                            editor.remove(uuid);
                            
                            editor.commit();
                        }
                    }
                } catch (Throwable e) {
                    logger.error("Exception encountered while deserializing crash", e );
                }
            }
        }
        return list;
    }


    /**
     * 清除所有记录
     */
    public final void clearAll() {
        // Empties only the crash file; the dedupe timestamps remain, so a repeated crash may still
        // be filtered afterwards.
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(crashPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }

    }
}
