package com.ixrovo.takephotos.wrapinterfaces;

import android.net.Uri;

/**
 * Receives the Uri of a picture once it is saved and ready to be cropped.
 */
public interface CameraCropListener {

    void onCropped(Uri uri);
}
