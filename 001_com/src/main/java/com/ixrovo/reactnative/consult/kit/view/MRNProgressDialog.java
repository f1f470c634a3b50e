package com.ixrovo.reactnative.consult.kit.view;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The loading dialog a React page shows through JKNPromptManager.showProgress.
 */
public class MRNProgressDialog extends DialogFragment {
    private static final String KEY_TEXT = "text";

    public static MRNProgressDialog newInstance(String text) {
        MRNProgressDialog dialog = new MRNProgressDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(KEY_TEXT));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
