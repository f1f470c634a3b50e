/*
 * Builds crash reports as JSON strings, stores them as files and sends them to the server through
 * the "sims.uploadCrashLog" API. makeCrashLogJsonFormat combines device details with current heap,
 * disk, network and time readings. saveCrashRequest appends that JSON to a file under the crash
 * directory, and backupCrashRequest keeps one copy in the app directory. processLogFiles makes
 * sure the crash directory exists and then queues an UploadCrashTask, which reads the saved files
 * back and calls uploadCrashLogFile for each. Every file write goes through log2file.
 */
package com.ixrovo.hm.sdk.android.logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.pedometer.coremodule.util.FilePathGenerator;
import com.ixrovo.support.logger.LogTask;
import com.ixrovo.support.util.FileUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashLogUtil {
    /**
     * Not final, so assigning it changes the directory used for saving, scanning and uploading by
     * every method here.
     */
    public static String LOG_CRASH_FILE_DIR = DirConstants.CRASH_DIR;
    public static final int TYPE_CRASH_LOG = 1;

    public static void processLogFiles(Context context) {
        if (!FileUtil.fileExists(LOG_CRASH_FILE_DIR)) {
            FileUtil.createDirectory(LOG_CRASH_FILE_DIR);
        }
        uploadCrashLog(context);
    }

    /**
     * Returns null for a null or empty path. Otherwise it returns the File and tries to create it
     * when missing. A failed creation is only printed, so the returned file may still not exist.
     */
    static File GetFileFromPath(String strPath) {
        if (TextUtils.isEmpty(strPath)) {
            return null;
        }
        File file = new File(strPath);
        boolean isExist = file.exists();
        boolean isWritable = file.canWrite();

        if (!isExist) {
            try {
                file.createNewFile();
                isWritable = file.canWrite();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void exeTask(LogTask uploadTask) {
        JKThreadPool.getInstance().execute(uploadTask);
    }

    /**
     * Passes a null callback, so no start, uploading or finish notifications are sent. The Request
     * overload below shares this name.
     */
    public static void uploadCrashLog(Context context) {
        UploadCrashTask task = new UploadCrashTask(context, LOG_CRASH_FILE_DIR, null);
        exeTask(task);
    }

    static class DevInfo {
        private static DevInfo mDevInfo = null;
        String showVersion;
        String channel;
        String phoneVersion;
        String systemVersion;
        String buildVersion;
        String isRoot;

        public static DevInfo createFrom(Context context) {
            if (mDevInfo != null) return mDevInfo;
            DevInfo info = new DevInfo();
            // versionName is read first, so a NameNotFoundException leaves every later field null;
            // the partly filled object is still returned.
            try {
                info.showVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                info.channel = ConfigReader.getChannelId();
                info.phoneVersion = Build.MANUFACTURER + " " + Build.MODEL;
                info.systemVersion = "Android " + Build.VERSION.RELEASE;
                // The API level is turned into a decimal string, for example 29 becomes "29".
                info.buildVersion = "" + Build.VERSION.SDK_INT;

                info.isRoot = LocalUtils.isRooted();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info;
        }
    }

    /**
     * Every value is stored as a string. For example, isCrashLog TYPE_CRASH_LOG (1) is stored as
     * "1".
     */
    public static String makeCrashLogJsonFormat(Context context, int isCrashLog, String strLog, String strMd5) {

        CrashLogUtil.DevInfo info = CrashLogUtil.DevInfo.createFrom(context);
        long totalMemorySize = Runtime.getRuntime().totalMemory();
        long remainSize = Runtime.getRuntime().freeMemory();
        // These figures describe the heap the runtime has reserved so far, not its maximum.
        // Example: a total of 8388608 bytes with 2097152 free gives totalMem "8192" (KB) and
        // usedMem 6291456*100/8388608 = 75.0, stored as "75"; the int cast truncates any fraction.
        long usedSize = totalMemorySize - remainSize;
        String totalMemory = Long.toString(totalMemorySize / 1024);
        String usedMemory = Integer.toString((int) ((usedSize * 100.0f / totalMemorySize)));
        String totalDisk = LocalUtils.getDiskTotal();
        String usedDisk = LocalUtils.getDiskCurrentPercent();

        String netInfo = NetworkUtil.getNetworkTypeName(context);

        Calendar cd = Calendar.getInstance();
        // The pattern has no zone field, so the time is formatted in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String gmtDate = sdf.format(cd.getTime());

        JSONObject json = new JSONObject();
        json.put("showVersion", info.showVersion);
        json.put("channel", info.channel);
        json.put("phoneVersion", info.phoneVersion);
        json.put("systemVersion", info.systemVersion);
        json.put("buildVersion", info.buildVersion);
        json.put("isCrashLog", Integer.toString(isCrashLog));
        json.put("isRoot", info.isRoot);
        json.put("logMD5", strMd5);
        json.put("netInfo", netInfo);
        json.put("totalMem", totalMemory);
        json.put("usedMem", usedMemory);
        json.put("totalDisk", totalDisk);
        json.put("usedDisk", usedDisk);
        json.put("gmtCreated", gmtDate);
        // UploadCrashTask requires this key and deletes, without uploading, any file whose JSON
        // lacks it.
        json.put("crashLog", strLog);


        return json.toJSONString();
    }

    public static String saveCrashRequest(String strJson) {
        // The generator is given the crash directory, two empty strings and a limit of 1024*1024
        // (1048576). generateFilePath is called once to write and again for the returned path.
        FilePathGenerator filePathGenerator = new FilePathGenerator.LimitSizeFilePathGenerator(LOG_CRASH_FILE_DIR, "", "", 1024 * 1024);
        log2file(filePathGenerator.generateFilePath(), strJson);
        return filePathGenerator.generateFilePath();
    }

    /**
     * Synchronized on the class, so two backups can't interleave their delete and write steps. The
     * file is deleted before writing because log2file appends, which leaves only the newest JSON
     * in it.
     */
    public static synchronized void backupCrashRequest(String strJson) {
        String dir = DirConstants.APP_DIR;
        try {
            File dirf = new File(dir);
            if (!dirf.exists()) {
                // mkdir creates only the last directory level. Any exception here ends the backup
                // silently.
                dirf.mkdir();
            }
        } catch (Exception ex) {
            return;
        }

        // The name is joined directly to APP_DIR, so APP_DIR must end with a separator for the
        // file to land inside it.
        String strFileName = dir + ".lastest_crash";
        try {
            File f = new File(strFileName);
            f.delete();
        } catch (Exception e) {
        }
        log2file(strFileName, strJson);

    }

    public static Observable<ApiResponse<BooleanResp>> uploadCrashLog(Request request) {
        // Only builds the Observable; subscribing and handling the result are left to the caller.
        return JKSyncRequest.requestApiObservable(request, BooleanResp.class);
    }

    //删除崩溃文件
    public static void removeCrashFile(String strName){
        // Null or empty names are ignored, and any exception from the delete is swallowed.
        if(!TextUtils.isEmpty(strName )){
            try {
                com.ixrovo.androidtools.FileUtil.deleteFile(new File(strName));
            }catch (Exception ex){
            }
        }
    }

    /**
     * Appends the text plus a line separator. Failures, including the null file that
     * GetFileFromPath returns for an empty name, are caught and printed, so callers can't tell
     * whether the write succeeded.
     */
    private static void log2file(String fileName, String log) {
        File file = null;
        PrintWriter output = null;

        file = GetFileFromPath(fileName);
        try {
            // The true flag opens the file in append mode, which is why repeated saves add lines
            // instead of replacing the content.
            output = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            output.println(log);
            output.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                    output = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

    }

    public static Observable<ApiResponse<BooleanResp>> uploadCrashLogFile(String paramJson) {
        Request.Builder builder = new Request.Builder();
        // The whole JSON report travels as the single crashLogParamJson parameter. UploadCrashTask
        // passes the raw file content here.
        builder.setApiName("sims.uploadCrashLog").addParam("crashLogParamJson", paramJson);
        return uploadCrashLog(builder.build());
    }

}
