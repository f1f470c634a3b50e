package com.ixrovo.modulevip.ui.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventFragmentActivity;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.ui.dialog.LoadingDialog;

/**
 * Base of the VIP module's pages: keeps the page as context and shows one loading dialog at a
 * time.
 */
public class VipBaseActivity extends AutoEventFragmentActivity {

    protected Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Shows the loading dialog with its status bar in statusBarColor (an ARGB colour, -1 is white).
     * An earlier dialog is dismissed first; nothing is shown once the page is finishing.
     */
    public void showLoadingDialogWithStatusBar(String message, int statusBarColor) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.showWithMessage(this, message, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(loadingDialog.getWindow());
            PajkStatusBar.setStatusBarColor(loadingDialog.getWindow(), statusBarColor);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
