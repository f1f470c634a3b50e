/*
 * A dialog that cannot be cancelled, built from dialog_confirm, whose txtMsg view shows a message
 * given as a string resource id.
 */
package com.valrato.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.framework.bricks.R;
import com.ixrovo.support.ui.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    private TextView messageView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        View view = inflateLayout(R.layout.dialog_confirm);

        setContentView(view);
        messageView = view.findViewById(R.id.txtMsg);
        // Because it is not cancellable, the back key and outside touches do not dismiss it.
        setCancelable(false);
    }

    /**
     * messageView is bound in the constructor, so this can be called any time after construction.
     */
    public void showMessage(int resId) {
        messageView.setText(resId);
    }
}
