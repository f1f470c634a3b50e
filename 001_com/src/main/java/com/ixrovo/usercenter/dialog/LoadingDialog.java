package com.ixrovo.usercenter.dialog;

import android.content.Context;

/**
 * The user center's loading dialog as its login screens name it.
 */
public class LoadingDialog extends com.ixrovo.usercenter.widget.LoadingDialog {

    public LoadingDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, message, cancelable);
    }
}
