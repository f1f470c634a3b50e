/*
 * Shows and hides one progress dialog fragment for JavaScript over the React bridge. showProgress
 * adds a dialog to the current activity unless a visible one is already present. hideProgress
 * dismisses it, and teardown of the React instance calls hideProgress too. All three share the
 * progressDialog field, which is non-null only while a dialog is current.
 */
package com.ixrovo.reactnative.consult.kit.plugin.prompt;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.view.MRNProgressDialog;

public class JKNPromptManager extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNPromptManager";
    private MRNProgressDialog progressDialog;

    public JKNPromptManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void showProgress(final String url, final String text) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            // give the previous dialog a moment to show before deciding to replace it
            try {
                // Blocks the calling thread for 500 ms before the visibility check; an interrupt
                // only logs the stack trace and the check still runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // A visible dialog is kept and the new text is ignored; a hidden one is dismissed and
            // cleared, so a fresh dialog replaces it.
            if (progressDialog.isVisible()) {
                return;
            } else {
                hideProgress();
            }
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        progressDialog = MRNProgressDialog.newInstance(text);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is the url plus a suffix, so url "chat" gives tag "chat_rnprogress".
        transaction.add(progressDialog, url + "_rnprogress");
        transaction.commitAllowingStateLoss();
        transaction.show(progressDialog);
    }

    @ReactMethod
    public void hideProgress() {
        if (progressDialog != null) {
            // Clearing the field afterwards makes a second call a no-op and lets the next
            // showProgress build a new dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        hideProgress();
    }
}
