package com.pingan.anydoor.library.http.easyretrofit.download;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hfutils.HFIOUtils;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.easyretrofit.download.db.DownLoadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads a file on the SDK's pool through NetAPI's streaming download service.
 */
public class DownLoadManager {
    private static final DownLoadManager INSTANCE = new DownLoadManager();

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    public void downLoad(final DownLoadEntity entity, final String savePath, final DownLoadBackListener listener) {
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download(entity, savePath, listener);
            }
        });
    }

    private void download(DownLoadEntity entity, String savePath, DownLoadBackListener listener) {
        InputStream in = null;
        OutputStream out = null;
        File file = new File(savePath);
        try {
            listener.onStart(0);
            Response<ResponseBody> response = NetAPI.getInstance().getDownLoadService().download(entity.url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                listener.onError(entity, new Exception("http " + response.code()));
                return;
            }
            entity.total = response.body().contentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            entity.downed = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                entity.downed += n;
                listener.onDownLoading(entity.total > 0 ? (double) entity.downed / entity.total : -1, entity.downed);
            }
            out.flush();
            listener.onCompleted();
        } catch (SecurityException e) {
            listener.onErrorForPermissionDenied(entity, e);
        } catch (Exception e) {
            file.delete();
            listener.onError(entity, e);
        } finally {
            HFIOUtils.safeClose(in);
            HFIOUtils.safeClose(out);
        }
    }
}
