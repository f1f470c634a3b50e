/*
 * Shows a modal dialog with confirm and cancel buttons that lists up to three permission entries,
 * each shown as a title row and a description row taken from a PermissionItem. Callers set it up
 * through the chained setters (items, button label resources, click listener) before show(),
 * because onCreate reads those fields only once, when the view is built. The confirm button, the
 * cancel button and the back key all report to the same DialogInterface.OnClickListener, with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, so the caller handles each of these exits in one callback.
 */
package com.ixrovo.android.base.utility.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.android.base.R;

class DefaultPermissionDialog extends Dialog {

    /**
     * Receives BUTTON_POSITIVE or BUTTON_NEGATIVE; it may stay null, in which case the buttons
     * only dismiss the dialog.
     */
    private DialogInterface.OnClickListener mClickListener;
    /**
     * Rows to display; null hides all three rows. It is read only in onCreate, so changing it
     * after the first show() does not update the view.
     */
    private PermissionItem mMessage[] = null;
    private Button mButtonConfirm;
    private Button mButtonCancel;
    /**
     * The layout has three fixed row slots; the array fills them by index, and any slot left
     * unused is hidden.
     */
    private LinearLayout mListItem1;
    private TextView mListItemTitle1;
    private TextView mListItemDesc1;

    private LinearLayout mListItem2;
    private TextView mListItemTitle2;
    private TextView mListItemDesc2;

    private LinearLayout mListItem3;
    private TextView mListItemTitle3;
    private TextView mListItemDesc3;

    /**
     * String resource ids for the two button labels; they default to the platform OK and Cancel
     * strings until setButtonResId replaces them.
     */
    private int mConfirmTitleResId = android.R.string.ok;
    private int mCancleTitleResId = android.R.string.cancel;

    public DefaultPermissionDialog(Context context) {
        super(context, R.style.permissionDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_perm_common_dialog);
        // A tap outside would close the dialog without reaching mClickListener, so outside taps
        // are turned off; the back key is handled in onBackPressed instead.
        setCanceledOnTouchOutside(false);
        mButtonConfirm = (Button) findViewById(R.id.perm_dialog_btn_confirm);
        mButtonCancel = (Button) findViewById(R.id.perm_dialog_btn_cancel);
        mListItem1 = (LinearLayout) findViewById(R.id.perm_item_1);
        mListItemTitle1 = (TextView) findViewById(R.id.perm_item_1_title);
        mListItemDesc1 = (TextView) findViewById(R.id.perm_item_1_desc);
        mListItem2 = (LinearLayout) findViewById(R.id.perm_item_2);
        mListItemTitle2 = (TextView) findViewById(R.id.perm_item_2_title);
        mListItemDesc2 = (TextView) findViewById(R.id.perm_item_2_desc);
        mListItem3 = (LinearLayout) findViewById(R.id.perm_item_3);
        mListItemTitle3 = (TextView) findViewById(R.id.perm_item_3_title);
        mListItemDesc3 = (TextView) findViewById(R.id.perm_item_3_desc);

        int mLength;
        // Rows are filled according to the array length: a length of 1 keeps row 1 and hides rows
        // 2 and 3, a length of 2 hides only row 3, and any other length fills all three rows. That
        // last branch reads indexes 0 to 2, so it needs at least three entries, and any entry
        // after the third is never shown.
        if (mMessage == null) {
            mListItem1.setVisibility(View.GONE);
            mListItem2.setVisibility(View.GONE);
            mListItem3.setVisibility(View.GONE);
        } else {
            mLength = mMessage.length;
            if (mLength == 1) {
                PermissionItem item1 = mMessage[0];
                mListItemTitle1.setText(item1.mTitle);
                mListItemDesc1.setText(item1.mDescription);
                mListItem2.setVisibility(View.GONE);
                mListItem3.setVisibility(View.GONE);
            } else if (mLength == 2) {
                mListItem3.setVisibility(View.GONE);
                PermissionItem item1 = mMessage[0];
                mListItemTitle1.setText(item1.mTitle);
                mListItemDesc1.setText(item1.mDescription);
                PermissionItem item2 = mMessage[1];
                mListItemTitle2.setText(item2.mTitle);
                mListItemDesc2.setText(item2.mDescription);
            } else {
                PermissionItem item1 = mMessage[0];
                mListItemTitle1.setText(item1.mTitle);
                mListItemDesc1.setText(item1.mDescription);
                PermissionItem item2 = mMessage[1];
                mListItemTitle2.setText(item2.mTitle);
                mListItemDesc2.setText(item2.mDescription);
                PermissionItem item3 = mMessage[2];
                mListItemTitle3.setText(item3.mTitle);
                mListItemDesc3.setText(item3.mDescription);
            }
        }

        // The labels are applied here, after the setters have run, which is why setButtonResId has
        // to be called before show().
        mButtonConfirm.setText(mConfirmTitleResId);
        mButtonCancel.setText(mCancleTitleResId);
        initEvent();
    }

    private void initEvent() {
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press is first recorded with CrashTrail, then forwarded to the listener,
                // and only then is the dialog dismissed, so the listener runs while the dialog is
                // still showing.
                CrashTrail.getInstance().onClickEventEnter(v, DefaultPermissionDialog.class);
                if (null != mClickListener) {
                    mClickListener.onClick(DefaultPermissionDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                DefaultPermissionDialog.this.dismiss();
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DefaultPermissionDialog.class);
                if (null != mClickListener) {
                    mClickListener.onClick(DefaultPermissionDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                DefaultPermissionDialog.this.dismiss();
            }
        });
    }


    /**
     * The cancel label comes first and the confirm label second; swapping the arguments swaps the
     * two button labels.
     */
    public DefaultPermissionDialog setButtonResId(int mCancleId, int mConfirmId) {
        mCancleTitleResId = mCancleId;
        mConfirmTitleResId = mConfirmId;
        return this;
    }

    public DefaultPermissionDialog setMessage(PermissionItem[] mMessageId) {
        mMessage = mMessageId;
        return this;
    }

    /**
     * When the dialog is cancelable, super cancels it. The listener gets BUTTON_NEGATIVE either
     * way, so the back key acts like the cancel button, but no CrashTrail click is recorded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != mClickListener) {
            mClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public DefaultPermissionDialog setClickListener(DialogInterface.OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

}
