package com.ixrovo.takephotos.wrapinterfaces;

import android.net.Uri;

/**
 * Told how a capture ended: onPhotoSaved with the saved picture, onPhotoTaken when the picture
 * could not be saved.
 */
public interface CameraTakePhotoListener {

    void onPhotoSaved(Uri uri);

    void onPhotoTaken();
}
