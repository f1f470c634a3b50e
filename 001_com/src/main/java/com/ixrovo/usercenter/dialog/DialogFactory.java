package com.ixrovo.usercenter.dialog;

import android.content.Context;

public class DialogFactory {

    public static LoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return new LoadingDialog(context, message, cancelable);
    }
}
