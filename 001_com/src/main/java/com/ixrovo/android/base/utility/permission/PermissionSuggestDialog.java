/*
 * A modal dialog with a title, a message and confirm and cancel buttons. It is configured through
 * chained setters, which must be called before the dialog is first shown, because onCreate reads
 * the fields once to fill the views. Confirm reports BUTTON_POSITIVE and cancel reports
 * BUTTON_NEGATIVE to the listener and then dismisses the dialog. The back key also reports
 * BUTTON_NEGATIVE, so every way of closing the dialog notifies the listener.
 */
package com.ixrovo.android.base.utility.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.android.base.R;

/**
 * 权限说明，申请对话框, 提醒用户开启权限的原因可用
 */
class PermissionSuggestDialog extends Dialog {

	private TextView mTitleView;
	private Button mButtonConfirm;
	private Button mButtonCancel;

	/**
	 * The value android.R.string.unknownName marks that no title was set, so onCreate leaves the
	 * layout's own title text in place.
	 */
	private int mTitleResId = android.R.string.unknownName;
	private int mConfirmTitleResId = android.R.string.ok;
	private int mCancleTitleResId = android.R.string.cancel;
	private String mMessage;
	private TextView mMessageView;
	private DialogInterface.OnClickListener mClickListener;

	public PermissionSuggestDialog(Context context) {
		super(context, R.style.permissionDialogTheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_perm_suggest_dialog);
		// Outside touches don't close the dialog, so it closes only through a button or the back
		// key, each of which notifies the listener.
		setCanceledOnTouchOutside(false);
		mButtonConfirm = (Button) findViewById(R.id.perm_dialog_btn_confirm);
		mButtonCancel = (Button) findViewById(R.id.perm_dialog_btn_cancel);
		mTitleView = (TextView) findViewById(R.id.perm_dialog_title);
		mMessageView = (TextView) findViewById(R.id.perm_dialog_message);
		if (mTitleResId != android.R.string.unknownName) {
			mTitleView.setText(mTitleResId);
		}
		mMessageView.setText(mMessage);
		mButtonConfirm.setText(mConfirmTitleResId);
		mButtonCancel.setText(mCancleTitleResId);
		initEvent();
	}

	private void initEvent() {
		mButtonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click is first reported to CrashTrail, and then the listener and dismiss
				// run.
				CrashTrail.getInstance().onClickEventEnter(view, PermissionSuggestDialog.class);
				if (mClickListener != null) {
					mClickListener.onClick(PermissionSuggestDialog.this, Dialog.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PermissionSuggestDialog.class);
				if (mClickListener != null) {
					mClickListener.onClick(PermissionSuggestDialog.this, Dialog.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
	}

	public PermissionSuggestDialog setTitleResId(int titleResId) {
		this.mTitleResId = titleResId;
		return this;
	}

	/**
	 * The cancel label comes first and the confirm label second.
	 */
	public PermissionSuggestDialog setButtonResId(int cancle, int confirm) {
		this.mCancleTitleResId = cancle;
		this.mConfirmTitleResId = confirm;
		return this;
	}

	/**
	 * Only takes effect if called before the first show, because the text view is filled once in
	 * onCreate.
	 */
	public PermissionSuggestDialog setMessage(String message) {
		this.mMessage = message;
		return this;
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then the listener gets BUTTON_NEGATIVE, the
		// same as the cancel button, so callers treat back as a refusal.
		super.onBackPressed();
		if (mClickListener != null) {
			mClickListener.onClick(this, Dialog.BUTTON_NEGATIVE);
		}
	}

	public PermissionSuggestDialog setClickListener(DialogInterface.OnClickListener clickListener) {
		this.mClickListener = clickListener;
		return this;
	}

}
