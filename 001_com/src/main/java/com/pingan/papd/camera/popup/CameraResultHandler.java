package com.pingan.papd.camera.popup;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Picks an image from the gallery for a fragment and hands the picked file's path to a listener.
 */
public class CameraResultHandler {

    /** Request code of the gallery pick. */
    public static final int REQUEST_GALLERY = 0x3101;

    /**
     * Gets the path of the picked image.
     */
    public interface ImagePickListener {
        void onImagePicked(String filePath);
    }

    private final Fragment fragment;
    private final ImagePickListener listener;

    public CameraResultHandler(Fragment fragment, ImagePickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Opens the gallery; the result comes back through onActivityResult.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // setType alone would clear the album's address
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        if (path != null && listener != null) {
            listener.onImagePicked(path);
        }
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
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
