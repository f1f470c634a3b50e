/*
 * Copies a plugin apk bundled in assets to a storage directory and checks the copy by MD5,
 * retrying when the check fails. run() calls checkCopyResult(). If no asset file name is stored
 * yet for the apk id, it first reads packets.json from assets and has each packet save itself. It
 * then rereads the file name and calls copyFile2SDcard(). That method skips the copy when an
 * existing file matches the stored hash; otherwise it hashes the asset, copies it, and compares
 * the two hashes. mRetryCount is shared by all attempts of one instance and is never reset.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.im.core.util.FileUtil;
import com.pingan.im.core.util.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.fentanex.util.JsonMapper;

/**
 * @desc 拷贝assets目录到手机存储目录
 *
 */
public class DynamicApkCopyRunner implements Runnable {

    /**
     * Caps the total number of copy attempts. The counter is 1 after the first attempt, and
     * retries happen at 1 and 2, so at most three copies are tried.
     */
    private final int DEFAULT_RETRY_COUNT = 3;
    /**
     * Raised once for each call to copyFile2SDcard and read by checkCopyResult to decide whether
     * to retry.
     */
    private int mRetryCount;
    private String mNewPath;
    private Context mCtx;
    private String mAssetsFileName;
    private static final String TAG = "DynamicApkCopyRunner";
    private static final String JSON_FILE = "packets.json";
    private String mApkId;
    private static final String DYNAMIC_ENABLE = "dynamic_enable";

    public DynamicApkCopyRunner(Context ctx, String apkId, String newPath) {
        mCtx = ctx;
        // May be empty on a first run; checkCopyResult then fills the preferences from
        // packets.json before reading the name again.
        mAssetsFileName = SharedPreferenceUtil.getString(apkId, mCtx, "file_name");
        mNewPath = newPath;
        mApkId = apkId;
    }

