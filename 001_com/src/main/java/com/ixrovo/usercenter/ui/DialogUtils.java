package com.ixrovo.usercenter.ui;

import android.content.Context;

import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.widget.APDataLoadingDialog;

/**
 * Dialogs of the user center's screens.
 */
public class DialogUtils {

    public static APDataLoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return DialogUtil.createLoadingDialog(context, message, cancelable);
    }
}
