/*
 * Fetches packets.json from the update server, stores each packet's settings, and decides whether
 * the plugin apk has to be downloaded again. Outcomes are reported through JumpListener.
 * readJson() parses the fetched content and, when the apk id is enabled, first makes sure a
 * working copy exists, copying it from assets if needed. It then runs DownloadApkFile(). That
 * method compares MD5s, moves the current file aside to ".bak", builds the packet URL and hands
 * the request to DLPluginDownloadManager. Progress comes back as DownloadInfo events through
 * EventBus to onEvent(), which acts only for force-update packets.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.MD5Utils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.utils.FileRenamer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.fentanex.util.JsonMapper;

/**
 * 动态补丁包文件下载,解析json管理器
 *
 */
public class DynamicFileDownloader {

    /**
     * Lazily created single instance, shared by all callers of getInstance.
     */
    private static DynamicFileDownloader sInstance;
    private static final String TAG = "DynamicFileDownloader";
    /**
     * Scale factor that turns a byte ratio into a percentage.
     */
    private static final long PERCENT_FINISHED = 100;
    /**
     * Holds the last response that parsed; a later syntax error leaves the previous value in
     * place.
     */
    private DynamicRespInfo respInfo = null;
    /**
     * The configured "PacketUpdateServer" value with the character "1" appended; the JSON and
     * packet URLs are built from it.
     */
    private final String BASE_URL = ContextHelper.getConfigContentByKey("PacketUpdateServer") + "1";
    private final String JSON_URL = BASE_URL + "/packets.json";
    /**
     * Root for packet files; getPacketDownloadUrl adds apk id, version and file name below it.
     */
    private final String DOWNLOAD_PACKETS_BASE_URL = BASE_URL + File.separator + "packets";
    private static final String URL_ENCODING = "UTF-8";
    private DLPluginDownloadManager mDLPluginDownloadManager;
    Context mCtx;

    public DynamicFileDownloader(Context context, JumpListener j) {
        mCtx = context;
        jumpListener = j;
        mDLPluginDownloadManager = new DLPluginDownloadManager(mCtx);
        // Registration lets onEvent receive the DownloadInfo objects posted by
        // DynamicPluginService.
        EventBus.getDefault().register(this);
    }

