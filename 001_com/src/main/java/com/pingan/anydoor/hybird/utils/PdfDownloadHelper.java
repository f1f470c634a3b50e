/*
 * Acts as a WebView download listener: URLs ending in ".pdf" are saved to external storage and
 * opened in an external viewer, while every other URL is handed to the system as a view intent. A
 * PDF is stored under a dot-prefixed name taken from the last path segment. A non-empty existing
 * copy is reused; otherwise the file is fetched through DownloadNetManager, whose success callback
 * opens it. openFile records the opened file in pendingFile, which deleteDownloadedFile later
 * removes on a pool thread. Failures surface as centred toasts, and download errors also post an
 * event on the shared EventBus.
 */
package com.pingan.anydoor.hybird.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.utils.MFileProvider;
import com.pingan.anydoor.sdk.common.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

public class PdfDownloadHelper implements DownloadListener {

    /**
     * Last file handed to a viewer; null until openFile runs, and still pointing at the file after
     * it is deleted.
     */
    private File pendingFile;


    public void deleteDownloadedFile() {
        if (pendingFile != null && pendingFile.exists()) {
            RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the worker thread because pendingFile may change, or the file
                    // may vanish, between scheduling and running.
                    if (pendingFile != null && pendingFile.exists()) {
                        pendingFile.delete();
                    }

                }
            });


        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The test is case-sensitive and looks at the very end of the string, so "DOC.PDF" or
        // "a.pdf?v=1" goes to the viewer branch instead.
        if (isPdfUrl(url)) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(PAAnydoorInternal.getInstance().getContext(), "需要SD卡。", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            downloadPdf(url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required because the SDK context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PAAnydoorInternal.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                Logger.e(e);
            }

        }
    }

    private boolean isPdfUrl(String url) {
        return url != null && url.endsWith(".pdf");
    }

    private void downloadPdf(final String url) {
        if (TextUtils.isEmpty(url)) {
            showConnectionError();
        }
        String fileName = "." + url.substring(url.lastIndexOf("/") + 1);
        try {
            fileName = URLDecoder.decode(fileName);
        } catch (IllegalArgumentException e) {
            // a malformed escape keeps the name as it came in the URL
            Logger.e(e);
        }
        Logger.i("DownloadHelper", "fileName=" + fileName);
        final File storageDir = getStorageDir();
        final File targetFile = new File(storageDir, fileName);
        // Decoding can introduce separators: a last segment "%2F..%2F..%2Fx.pdf" becomes
        // "./../../x.pdf", whose canonical path leaves the storage directory and is rejected here.
        if (!isInsideDir(storageDir, targetFile)) {
            Logger.i("DownloadHelper", "Invalid file name.");
            showConnectionError();
            return;
        }
        // A zero-length file counts as missing, so an earlier empty or aborted write is downloaded
        // again.
        if (targetFile.exists() && targetFile.length() > 0) {
            Logger.i("DownloadHelper", "The file has already exists.");
            openFile(targetFile.getAbsolutePath());
        } else {
            DownloadNetManager.download(url, targetFile, new DownloadProgressListener() {

                @Override
                public void onProgress(long l, long l1, boolean b) {

                }

                @Override
                public void onSuccess(Object o) {
                    openFile(targetFile.getAbsolutePath());
                    try {
                        // make the downloaded file readable by the external viewer app
                        String command = "chmod 644 " + targetFile.getAbsolutePath();
                        Runtime.getRuntime().exec(command);
                    } catch (IOException i) {
                        Logger.e("DownloadHelper", i.toString());
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    showConnectionError();
                }
            });
        }
    }

    private void showConnectionError() {
        EventBus.getDefault().post(new WebViewBusEvent(28, null));
        Toast toast = Toast.makeText(PAAnydoorInternal.getInstance().getContext(), "连接错误！请稍后再试！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void openFile(String fileAbsolutePath) {
        try {
            File file = new File(fileAbsolutePath);
            // Recorded before the viewer starts, so deleteDownloadedFile can remove the file even
            // if the launch then fails.
            pendingFile = file;
            Logger.i("tag", "Path=" + file.getAbsolutePath());

            Intent intent = buildViewIntent(file);
            PAAnydoorInternal.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.e(e);

            Toast toast = Toast.makeText(PAAnydoorInternal.getInstance().getContext(), "本地没有安装pdf阅读器，请安装！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private File getStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as "/sdcard2/x" from matching base
            // "/sdcard", and it means only paths beneath the directory pass, not the directory
            // itself. An IOException while resolving either path counts as outside.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }

    private Intent buildViewIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = PAAnydoorInternal.getInstance().getContext();
        // Without a context no URI can be built, so the intent is returned without data or type.
        if (context == null) {
            return intent;
        }
        Uri data = null;
        if (Build.VERSION.SDK_INT >= 24 && Tools.getTargetSdkVersion() >= 24) {
            data = MFileProvider.getUriForFile(context, context.getPackageName() + ".anydoor.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }

        String type = getMimeType(file);
        Logger.i("tag", "type=" + type);

        intent.setDataAndType(data, type);
        return intent;
    }

    private String getMimeType(File file) {
        String type = "";
        if (file == null) {
            return type;
        }

        String fileName = file.getName();
        if (TextUtils.isEmpty(fileName)) {
            return type;
        }
        int index = fileName.lastIndexOf(".");
        String end = fileName.substring(index + 1, fileName.length());
        if (TextUtils.isEmpty(end)) {
            return type;
        }

        end = end.toLowerCase();
        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*/*";
        }

        return type;
    }

}
