package com.ixrovo.android.base.utility.permission;

/**
 * One row of the permission dialogs: the group's title and why the app needs it.
 */
class PermissionItem {
    String mTitle;
    String mDescription;
}
