/*
 * Uploads the saved crash files from a directory scan, but only while Wi-Fi is connected. Each
 * file is read into one string and parsed as JSON. A file that fails to read, fails to parse or
 * has no "crashLog" key is deleted without being uploaded. A valid file is sent with
 * CrashLogUtil.uploadCrashLogFile and deleted only in the success consumer. A failed upload leaves
 * the file in place for a later scan.
 */
package com.ixrovo.hm.sdk.android.logger;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;

/**
 * Description: 上传崩溃日志任务
 */

public class UploadCrashTask extends UploadTask {
    private static String WIFI = "WIFI";

    public UploadCrashTask(Context context, String mLogDir, UpLoadCallback callback) {
        super(context, mLogDir, callback);
    }

    @Override
    protected void uploadFile(String[] strAryFiles) throws IOException, JSONException {

        if (strAryFiles == null) {
            return;
        }

        // Without Wi-Fi the method returns before any file is read, uploaded or deleted, so every
        // file stays for a later run.
        if( !NetworkUtil.isWifiConnected(mContext) ){
            return;
        }
        for (int i = 0; i < strAryFiles.length; i++) {
            final String crash_log_file = strAryFiles[i];
            // A null result from a read failure never reaches an upload. If parsing throws, the
            // catch below deletes the file. If it returns null, the crashLog check deletes it.
            String strLog = readLogFromFile(crash_log_file);

            JSONObject json = null;
            try {
                json = JSONObject.parseObject(strLog);
            } catch (Exception ex) {
                File file = new File(crash_log_file);
                if (file != null && file.exists()) {
                    file.delete();
                }
                continue;
            }

            boolean checkCrashLog = ( json != null && json.containsKey("crashLog"));

            if(!checkCrashLog){
                File file = new File(crash_log_file);
                if (file != null && file.exists()) {
                    file.delete();
                }
                continue;
            }

            // The loop subscribes and moves straight on without waiting for the response.
            // crash_log_file is final so the success callback can delete the right file. The error
            // consumer is empty, so a failed upload keeps its file.
            CrashLogUtil.uploadCrashLogFile(strLog)
                    .compose(RxApiResponseHelper.handleResponse())
                    .compose(RxSchedulersHelper.applySchedulers())
                    .subscribe(new Consumer<BooleanResp>() {
                        @Override
                        public void accept(BooleanResp booleanResp) throws Exception {
                            File file = new File(crash_log_file);
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }


    /**
     * Joins lines with no separator. For example, the lines {"a": and 1} become {"a":1}. Any
     * exception while opening or reading returns null instead of partial text.
     */
    private static String readLogFromFile(String fname) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fname));
            String line = "";

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
