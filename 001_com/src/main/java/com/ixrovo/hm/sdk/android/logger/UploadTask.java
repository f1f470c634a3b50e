/*
 * Base task that scans one directory and hands the file paths to uploadFile, with optional
 * callbacks around the work. run calls onStart, then scanAndUpload, then onFinish, and skips each
 * callback when mCallback is null. The default uploadFile sends the paths through
 * UploadServiceWrapper.uploadFiles, discards the result and prints errors. Subclasses such as
 * UploadCrashTask override uploadFile.
 */
package com.ixrovo.hm.sdk.android.logger;

import android.content.Context;

import com.ixrovo.support.logger.LogTask;
import com.pingan.repository.upload.UploadServiceWrapper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class UploadTask extends LogTask {
    protected UpLoadCallback mCallback = null;
    protected String mLogDir = null;
    protected Context mContext = null;

    /**
     * Calls arrive in this order: onStart, then onUploading(null) only when the directory listing
     * succeeds, then onFinish. onFinish carries no upload result.
     */
    public interface UpLoadCallback {
        void onStart();

        void onUploading(File file);

        void onFinish();
    }


    public UploadTask(Context context, String mLogDir, UpLoadCallback callback) {
        this.mLogDir = mLogDir;
        this.mCallback = callback;
        this.mContext = context;
    }

    @Override
    public void run() {

        preformOnStart();

        scanAndUpload();

        preformOnFinish();
    }


    private void scanAndUpload() {
        File dir = new File(mLogDir);
        // listFiles includes subdirectories. It returns null when the directory is missing, isn't
        // a directory or can't be read, and in that case neither onUploading nor uploadFile runs.
        File[] files = dir.listFiles();

        if (files == null) {
            return;
        }
        /**转换为String[]给uploadFile*/
        String[] strAryFiles = new String[files.length];
        for (int i = 0; i < strAryFiles.length; i++) {
            strAryFiles[i] = files[i].getAbsolutePath();
        }


        try {
            // Receives null rather than a file, and is sent once per scan, not once per file.
            preformOnUploading(null);
            uploadFile(strAryFiles);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void uploadFile(String[] strAryFiles) throws IOException, JSONException {
        UploadServiceWrapper.uploadFiles(strAryFiles)
                .map(new Function<List<String>, String>() {
                    @Override
                    public String apply(List<String> x) throws Exception {
                        return "";
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    private void preformOnStart() {
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    private void preformOnUploading(File file) {
        if (mCallback != null) {
            mCallback.onUploading(file);
        }
    }

    private void preformOnFinish() {
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

}
