package com.ixrovo.usercenter.util;

import android.content.Context;

import com.ixrovo.usercenter.widget.LoadingDialog;

public class LoadingDialogFactory {

    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        return new LoadingDialog(context, message, cancelable);
    }
}
