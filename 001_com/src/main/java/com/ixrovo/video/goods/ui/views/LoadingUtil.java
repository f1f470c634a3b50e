/*
 * Builds a LoadingDialog with the loading_dialog style, the cancelable flag and the message, and
 * returns it without showing it, so the caller must call show().
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;

import com.ixrovo.video.goods.ui.R;

public class LoadingUtil {

    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setDlgMessage(message);

        return loadingDialog;
    }
}
