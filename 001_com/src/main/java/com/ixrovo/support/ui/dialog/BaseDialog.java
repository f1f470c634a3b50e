/*
 * Gives dialogs a stored context and layout inflater, and passes show and dismiss to
 * ThreadUtil.runOnUiThread instead of calling them directly.
 */
package com.ixrovo.support.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrovo.support.ui.R;
import com.ixrovo.support.ui.util.ThreadUtil;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected LayoutInflater inflater;

    public BaseDialog(@NonNull Context context) {
        // Uses the BaseDialog style by default; the second constructor accepts any style.
        super(context, R.style.BaseDialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected View inflateLayout(int resId) {
        // Inflates with no parent, so the root layout params from the XML are not applied until
        // the view is added to a container.
        return inflater.inflate(resId, null);
    }

    @Override
    public void show() {
        ThreadUtil.runOnUiThread(() -> super.show());
    }

    @Override
    public void dismiss() {
        ThreadUtil.runOnUiThread(() -> super.dismiss());
    }
}
