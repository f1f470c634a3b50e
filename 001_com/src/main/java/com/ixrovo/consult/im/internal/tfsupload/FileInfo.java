/*
 * Describes one file to upload: the owning message, its uuid, and a path or file URL. Upload
 * progress is read from and written to the message itself.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import android.net.Uri;

import com.ixrovo.consult.im.msg.ImMessage;

import java.io.File;

public class FileInfo {
    public String uuid;
    public ImMessage imMessage;
    public String url;

    public FileInfo(ImMessage imMessage, String url) {
        this.imMessage = imMessage;
        this.uuid = imMessage.uuid;
        this.url = url;
    }

    public static FileInfo newOne(ImMessage imMessage,
                                  String url) {
        return new FileInfo(imMessage, url);
    }

    public File obtainFile() {
        if (url != null && url.startsWith("file:///")) {
            url = Uri.parse(url).getPath();
        }
        return new File(url);
    }

    /**
     * Progress lives on the message, so every FileInfo made for the same message shares it.
     */
    public int getOldProgress() {
        return this.imMessage.fileUploadProgress;
    }

    public void updateProgress(int progress) {
        imMessage.fileUploadProgress = progress;
    }
}
