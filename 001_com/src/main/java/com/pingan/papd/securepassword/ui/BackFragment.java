/*
 * Base fragment for the secure-password screens. On view creation it keeps the host as a
 * SecurePasswordActivity and as a BaseActivity when the host is of those types, and the title-bar
 * helpers act only through the BaseActivity reference, doing nothing when it is null. Messages
 * from the base handler reach handleMessage, which unpacks an ok flag and an error text and passes
 * them to handleResult for subclasses to override. Resource lookups go through the safe helpers,
 * so a detached fragment gets a fallback value instead of reaching getResources.
 */
package com.pingan.papd.securepassword.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.ixrovo.support.util.InputMethodUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.BaseFragment;

/**
 * 支持回退的Fragment
 */
public class BackFragment extends BaseFragment {

    /**
     * Set in onCreateView and null when the host is not a SecurePasswordActivity, so subclasses
     * must check it before use.
     */
    protected SecurePasswordActivity activity;
    /**
     * Assigned only when the host is a BaseActivity; otherwise it keeps its earlier value, null on
     * first creation, which turns the title-bar helpers into no-ops.
     */
    protected BaseActivity baseActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("SecurePWDFragment", "Fragment onCreateView");
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof SecurePasswordActivity) {
            this.activity = (SecurePasswordActivity) parent;
        } else {
            this.activity = null;
        }
        if (parent != null && parent instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) parent;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d("SecurePWDFragment", "Fragment onDestroy");
        // The handler is marked invalid and any loading dialog closed before the base teardown
        // runs.
        handler.setValid(false);
        hideLoading();
        super.onDestroy();
    }

    protected void finishWithResult(int result) {
        getActivity().setResult(result);
        getActivity().finish();
    }

    protected void finishWithOk() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showLoading(String message) {
        if (context == null) {
            return;
        }
        // Any dialog already shown is closed first, and the reference is then replaced by the
        // newly created one; a null context returns without showing anything.
        hideLoading();
        loadingDialog = null;
        loadingDialog = LoadingDialog.showWithMessage(context, message, false);
        loadingDialog.show();
    }

    protected void showLoading(int resId) {
        // Goes through the base showLoading, not the override above.
        super.showLoading(getString(resId));
    }

    protected void hideLoading() {
        super.dismissLoading();
    }

    protected void showBackButton(boolean show, String title, int resId, View.OnClickListener listener) {
        if (baseActivity != null) {
            baseActivity.showBackView(show, title, resId, listener);
        }
    }

    protected void setMoreButton(String title, View.OnClickListener listener, int textColor) {
        if (baseActivity != null) {
            baseActivity.setMoreText(title, textColor, listener);
        }
    }


    protected void hideBackButton() {
        if (baseActivity != null) {
            baseActivity.hideBackView();
        }
    }

    protected void setTitleRes(@IdRes int resId) {
        if (baseActivity != null) {
            baseActivity.setTitle(resId);
        }
    }


    protected void showSoftInput(EditText input) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodUtil.showKeyboard(input);
    }

    /**
     * Builds "title(network error)" from the two resource strings, so a title X gives "X(" plus
     * the network-error text plus ")"; while detached both lookups return empty strings and the
     * result is "()".
     */
    protected String buildErrorMessage(int titleRes, String errorMessage) {
        return String.format("%s(%s)", getStringSafe(titleRes), getStringSafe(R.string.secure_net_error));
    }

    /**
     * Returns an empty string instead of calling getResources while the fragment is detached.
     */
    protected String getStringSafe(int resId) {
        if (isAdded()) {
            return getResources().getString(resId);
        } else {
            Log.d("SecurePWDFragment", "Fragment is not attach! Do not get string");
            return "";
        }

    }

    /**
     * Falls back to Color.BLACK while the fragment is detached.
     */
    protected int getColorSafe(int resId) {
        if (isAdded()) {
            return getResources().getColor(resId);
        } else {
            Log.d("SecurePWDFragment", "Fragment is not attach! Do not get color");
            return Color.BLACK;
        }
    }

    /**
     * Hook called from handleMessage with the unpacked values; it is empty here, so only
     * subclasses that expect messages override it.
     */
    protected void handleResult(Message msg, boolean isOk, String errorMsg, Object result) {
    }

    /**
     * Subclasses return true to mark the back press as handled; this default returns false.
     */
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!isAdded()) { // fragment已从父布局中移除
            Log.w("SecurePWDFragment", "Fragment is not attach. Do not handle message!");
            return;
        }
        // A message with no data bundle counts as a failure with empty error text; a bundle
        // without "errorMessage" gives a null errorMsg.
        Bundle params = msg.getData();
        boolean isOk = params != null ? params.getBoolean("isOK") : false;
        String errorMsg = params == null ? "" : params.getString("errorMessage");
        handleResult(msg, isOk, errorMsg, msg.obj);
    }
}