    /**
     * 拷贝assets目录文件到手机储存目录
     */
    public boolean copyFile2SDcard(Context ctx, String assetsFilePath, String newPath) {
        // Counted before the argument checks, so a call with an empty name also uses up one of the
        // three attempts.
        mRetryCount++;
        boolean result = false;
        if (TextUtils.isEmpty(assetsFilePath)) {
            Log.w(TAG, "copyFile2SDcard: ", new IllegalArgumentException("assetsFilePath is empty!"));
        } else if (TextUtils.isEmpty(newPath)) {
            Log.w(TAG, "copyFile2SDcard: ", new IllegalArgumentException("newPath is empty!"));
        } else {
            String path = assetsFilePath;
            FileOutputStream fos = null;
            InputStream assetsInStream = null;
            File file = null;
            String sourceFileMd5 = null;
            boolean isCopied = false;
            try {
                int position;
                // The asset is stored without its ".apk" suffix, but the target keeps it: "p.apk"
                // opens asset "p" and writes newPath + "p.apk". newPath is joined without a
                // separator, so it must end with one.
                if (path.endsWith(".apk")) {
                    if ((position = path.lastIndexOf(".")) != -1) {
                        path = path.substring(0, position);
                    }
                }
                assetsInStream = ctx.getAssets().open(path);
                file = new File(newPath + assetsFilePath);
                String targetFileMd5 = null;
                // An existing file that matches the MD5 saved from an earlier copy is kept. The
                // early return still runs the finally block, where an IOException turns the result
                // into false.
                if (file.exists()) {
                    targetFileMd5 = SharedPreferenceUtil.getString(mApkId, mCtx, "md5");
                    String localFileMd5 = MD5Util.md5Hex(file);
                    if (MD5Util.compareMd5(targetFileMd5, localFileMd5)) {
                        result = true;
                        return result;
                    }
                    deleteFile(file);
                }
                // The asset hash is saved before copying, so later runs compare the on-disk file
                // against this value. reset() rewinds the stream so the copy loop starts again
                // from the first byte.
                sourceFileMd5 = MD5Util.md5Hex(assetsInStream);
                SharedPreferenceUtil.save(mApkId, mCtx, "md5", sourceFileMd5);
                assetsInStream.reset();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int size = -1;
                while((size = assetsInStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
                // Set only after the whole loop has finished, so after an IOException the hash
                // comparison below is skipped and the result stays false.
                isCopied = true;
            } catch (IOException ioe) {
                result = false;
                Log.w(TAG, "copyFile2SDcard: ", ioe);
            }  finally {
                try {
                    if (fos != null) {
                        fos.flush();
                    }
                    if (assetsInStream != null) {
                        assetsInStream.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    // the copied file is verified only after the streams are closed
                    String targetFileMd5 = MD5Util.md5Hex(file);
                    // A fresh copy counts as a success only if the written file hashes the same as
                    // the asset stream did.
                    if (isCopied) {
                        result = MD5Util.compareMd5(sourceFileMd5, targetFileMd5);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while flushing, closing or hashing overrides any earlier result,
                    // including the early return for a matching file.
                    return false;
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        checkCopyResult();
    }

    /**
     * 调用拷贝文件函数，失败时重试
     */
    private void checkCopyResult() {
        // 拷贝assets中的文件到SD卡
        if (TextUtils.isEmpty(mAssetsFileName)) {
            // Loads packets.json from assets so that each packet stores its preferences, including
            // the file name read next.
            syncPacketsInfo();
        }
        mAssetsFileName = SharedPreferenceUtil.getString(mApkId, mCtx, "file_name");
        boolean isCopy2SDcardSuccess = copyFile2SDcard(mCtx, mAssetsFileName, mNewPath);
        if (isCopy2SDcardSuccess) {
            // Records the full target path as the active patch only after the MD5 check has
            // passed.
            SharedPreferenceUtil.updateDynamicPatchName(mCtx, mNewPath + mAssetsFileName);
        } else {
            // A failed attempt leaves no partial file behind. The method then calls itself while
            // fewer than three attempts have been made.
            File file = new File(mNewPath + mAssetsFileName);
            deleteFile(file);
            if (mRetryCount < DEFAULT_RETRY_COUNT) {
                checkCopyResult();
            }
        }
    }

    /**
     * Does nothing for a null or absent file; a failed delete is only logged.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            boolean isDeleted = FileUtil.delete(file);
            if (!isDeleted) {
                Log.w(TAG, "deleteFile: ", new IllegalArgumentException(file.getAbsolutePath() + " file delete failed!"));
            }
        }
    }

    /**
     * Sync packets.json file to local.
     */
    private void syncPacketsInfo() {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;

        try {
            // Reads the bundled copy of the packet list, so this works without a network
            // connection.
            inputStreamReader = new InputStreamReader(mCtx.getResources().getAssets().open(JSON_FILE));
            bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            String result = "";
            // Lines are joined without newlines, which JSON parsing tolerates because newlines are
            // only whitespace.
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            parseJson(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseJson(String json) {
        // Empty content throws, and the caller's catch swallows it.
        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("json content is empty!");
        } else {
            DynamicRespInfo respInfo = null;
            try {
                // A syntax error is printed and leaves respInfo null, so nothing is saved.
                respInfo = JsonMapper
                        .json2pojo(json, DynamicRespInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Only an enabled response stores the master flag and the packets; a disabled one
            // writes nothing at all.
            if (respInfo != null && respInfo.enable) {
                SharedPreferenceUtil.save(mCtx, DYNAMIC_ENABLE, respInfo.enable);
                processPackets(respInfo.pluginPacketEntityList);
            }
        }
    }

    private void processPackets(List<PluginPacketEntity> list) {
        int count = 0;
        // A null or empty list processes nothing.
        count = list == null ? 0 : list.size();
        if (count >= 1) {
            for (PluginPacketEntity packet : list) {
                if (packet != null) {
                    processPacket(packet);
                }
            }
        }
    }

    private void processPacket(PluginPacketEntity packet) {
        if (packet != null) {
            // Each packet persists its own fields through save().
            packet.save(mCtx);
        }
    }
}
