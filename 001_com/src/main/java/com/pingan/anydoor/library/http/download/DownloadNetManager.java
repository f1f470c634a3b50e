package com.pingan.anydoor.library.http.download;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.hfutils.HFIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads a file to a path through NetAPI's download api; the listener (may be null) hears the
 * progress and gets the saved file or the error.
 */
public class DownloadNetManager {
    private static final String TAG = "DownloadNetManager";

    public static void download(final String url, final File file, final DownloadProgressListener listener) {
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                syncDownload(url, file, listener);
            }
        });
    }

    /**
     * Downloads on the calling thread; true when the file is saved.
     */
    public static boolean syncDownload(String url, File file, DownloadProgressListener listener) {
        InputStream in = null;
        OutputStream out = null;
        try {
            Response<ResponseBody> response = NetAPI.getInstance().getDownloadApi(listener).download(url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                if (listener != null) {
                    listener.onFailed(response.code(), "download failed");
                }
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            if (listener != null) {
                listener.onSuccess(file);
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
            if (file.exists()) {
                file.delete();
            }
            if (listener != null) {
                listener.onFailed(-1, e.toString());
            }
            return false;
        } finally {
            HFIOUtils.safeClose(in);
            HFIOUtils.safeClose(out);
        }
    }
}
