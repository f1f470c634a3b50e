/*
 * Keeps a queue of crash records in the "CrashLogUpdateTask" preferences and sends them to a
 * server in two stages. recordCrashLog stores crashId under the crash time. cacheCrashLogs later
 * copies the last megabyte of the app-configured crash log into crashDir under that time key and
 * rewrites the value as "crashId#path". uploadPendingFiles posts only records in that joined form
 * and, on HTTP 200, drops the record and the copied file. setUploadUrl starts the upload stage,
 * off the main thread when needed, so cacheCrashLogs must have run for a record to be sent.
 */
package com.welvilio.crashupload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.logging.DefaultLogger;
import com.welvilio.logging.Logger2;
import com.welvilio.storage.CrashStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * crash日志上传服务
 */
public final class CrashLogUploader {

    /**
     * Local directory for crash log files
     */
    private static final String crashDir;

    static {
        // Copies are stored here, one file per pending record, named after its crash-time key.
        crashDir = AgentUtils.getBaseDir() + File.separator + "lfr";
    }
    /**
     * Upload service url
     */
    private static String uploadUrl = "http://crash-upload.example:8080/mobileapi/uploadfile";

    /**
     * Check and upload pending crash logs file
     */
    static void flushPending() {
        // Entry point used by UploadTask on its worker thread.
        uploadPendingFiles();
    }

    /**
     * Shared logger for copy failures, a missing log file and successful uploads.
     */
    private static Logger2 logger = new DefaultLogger();

