/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
