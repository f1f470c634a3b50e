/*
 * Checks runtime permissions before a call and reports the outcome through one boolean callback.
 * Both methods first test the permissions with the application context. If any are missing, they
 * request them through PermissionHelper and report true when all are granted and false on denial.
 * If all are already held, they report true immediately, on the calling thread. A null callback is
 * allowed and simply gets no result.
 */
package com.pingan.consultation.justalk.module;

import android.Manifest;

import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;

public class CallInPermissionCheck {

    public interface Callback{
        void checkPermission(boolean granted);
    }

    /**
     * Checks only RECORD_AUDIO.
     */
    public static void checkMicroPhone(final Callback callback) {
        String [] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if(!PermissionChecker.hasPermissions(ApplicationWrapper.getContext(), permissions)){
            // The result arrives later through the listener, not before this method returns.
            new PermissionHelper.Builder().permissions(permissions).start(ApplicationWrapper.getContext(), new OnPermissionResultListener() {
                @Override
                public void onAllGranted(String[] grantedPermissions) {
                    if(callback != null) {
                        callback.checkPermission(true);
                    }
                }

                @Override
                public void onDeined(String[] deniedPermissions) {
                    if(callback != null) {
                        callback.checkPermission(false);
                    }
                }
            });
        } else {
            
            if(callback != null) {
                callback.checkPermission(true);
            }
        }
    }

    /**
     * Needs both RECORD_AUDIO and CAMERA; the denial path reports false.
     */
    public static void checkCameraAndMicroPhone(final Callback callback) {
        String [] permissions = new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};
        if(!PermissionChecker.hasPermissions(ApplicationWrapper.getContext(), permissions)){
            new PermissionHelper.Builder().permissions(permissions).start(ApplicationWrapper.getContext(), new OnPermissionResultListener() {
                @Override
                public void onAllGranted(String[] grantedPermissions) {
                    if(callback != null) {
                        callback.checkPermission(true);
                    }
                }

                @Override
                public void onDeined(String[] deniedPermissions) {
                    if(callback != null) {
                        callback.checkPermission(false);
                    }
                }
            });
        } else {

            // Both permissions are already held, so the callback fires synchronously.
            if(callback != null) {
                callback.checkPermission(true);
            }
        }
    }
}
