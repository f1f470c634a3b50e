/*
 * Extends the OpenCV JavaCameraView only to expose the camera it holds, so AiTongueActivity can
 * read and record that camera's current parameters.
 */
package com.ixrovo.ai.tongue;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import org.opencv.android.JavaCameraView;

public class CameraViewExt  extends JavaCameraView {

    public CameraViewExt(Context context, int cameraId) {
        super(context, cameraId);
    }

    public CameraViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public Camera.Parameters getCameraParams(){
        return mCamera.getParameters();
    }
}
