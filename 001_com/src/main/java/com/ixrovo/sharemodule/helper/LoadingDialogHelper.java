/*
 * Builds a LoadingDialog with the loading_dialog style, the given message and cancelable flag, and
 * returns it; show is not called here, so the caller displays it.
 */
package com.ixrovo.sharemodule.helper;

import android.content.Context;

import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.ui.view.LoadingDialog;

public class LoadingDialogHelper {

    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.loading_dialog, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
