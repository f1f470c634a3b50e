package com.pingan.im.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixrovo.usercenter.util.DialogUtil;

/**
 * Base of the IM screens' fragments: the view is inflated from getLayoutId() and handed to
 * findViews2 and initView; context, activity and res are those the fragment is attached to; a loading
 * dialog for requests.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    protected Resources res;
    /** The view inflated from getLayoutId(). */
    protected View contentView;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.res = context.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = inflater.inflate(layoutId, container, false);
        contentView = rootView;
        findViews2(rootView);
        initView(rootView);
        return rootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void findViews2(View rootView) {
    }

    protected void initView(View rootView) {
    }

    /** Whether the host's action bar is laid over the content (window feature action bar overlay). */
    protected boolean isTransparentActionBar() {
        return activity != null && activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    protected void showLoading(String message) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(context, message, true);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Closes the loading dialog, as hideLoading. */
    protected void dismissDialog() {
        hideLoading();
    }
}
