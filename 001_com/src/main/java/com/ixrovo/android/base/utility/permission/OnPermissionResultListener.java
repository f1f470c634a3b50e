/*
 * Callback for a permission request result: either all granted or denied.
 */
package com.ixrovo.android.base.utility.permission;

public interface OnPermissionResultListener {
    void onAllGranted(String[] permissions);

    void onDeined(String[] permissions);
}
