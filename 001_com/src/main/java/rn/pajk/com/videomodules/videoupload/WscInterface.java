/*
 * Wraps the third-party FileUploader. uploadFile sets the upload domain and per-file parameters,
 * announces the start, then runs a sliced upload. Its callbacks go to the listener set by
 * setListener, tagged with the local path, and success carries the play url. FileUploader is
 * configured through static setters, so each call overwrites the settings of the previous one.
 */
package rn.pajk.com.videomodules.videoupload;

import android.content.Context;

import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

import rn.pajk.com.wcs.Config;
import rn.pajk.com.wcs.LogRecorder;
import rn.pajk.com.wcs.api.FileUploader;
import rn.pajk.com.wcs.api.ParamsConf;
import rn.pajk.com.wcs.listener.SliceUploaderListener;

/**
 * 封装的第三方接口
 */
public class WscInterface {

    private Context context;
    VideoUploadListener listener;

    /**
     * Turns off the library's static debugging flag and its singleton log recorder, so the effect
     * is not limited to this instance.
     */
    public WscInterface(Context con) {
        //关闭日志记录
        Config.DEBUGGING = false;
        LogRecorder.getInstance().disableLog();
        this.context = con;
    }

    public void uploadFile(String baseUrl, final String playUrl, final String path, String token, String fileName) {
        PajkLogger.warn("WscInterface", "baseUrl:" + baseUrl);
        PajkLogger.warn("WscInterface", "playUrl:" + playUrl);
        PajkLogger.warn("WscInterface", "path:" + path);
        PajkLogger.warn("WscInterface", "fileName:" + fileName);
        final File file = new File(path);
        //设置上传域名
        FileUploader.setUploadUrl(baseUrl);

        ParamsConf paramsConf = new ParamsConf();
        paramsConf.keyName = fileName;
        paramsConf.fileName = fileName;
        paramsConf.mimeType = "";
        FileUploader.setParams(paramsConf);
        // Passes 8 MiB (8388608 bytes) and 1 MiB (1048576 bytes).
        FileUploader.setBlockConfigs(8 * 1024 * 1024, 1024 * 1024);

        // The listener is read once into a local, so the null check and the calls below use the
        // same object even if setListener runs meanwhile.
        VideoUploadListener uploadListener = listener;
        if (uploadListener != null) {
            uploadListener.onStart(path);
        }
        try {
            uploadSlices(token, file, path, playUrl);
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadListener != null) {
                // 1002 equals UploadResult.ERROR_INTER. A null exception message becomes the text
                // null.
                uploadListener.onError(path, 1002, "" + e.getMessage());
            }
        }
    }

    /**
     * 分片上传
     *
     * @param token    上传token
     * @param file     上传文件
     * @param path     上传文件path
     * @param playUrl  上传成功后播放地址
     */
    private void uploadSlices(String token, File file, final String path, final String playUrl) {
        FileUploader.sliceUpload(null, context, token, file, null, new SliceUploaderListener() {
            @Override
            public void onSliceUploadSucceed(JSONObject jsonObject) {
                VideoUploadListener uploadListener = listener;
                if (uploadListener != null) {
                    uploadListener.onSuccess(path, playUrl);
                }
            }

            @Override
            public void onProgress(long size, long length) {
                VideoUploadListener uploadListener = listener;
                // Same percentage as WscFileUploaderListener: 3 of 12 gives 25.0.
                float progress = (float) size / length * 100;
                if (uploadListener != null) {
                    uploadListener.onProgress(path, progress);
                }
            }

            @Override
            public void onSliceUploadFailured(HashSet<String> set1) {
                // Joins every failure message with a trailing CRLF, in the set's iteration order;
                // messages a and b give a\r\nb\r\n or b\r\na\r\n.
                StringBuilder builder = new StringBuilder();
                for (String mes : set1) {
                    builder.append(mes + "\r\n");
                    PajkLogger.error("WscInterface", "errorMessage : " + mes);
                }
                VideoUploadListener uploadListener = listener;
                if (uploadListener != null) {
                    uploadListener.onError(path, UploadResult.ERROR_OTHER, builder.toString());
                }
            }
        });
    }

    public void cancelUpload(String path) {
        FileUploader.cancelRequests(context);
    }

    public void setListener(VideoUploadListener listener) {
        this.listener = listener;
    }
}
