package com.ixrovo.usercenter.util;

import android.content.Context;

import com.ixrovo.usercenter.widget.APDataLoadingDialog;

public class DialogUtil {

    public static APDataLoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return new APDataLoadingDialog(context, message, cancelable);
    }
}
