package com.ixrovo.pedometer;

import android.app.Dialog;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.ixrovo.support.ui.dialog.LoadingDialog;

/**
 * Base of the step pages: a loading dialog over the page, and handleMessage, where the pages take
 * the results of their requests.
 */
public abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog;

    public void handleMessage(Message msg) {
    }

    public void showLoading(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        loadingDialog = LoadingDialog.showWithMessage(getActivity(), message, true);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }
}