    /**
     * 记录Crash日志；
     * Record crash log to cache
     * @param logBean
     *  crash log bean
     */
    public static void recordCrashLog(final CrashLogBean logBean) {
        // 缓存到disk（SharedPrefrence）
        SharedPreferences pref = ProcessUtils.getContext().
                getSharedPreferences("CrashLogUpdateTask", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The key is the crash time as text, so a second crash with the same time overwrites the
        // first record; commit writes synchronously, so the record is on disk before this returns.
        editor.putString(String.valueOf(logBean.mCrashTime), logBean.mCrashId);
        editor.commit();
    }

    /**
     * Copy crash log section;
     * @param from 源crash日志文件
     * @param to 将截取的crash日志保存至本地
     * @param maxsize 截取crash日志大小
     */
    private static boolean copyTail(String from, String to, long maxsize) {
        // Copies at most maxsize trailing bytes of from into to, going through a "to.tmp" file
        // that CrashStorage.renameFile moves into place; returns false for empty paths, a missing
        // or empty source, or any exception.
        long startIndex = 0;
        long len = 0;
        FileOutputStream fos = null;
        RandomAccessFile ran = null;

        try {
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                return false;
            }

            if (!TextUtils.isEmpty(from)) {
                File f = new File(from);
                if (f.exists() && f.isFile()) {
                    len = f.length();
                }
            }

            if (len <= 0) {
                return false;
            }

            // Only the tail is kept: for a 3 MiB source and maxsize 1 MiB, reading starts at byte
            // 2 MiB, so the last 1 MiB is copied, while smaller files are copied whole from offset
            // 0.
            if (len > maxsize) {
                startIndex = len - maxsize;
            }

            if (startIndex < 0) {
                return false;
            }

            ran = new RandomAccessFile(from, "r");
            fos = new FileOutputStream(to + ".tmp");
            ran.seek(startIndex);
            byte[] buf = new byte[1024];
            int readLen = 0;
            while ((readLen = ran.read(buf)) > 0) {
                fos.write(buf, 0, readLen);
            }

            CrashStorage.renameFile(to + ".tmp", to);
            // Deletes the temporary file if the rename left it behind.
            File f = new File(to + ".tmp");
            if (f != null && f.isFile()) {
                if (f.exists()) {
                    f.delete();
                }
            }

            return true;
        } catch (Exception e) {
            logger.warn("SaveCrashFile Err");
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

                if (ran != null) {
                    ran.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将文件上传至服务端
     */
    private static int uploadFile(String filePath, String crashId) {
        // Sends the file as the "crashlog" part, with app hash, device id, crash id and app
        // version as form fields; returns the HTTP status, or -1 when the upload throws.
        String appVersion = AgentCore.getAppVersion();
        String tokenId = AgentCore.getNetworkManager().getDeviceId();
        String appMd5Str = AgentConfig.getInstance().getAppMd5();
        String queryParams = "appMd5=" + appMd5Str + "&" + "deviceId=" + tokenId + "&" + "crashGuid=" + crashId + "&" + "appVs=" + appVersion;

        Map<String, String> queryParamsMap = new HashMap<String, String>();
        queryParamsMap.put("appMd5", appMd5Str);
        queryParamsMap.put("deviceId", tokenId);
        queryParamsMap.put("crashGuid", crashId);
        queryParamsMap.put("appVs", appVersion);

        Map<String, File> fileList = new HashMap<String, File>();
        fileList.put("crashlog", new File(filePath));
        try {
            return MultipartUploader.upload(uploadUrl, queryParamsMap, fileList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 重新读取所有崩溃日志 并将未上传的文件以及发生的时间和文件名 写入缓存中，
     * 当调用setUploadUrl(url)时会将崩溃日志上传至服务器
     */
    public static void cacheCrashLogs() {
        //获得所有待上传文件记录
        Map<String, ?> okPathMap = ProcessUtils.getContext().
                getSharedPreferences("CrashLogUpdateTask", Activity.MODE_PRIVATE).getAll();

        // Records whose value has no "#" part yet (split gives fewer than two pieces) have not
        // been copied; their crash-time keys are collected here.
        if (!okPathMap.isEmpty()) {
            List<String> allPushedDown = new ArrayList<String>();
            Map<String, ?> logRecordMap = ProcessUtils.getContext().
                    getSharedPreferences("CrashLogUpdateTask", Activity.MODE_PRIVATE).getAll();
            for (String createTime : logRecordMap.keySet()) {
                Object idBean = logRecordMap.get(createTime);
                if (idBean
                        != null
                        && idBean instanceof String
                        && ((String) idBean).split("#").length < 2)
                    allPushedDown.add(createTime);
            }

            String[] tmp = allPushedDown.toArray(new String[allPushedDown.size()]);
            if (tmp != null && tmp.length > 0) {
                for (String key : tmp) {
                    String val = (String) okPathMap.get(key);
                    // The value is checked again so that only a bare crash id, not one already
                    // joined with a path, is copied.
                    if (val != null && !val.isEmpty() && val.trim().split("#").length < 2) {
                        File f = new File(crashDir);
                        if (!f.exists()) {
                            f.mkdir();
                        }

                        // This is the log file configured by the app; without an existing regular
                        // file nothing is copied, and the record stays pending for a later call.
                        String customerLog = AgentConfig.getInstance().getCrashLogPath();
                        boolean isCrashLog = false;
                        if(!TextUtils.isEmpty(customerLog)){
                            File cf = new File(customerLog);
                            if(cf.exists() && cf.isFile()){
                                isCrashLog = true;
                            }
                        }

                        if(!isCrashLog){
                            logger.warn("Can't find customer's crash log file!!!");
                        }else {
                            boolean isCopied = false;
                            if (!TextUtils.isEmpty(val.trim())) {
                                isCopied = copyTail(customerLog, crashDir + File.separator + key, 1024 * 1024); // 1M
                            }
                            if (isCopied) {
                                String crashLog = "";
                                // Keeps the crash id before any "#" and appends the copy path, so
                                // a value "abc" under key "1700" becomes "abc#" followed by
                                // crashDir, the separator and "1700", which uploadPendingFiles
                                // later picks up.
                                if(val.trim().split("#").length > 0){
                                    crashLog = val.trim().split("#")[0];
                                }
                                val = crashLog + "#" + (crashDir + File.separator + key);
                                SharedPreferences pref = ProcessUtils.getContext().
                                        getSharedPreferences("CrashLogUpdateTask", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString(key, val);
                                editor.commit();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets the target for later uploads and sends pending records now; on the main thread the work
     * moves to a new thread so the network calls do not block it.
     */
    public static void setUploadUrl(String url) {
        uploadUrl = url;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            new Thread(new UploadTask()).start();
        } else {
            uploadPendingFiles();
        }
    }

    private static void uploadPendingFiles() {
        //获得所有待上传文件记录
        Map<String, ?> okPathMap = ProcessUtils.getContext().
                getSharedPreferences("CrashLogUpdateTask", Activity.MODE_PRIVATE).getAll();

        if (!okPathMap.isEmpty()) {
            String crashId;
            String crashFileName;
            for (String createTime : okPathMap.keySet()) {
                Object idBean = okPathMap.get(createTime);
                // indexOf("#") > 0 requires a non-empty crash id before the separator, so records
                // not yet copied by cacheCrashLogs are skipped.
                if (idBean != null
                        && idBean instanceof String
                        && ((String) idBean).indexOf("#") > 0) {

                    crashId = ((String) idBean).split("#")[0];
                    crashFileName = ((String) idBean).split("#")[1];

                    if (!TextUtils.isEmpty(crashFileName)) {
                        int uploadResult = uploadFile(crashFileName, crashId);
                        // The copied file is named after the record's key, so the text after the
                        // last "/" is the preference key to remove.
                        int idx = crashFileName.lastIndexOf("/");
                        String fileName = crashFileName.substring(idx + 1, crashFileName.length());
                        // Any other status, or -1 from a failed request, leaves the record and the
                        // file in place for a later attempt.
                        if (uploadResult == HttpURLConnection.HTTP_OK) {
                            // 成功后删除本地缓存记录
                            SharedPreferences pref = ProcessUtils.getContext()
                                    .getSharedPreferences("CrashLogUpdateTask", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.remove(fileName);
                            editor.commit();
                            File f = new File(crashFileName);
                            if (f != null && f.isFile()) {
                                if (f.exists()) {
                                    f.delete();
                                }
                            }
                            logger.info("success to upload file to server [" + fileName + "]");
                        }
                    }
                }
            }
        }
    }
}
