package com.ixrovo.pedometer.invite;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventAppCompatActivity;
import com.ixrovo.support.ui.dialog.LoadingDialog;

/**
 * Base of the contact screens: a plain app screen (its own title bar) with a loading dialog.
 */
public abstract class JKBaseContactActivity extends AutoEventAppCompatActivity {
    private LoadingDialog loadingDialog;

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.showWithMessage(this, message, true);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
