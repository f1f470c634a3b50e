package com.ixrovo.usercenter.util;

import android.content.Context;

import com.ixrovo.usercenter.widget.LoadingDialog;

public class DialogFactory {

    public static LoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return new LoadingDialog(context, message, cancelable);
    }
}
