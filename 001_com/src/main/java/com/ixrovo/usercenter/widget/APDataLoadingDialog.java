package com.ixrovo.usercenter.widget;

import android.content.Context;

/**
 * Loading dialog shown while data of a page is loaded.
 */
public class APDataLoadingDialog extends com.ixrovo.usercenter.dialog.LoadingDialog {

    public APDataLoadingDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, message, cancelable);
    }
}
