package com.ixrovo.takephotos.wrapinterfaces;

/**
 * Receives the path of the picture taken once it is confirmed.
 */
public interface CameraResultListener {

    void onResult(String path);
}
