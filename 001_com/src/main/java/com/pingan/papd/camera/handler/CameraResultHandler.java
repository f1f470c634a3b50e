package com.pingan.papd.camera.handler;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pingan.papd.camera.listener.CameraResultListener;

/**
 * Opens the phone's album for an activity and hands the picked image's path to the result
 * listener; a pick that returns nothing goes to the action listener.
 */
public class CameraResultHandler {

    /** Request code of the album pick. */
    public static final int REQUEST_GALLERY = 0x3102;

    private final Activity activity;
    private final CameraResultListener resultListener;
    private final CameraActionListener actionListener;

    public CameraResultHandler(Activity activity, CameraResultListener resultListener,
            CameraActionListener actionListener) {
        this.activity = activity;
        this.resultListener = resultListener;
        this.actionListener = actionListener;
    }

    /**
     * Opens the album, which lists the images of the phone's MediaStore.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        if (path != null) {
            if (resultListener != null) {
                resultListener.onImageUrlChanged(path);
            }
        } else if (actionListener != null) {
            actionListener.onAlbumClosed();
        }
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
