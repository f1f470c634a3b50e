/*
 * Checks whether the camera can really be opened and queried. If it cannot, the method shows a
 * message and asks the system for the camera permission. It returns the final result to the
 * caller.
 */
package com.ixrovo.ai.tongue.TonguePermmision;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.ixrovo.ai.tongue.R;

import java.lang.reflect.Field;

public class CheckCameraPermission {
    /*
    是否有拍照权限
     */
    public static boolean hasCameraPermission(Activity activity) {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() opens the first back-facing camera. On any exception, including a null
            // camera, mCamera stays null, which counts as no permission.
            Camera openedCamera = Camera.open();
            openedCamera.setAutoFocusMoveCallback(null);
            mCamera = openedCamera;
        } catch (Exception e) {
        }
        if (mCamera != null) {
            try {
                // Reading the parameters is a second probe: if it throws, access is denied. The
                // camera is released in finally either way, so the check does not keep it open.
                Camera.Parameters mParameters = mCamera.getParameters();
            } catch (Exception e) {
                canUse = false;
                e.printStackTrace();
            } finally {
                mCamera.release();
            }
        } else {
            canUse = false;
        }
        if (canUse) {
            try {
                // The reflected field is read after release. If the field is absent, the earlier
                // result stands.
                Field field = mCamera.getClass().getDeclaredField("mHasPermission");
                field.setAccessible(true);
                try {
                    canUse = (Boolean) field.get(mCamera);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if (!canUse) {
            // Request code 12 is the value the activity's permission result callback will receive.
            Toast.makeText(activity, activity.getString(R.string.tongue_no_camera_permmission), Toast.LENGTH_LONG).show();
            //申请相机权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 12);
        }
        return canUse;
    }
}
