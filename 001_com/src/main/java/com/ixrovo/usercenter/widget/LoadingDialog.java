package com.ixrovo.usercenter.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the user center: a spinner with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, CharSequence message, boolean cancelable) {
        super(context);
        setIndeterminate(true);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }
}
