/*
 * Wraps the Logan logging library. init configures Logan once with a log folder, a cache path and
 * a 16-byte key and IV; pickup or pickupFile then pass an id array to Logan.s along with a
 * JKLoganRunnable, which receives the log file to send. In record mode the runnable decrypts the
 * file with the same key and IV, rewraps each JSON record with its creation time, and uploads the
 * records in batches capped by the configured maximum length. Each batch is wrapped in an envelope
 * with app, user and device fields, then compressed, Base64 and URL encoded, saved to a temporary
 * file and posted through JKLogHelper. The temporary file is removed only after a 200 reply.
 */
package com.ixrovo.android.base.monitor;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.OnLoganProtocolStatus;
import com.dianping.logan.SendLogRunnable;
import com.ixrovo.android.base.monitor.logan.LoganParser;
import com.ixrovo.android.base.utility.ZipHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class JKLogan {
    private static final String TAG = "JKLogan";
    /**
     * Holds the runnable from the most recent pickup or pickupFile call; each call replaces it.
     */
    private JKLoganRunnable mSendLogRunnable;

    /**
     * Set once init receives a non-empty path and a non-null context. Every pickup call is ignored
     * until then, and later init calls return immediately.
     */
    private boolean init = false;

    static final String APM_FOLDERV1 = "apmlog_v1";

    /**
     * These key and IV bytes are used both to encrypt logs in init and to decrypt them in
     * doSendFileByAction, so both uses must stay equal for parsing to recover the records.
     */
    public static final String KEY16 = "YOUR_16BYTE_KEY_";
    public static final String IV16 = "YOUR_16BYTE_IV__";

    public JKLogan() {}

    public void init(Context context, String logPath) {

        if (TextUtils.isEmpty(logPath) || init) {
            return;
        }

        if (context == null) {
            return;
        }

        // The flag is set before Logan.init runs, so an exception inside Logan.init still blocks
        // any further init call.
        init = true;

        Context ctx = context.getApplicationContext();
        // Logs go into the apmlog_v1 subfolder of logPath, with the app's private files directory
        // as the cache. The values 10 and 7 are passed to setMaxFile and setDay as they are.
        final LoganConfig config = new LoganConfig.Builder()
                .setCachePath(ctx.getFilesDir().getAbsolutePath())
                .setPath(logPath + File.separator + APM_FOLDERV1)
                .setEncryptKey16(KEY16.getBytes())
                .setEncryptIV16(IV16.getBytes())
                .setMaxFile(10)
                .setDay(7)
                .build();
        Logan.setDebug(true);
        // The status listener only logs each Logan command together with its status code.
        Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
            @Override
            public void loganProtocolStatus(String cmd, int statusCode) {
                Log.d(TAG, "clogan > cmd : " + cmd + " | code : " + statusCode);
            }
        });
        Logan.init(config);
    }

    /**
     * 上传日志记录信息
     *
     * @param localIds
     *         需要补报的日志任务ID数组
     * @param type
     *         日志上传类型
     */
    public void pickup(String[] localIds, int type) {
        if (!init) {
            return;
        }

        if (localIds == null || localIds.length == 0) {
            return;
        }

        // Each call creates a new runnable that carries this call's type. Record mode is the
        // default, so the file is parsed and filtered by level before upload.
        mSendLogRunnable = new JKLoganRunnable();
        mSendLogRunnable.setLogType(type);

        Logan.s(localIds, mSendLogRunnable);
    }


    /**
     * 上传日志文件
     *
     * @param localIds
     *         需要补报的日志任务ID数组
     * @param type
     *         日志上传类型
     */
    public void pickupFile(String[] localIds, int type) {
        if (!init) {
            return;
        }

        if (localIds == null || localIds.length == 0) {
            return;
        }

        mSendLogRunnable = new JKLoganRunnable();
        mSendLogRunnable.setLogType(type);
        // File mode hands the file to JKApmAgentImpl.doSendFileByAction instead of the runnable's
        // own record parser.
        mSendLogRunnable.fileMode(true);

        Logan.s(localIds, mSendLogRunnable);
    }

    /**
     * Writes data to <path>/apmlog_v4/<current millis>.log and returns that path. It returns an
     * empty string when path or data is empty or when any step throws, and callers treat that as
     * no file written.
     */
    private static String saveOfflineLog(String path, String data) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String uploadFolder = path + File.separatorChar + "apmlog_v4";

        try {
            File flist = new File(uploadFolder);
            if (!flist.exists()) {
                // mkdir creates only the last folder level, so path itself must already exist for
                // the write to succeed.
                flist.mkdir();
            }
        } catch (Exception ex) {
            return "";
        }

        // Example: path /a at time 1000 gives /a/apmlog_v4/1000.log, and a file already at that
        // name is deleted first.
        path = uploadFolder + File.separatorChar + System.currentTimeMillis() + ".log";
        try {
            File fc = new File(path);
            if (fc.exists()) {
                fc.delete();
            }
        } catch (Exception e) {
            return "";
        }

        // getBytes uses the platform default charset; in the shown call the data is URL-encoded
        // ASCII, so bytes and characters match one to one.
        byte[] bytes = data.getBytes();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(bytes);
            fos.close();

            return path;
        } catch (Exception ex2) {
            return "";
        }
    }

    /**
     * Callback passed to Logan.s; logType and the file-mode flag must be set before Logan calls
     * sendLog.
     */
    static class JKLoganRunnable extends SendLogRunnable {

        private static final String TAG = "JkLoganRunnable";
        /**
         * After a successful send, files whose name contains this tail are deleted; all other
         * files are kept.
         */
        private static final String FILE_TAIL = ".copy";
        /**
         * Each valid record line contains this prefix, and any text before it on the line is
         * dropped.
         */
        private static final String KEY_LOGAN_HEAD = "{\"c\":";

        /**
         * A value of 0 uploads every record; a positive value keeps only records whose f level is
         * at least this value (record mode only).
         */
        private int logType = 0;
        private boolean isPickupFile = false;

        @Override
        public void sendLog(File file) {
            // uptimeMillis is monotonic, so changes to the wall clock do not skew the logged
            // duration.
            long millis = SystemClock.uptimeMillis();

            boolean sent = false;
            if (isPickupFile) {
                sent = JKApmAgentImpl.getInstance().doSendFileByAction(file, logType);
            } else {
                sent = doSendFileByAction(file, logType);
            }

            millis = SystemClock.uptimeMillis() - millis;
            Log.i(TAG, "upload elapse " + millis + "ms");

            // finish() runs whether or not the send succeeded, and before any file is deleted.
            finish();
            if (!sent) {
                return;
            }

            String filename = file.getName();
            if (filename.contains(FILE_TAIL)) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
        }

        public void setLogType(int logType) {
            this.logType = logType;
        }

        public void fileMode(boolean fileMode) {
            isPickupFile = fileMode;
        }

        /**
         * Decrypts uploadFile with LoganParser, turns each line into a wrapped record, uploads
         * batches once their summed line length reaches the configured maximum, and then sends
         * what remains. isSuccess starts true and each upload result is OR-ed into it; a missing
         * file also yields true.
         */
        private boolean doSendFileByAction(File uploadFile, int actionType) {
            boolean isSuccess = true;
            try {
                int recorders = 0;
                long summaryBytes = 0;
                FileInputStream in = new FileInputStream(uploadFile);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                LoganParser parser = new LoganParser(KEY16.getBytes(), IV16.getBytes());
                parser.parse(in, out);
                // The decrypted bytes are decoded with the default charset, then tabs are removed
                // and the text is split into one record per line.
                String lines = new String(out.toByteArray());
                if (TextUtils.isEmpty(lines)) {
                    return isSuccess;
                }

                lines = lines.replace("\t", ""); // 替换掉记录中的\t符号

                String[] array = lines.split("\n");

                StringBuilder builder = new StringBuilder();
                JSONObject json;
                long bytes = 0;
                JKApmAgentImpl instance = JKApmAgentImpl.getInstance();
                long maxLimit = instance.getConfig().getMaxUploadLength();
                for (String line : array) {
                    // lastIndexOf finds the last prefix, so a line holding two records keeps only
                    // the second one.
                    int headPos = line.lastIndexOf(KEY_LOGAN_HEAD);
                    if (headPos == -1) {
                        Log.e(TAG, "Error Logan[1]: " + line);
                        continue;
                    }

                    if (headPos != 0) {
                        Log.e(TAG, "Error Logan[2]: " + line);
                        line = line.substring(headPos);
                    }

                    json = null;
                    try {
                        json = JSONObject.parseObject(line);

                        if (json != null) {
                            // bytes counts the characters of every parsed line, including lines
                            // the level filter later skips, and this count drives the batch limit.
                            bytes += line.length();
                            // Field l holds the record's creation time; it is moved out of the
                            // record into ct of the wrapper {"t":"off","ct":...,"c":record}.
                            long create_time = json.getLong("l");
                            json.remove("l");

                            JSONObject mp = new JSONObject();
                            mp.put("t", "off");
                            mp.put("ct", create_time);

                            if (actionType == 0) {
                                int level = json.getInteger("f");
                                mp.put("c", json);
                                builder.append(mp.toString());
                                builder.append(",");
                            } else {
                                // 只上传级别不低于 actionType 的记录
                                int level = json.getInteger("f");
                                // Example: with actionType 3, a record with f = 2 is skipped and
                                // one with f = 4 is kept.
                                if (level >= actionType) {
                                    mp.put("c", json);
                                    builder.append(mp.toString());
                                    builder.append(",");
                                }
                            }

                            // recorders counts every parsed record, kept or skipped. So the final
                            // batch is still sent, with an empty d array, even when the level
                            // filter dropped every record.
                            ++recorders;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The check runs after every line, whether or not it parsed. Example: with
                    // maxLimit 1000 and lines of 400 characters, a flush happens after the third
                    // line, at 1200, carrying three records.
                    if (bytes >= maxLimit) {
                        summaryBytes = bytes + line.length();

                        String body = builder.toString();
                        // Cuts the trailing comma left by the last append, so "{a},{b}," becomes
                        // "{a},{b}". An empty builder gives -1, and the body stays empty.
                        int end = body.lastIndexOf('}');
                        if (end > 0) {
                            body = body.substring(0, end + 1);
                        }
                        isSuccess |= uploadJSONString(getJSONContent(body));

                        Log.i(TAG, "Logan upload recorders: " + recorders);
                        Log.i(TAG, "Logan estimate bytes : " + summaryBytes + " bytes.");
                        bytes = 0;
                        recorders = 0;
                        builder = new StringBuilder();
                    }
                }

                if (recorders > 0) {
                    String body = builder.toString();

                    int end = body.lastIndexOf('}');
                    if (end > 0) {
                        body = body.substring(0, end + 1);
                    }

                    isSuccess |= uploadJSONString(getJSONContent(body));

                    Log.i(TAG, "Logan upload recorders: " + recorders);
                    Log.i(TAG, "Logan estimate bytes : " + bytes + " bytes.");
                }
            } catch (FileNotFoundException e) {
                // A missing file counts as success, so sendLog treats it as sent.
                isSuccess = true;
                e.printStackTrace();
            }

            return isSuccess;
        }

        /**
         * 添加json内容头和尾以用于区分出来不同的设备和uid
         *
         * @param content
         *         原始的body体
         * @return 合并后的完整的json同步串
         */
        private static String getJSONContent(String content) {
            // Builds {"proj":"apmlog","l":...,"h":{...},"d":[content]} by string concatenation. l
            // is the character count of content alone, uid and vc are inserted without quotes, and
            // the device fields come from android.os.Build.
            JKApmAgentImpl instance = JKApmAgentImpl.getInstance();
            StringBuilder builder = new StringBuilder();

            builder.append("{");
            builder.append("\"proj\":");
            builder.append("\"apmlog\",");
            builder.append("\"l\":");
            builder.append("\"" + content.length() + "\",");
            builder.append("\"h\":");
            builder.append("{");
            builder.append("\"aid\":");
            builder.append("\"" + instance.getAppId() + "\",");
            builder.append("\"uid\":");
            builder.append(instance.getUserId() + ",");
            builder.append("\"dtk\":");
            builder.append("\"" + instance.getDtk() + "\",");

            builder.append("\"vc\":");
            builder.append(instance.getVersionCode() + ",");
            // 设备信息
            builder.append("\"dev\":");
            builder.append("{");
            builder.append("\"fw\":");
            builder.append("\"" + android.os.Build.VERSION.SDK_INT + "\",");
            builder.append("\"hw\":");
            builder.append("\"" + android.os.Build.MANUFACTURER + "\",");
            builder.append("\"md\":");
            builder.append("\"" + android.os.Build.MODEL + "\"");
            builder.append("}"); // ~~end dev
            builder.append("}"); // ~~end h

            builder.append(",");
            builder.append("\"d\":");
            builder.append("[");
            builder.append(content);
            builder.append("]");
            builder.append("}");

            return builder.toString();
        }

        /**
         * Returns true only when the POST answers 200. An empty input, or a null result from
         * compression or Base64, returns false before anything is written or sent.
         */
        private boolean uploadJSONString(String uploadJSON) {
            JKApmAgentImpl instance = JKApmAgentImpl.getInstance();

            if (instance.isEnableDebug()) {
                Log.i(TAG, "Flush JSON: " + uploadJSON);
                Log.i(TAG, "Flush JSON length: " + uploadJSON.length() + " bytes.");
            }

            String uploadTarget = uploadJSON;
            if (TextUtils.isEmpty(uploadTarget)) {
                return false;
            }

            byte[] compressed = null;
            compressed = ZipHelper.compress(uploadTarget);
            if (compressed == null) {
                return false;
            }
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            compressed = Base64.encode(compressed, Base64.NO_WRAP);
            if (compressed == null) {
                return false;
            }

            String body = null;
            try {
                // URL encoding turns the Base64 characters +, / and = into %2B, %2F and %3D; for
                // example, "a+b=" becomes "a%2Bb%3D".
                body = URLEncoder.encode(new String(compressed), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(body)) {
                if (instance.isEnableDebug()) {
                    Log.i(TAG, "Flush target, length: " + body.length() + " bytes.");
                }
            }

            //
            // 把压缩数据放进临时文件, 上传成功后删除
            //
            String path = saveOfflineLog(instance.getExternalFolder(), body);

            // 准备发送网络请求
            Map<String, String> params = new HashMap<>();
            // The copy that saveOfflineLog writes under apmlog_v4 stays on disk unless the POST
            // below returns 200. These three entries become the request headers.
            params.put("content-type", "binary/octet-stream");
            params.put("client", "acme");
            params.put("appId", instance.getAppId());

            long milliseconds = System.currentTimeMillis();
            InputStream in = new ByteArrayInputStream(body.getBytes());
            // doPostRequestCode closes in, and it returns -1 when no response arrives within its
            // two attempts.
            int code = JKLogHelper.doPostRequestCode(instance.getUrl(), in, params);
            milliseconds = System.currentTimeMillis() - milliseconds;

            if (code == 200) {
                if (instance.isEnableDebug()) {
                    Log.d(TAG, "Response code: " + code + ", elapse = " + milliseconds + "(ms).");
                }

                // 发送成功, 移除本次写入的临时文件
                if (!TextUtils.isEmpty(path)) {
                    if (JKApmAgentImpl.getInstance().isEnableDebug()) {
                        Log.d(TAG, "remove tmp file: " + path);
                    }
                    // Deletion failures are ignored; the file stays behind without changing the
                    // returned result.
                    File fTmp = new File(path);
                    try {
                        fTmp.delete();
                    } catch (Exception e) {
                    }
                }

                return true;
            }

            if (instance.isEnableDebug()) {
                Log.w(TAG, "Fail to report apm log, response code = " + code);
            }

            return false;
        }
    }
}