    /**
     * The context of the first call builds the instance; later calls only replace the listener.
     */
    public static DynamicFileDownloader getInstance(Context context, JumpListener j) {
        if (sInstance == null) {
            synchronized (DynamicFileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new DynamicFileDownloader(context, j);
                }
            }
        }
        // Reassigned on every call, so only the most recent caller's listener receives callbacks.
        sInstance.jumpListener = j;
        return sInstance;
    }

    public void readJson(final String apkId) {
        FileReader.getInstance().submit(new ReadFileTask(mCtx, JSON_URL, URL_ENCODING, new ReadFileTask.IOnReadLisenter() {
            @Override
            public void onSuccess(String content) {
                // Parsing runs first, and the apk's "enable" flag and "file_name" are then read
                // from the preferences.
                boolean isParseFinished = parseJson(content);
                if (Boolean.valueOf(SharedPreferenceUtil.getBoolean(apkId, mCtx, "enable")) && isParseFinished) {
                    String apkFileName = SharedPreferenceUtil.getString(apkId, mCtx, "file_name");
                    // Ensures a local copy exists, copying it from assets if needed, so that
                    // needDownload below has a file to hash.
                    checkDynamicFileExisted(DirConstants.DIR_WORK + apkFileName);
                    DownloadApkFile(apkId);
                } else {
                    // Reached when the apk is disabled or the response was not usable.
                    jumpListener.jumpToDynamic(false);
                }
            }

            @Override
            public void onError(Exception ex) {
                // A fetch failure still continues with whatever file is already present.
                jumpListener.jumpToDynamic(true);
            }
        }));
    }

    /**
     * Returns true for empty content or for an enabled response. For example, "" gives true
     * without parsing, while a response with enable=false gives false.
     */
    final boolean parseJson(String json) {
        boolean isParseFinished = false;
        if (TextUtils.isEmpty(json)) {
            isParseFinished = true;
        } else {
            try {
                respInfo = JsonMapper
                        .json2pojo(json, DynamicRespInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (respInfo != null && respInfo.enable) {
                isParseFinished = true;
                processPackets(respInfo.pluginPacketEntityList);
            }
        }
        return isParseFinished;
    }

    /**
     * 分解服务器返回的插件列表
     */
    private void processPackets(List<PluginPacketEntity> list) {
        int count = 0;
        count = list == null ? 0 : list.size();
        if (count >= 1) {
            for (PluginPacketEntity packet : list) {
                if (packet != null) {
                    processPacket(packet);
                }
            }
        }
    }

    /**
     * Save server info.
     */
    private void processPacket(PluginPacketEntity packet) {
        // The packet is saved before it is validated, so an invalid enabled packet is still
        // stored. The exception then escapes parseJson and onSuccess, and the remaining packets
        // are skipped.
        if (packet != null) {
            packet.save(mCtx);
            if (packet.enable) {
                if (packet.bizPacketId < 1) {
                    throw new IllegalArgumentException("bizPacketId is " + packet.bizPacketId);
                } else if (packet.version < 1) {
                    throw new IllegalArgumentException("version is " + packet.version);
                } else if (TextUtils.isEmpty(packet.name)) {
                    throw new IllegalArgumentException("name is " + packet.name);
                } else if (TextUtils.isEmpty(packet.packetType)) {
                    throw new IllegalArgumentException("packetType is " + packet.packetType);
                }
            }
        }
    }


    /**
     * Uses the file name, MD5, version and force flag that processPacket stored for this apk id.
     */
    final void DownloadApkFile(String apkId) {
        String fileName = SharedPreferenceUtil.getString(apkId, mCtx, "file_name");
        String md5 = SharedPreferenceUtil.getString(apkId, mCtx, "md5");
        int version = SharedPreferenceUtil.getInt(apkId, mCtx, "version");
        boolean forceUpdate = SharedPreferenceUtil.getBoolean(apkId, mCtx, "forceUpdate");
        try {
            // An empty file name or an unreadable local hash throws; that is only logged, and the
            // download goes ahead.
            if (!this.needDownload(fileName, md5)) {
                jumpListener.jumpToDynamic(true);
                return;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.w(TAG, "needDownload IllegalArgumentException,e=" + e);
        }
        // With forceUpdate the UI waits for onEvent to finish; otherwise it continues at once
        // while the download runs in the background.
        if (forceUpdate) {
            jumpListener.startLoading();
        } else {
            jumpListener.jumpToDynamic(true);
        }
        String fileNameBak = fileName + ".bak";
        // Keeps the current file as ".bak"; DynamicPluginService renames it back when the download
        // fails or its MD5 does not match.
        FileRenamer.rename(DirConstants.DIR_WORK, fileName, fileNameBak);
        String packetDownloadUrl = getPacketDownloadUrl(apkId, version, fileName);
        DownloadRequest request = mDLPluginDownloadManager.buildDownloadRequest(packetDownloadUrl, fileName, md5);
        mDLPluginDownloadManager.startDownloadPlugin(request,apkId);
    }

    /**
     * Construct file download url.
     */
    private String getPacketDownloadUrl(String apkId, int version, String fileName) {
        // For apk id "a", version 3 and "p.apk" this gives DOWNLOAD_PACKETS_BASE_URL +
        // "/a/3/p.apk".
        return DOWNLOAD_PACKETS_BASE_URL + File.separator + apkId + File.separator + version + File.separator + fileName;
    }

    /**
     * Check if it exist file.
     */
    private boolean needDownload(String downloadFileName, String fileMd5) throws IllegalArgumentException {
        // A missing file always needs a download. Hashes are compared in lower case, and an empty
        // expected MD5 becomes null, so equals() fails and a download is requested.
        boolean needDownload = true;
        if (TextUtils.isEmpty(downloadFileName)) {
            throw new IllegalArgumentException("checkFileExists()--->downloadFileName is empty!");
        } else {
            File file = new File(DirConstants.DIR_WORK, downloadFileName);
            if (file.exists()) {
                //  check md5 sign
                String downloadedFileMd5 = MD5Utils.md5sum(file.getAbsolutePath());
                if (TextUtils.isEmpty(downloadedFileMd5)) {
                    throw new IllegalArgumentException("checkFileExists()--->localFileMd5 is empty!");
                }
                fileMd5 = TextUtils.isEmpty(fileMd5) ? null : fileMd5.toLowerCase();
                downloadedFileMd5 = downloadedFileMd5.toLowerCase();
                needDownload = !downloadedFileMd5.equals(fileMd5);
            }
        }
        return needDownload;
    }

    final void checkDynamicFileExisted(String filename) {
        File file = new File(filename);
        if (!file.exists()) {
            // Only the name is passed on, and the copy goes to DIR_WORK + name, so this matches
            // only paths inside DIR_WORK.
            copyAssetAPKToStorage(file.getName());
        }
    }

    private void copyAssetAPKToStorage(String apkName) {
        try {
            String path = apkName;

            int position;
            // Same naming rule as DynamicApkCopyRunner: the asset carries no ".apk" suffix.
            if (path.endsWith(".apk")) {
                if ((position = path.lastIndexOf(".")) != -1) {
                    path = path.substring(0, position);
                }
            }
            InputStream in = mCtx.getAssets().open(path);
            File file = new File(DirConstants.DIR_WORK + apkName);
            OutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int size = -1;
            while((size = in.read(buffer)) != -1) {
                os.write(buffer, 0, size);
            }
            in.close();
            os.flush();
            os.close();
        } catch (IOException e) {
            android.util.Log.e(TAG, "copyAssetAPKToStorage: ", e);
        }
    }

    /**
     * Download plugin callback.
     */
    public void onEvent(DownloadInfo downloadInfo) {
        // The force flag is read again for the apk id carried in the event; non-forced downloads
        // get no callbacks here.
        String apkId = downloadInfo.mApkId;
        boolean forceUpdate = SharedPreferenceUtil.getBoolean(apkId, mCtx, "forceUpdate");
        if (forceUpdate) {
            if (downloadInfo.isDownloadFinished()) {
                // The loaded apk is released before jumping, so the newly downloaded file can
                // replace it.
                jumpListener.unloadApk();
                jumpListener.jumpToDynamic(true);
            } else if (downloadInfo.isDownloadError()) {
                jumpListener.jumpToDynamic(true);
            } else if (downloadInfo.isTimeout()) {
                jumpListener.jumpToDynamic(true);
            } else {
                // update progress indicator
                float percent = ((downloadInfo.mCurrentBytes / downloadInfo.mTotalBytes) * PERCENT_FINISHED);
                // Progress is the ratio of current to total bytes, multiplied by 100.
                jumpListener.downloadPercent(percent);
            }
        }
    }


    /**
     * Set by the constructor and replaced on every getInstance call.
     */
    JumpListener jumpListener;

    /**
     * jumpToDynamic(false) is called only when the apk is disabled or parsing did not finish;
     * every other outcome passes true.
     */
    public interface JumpListener {
        public void jumpToDynamic(boolean index);

        public void downloadPercent(float percent);

        public void startLoading();

        public void unloadApk();
    }

}
