/*
 * Manages one borderless loading dialog, built on ProgressDialog, that shows a message and an
 * optional close button over an Activity. Each show variant either updates the text of a dialog
 * that is already showing, or creates a new dialog. A new dialog gets the paf_loading layout, is
 * sized to 55% of the screen width and is styled for the with-close or without-close case. All
 * variants except showImmediately do this inside runOnUiThread. Stored dismiss and click listeners
 * apply to each new dialog, and dismiss() closes the dialog on the UI thread and drops the
 * reference.
 */
package com.jallelia.sdk.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallelia.sdk.common.utils.PAResource;
import com.jallelia.sdk.common.utils.PAUtils;

public class PALoading {
  /**
   * Host activity; it supplies the resources and the UI thread that every runnable below is posted
   * to.
   */
  Activity mContext;
  /**
   * Current dialog, or null before the first show and after dismiss(); each new show replaces it
   * rather than reusing it.
   */
  ProgressDialog mProgress;
  /**
   * Message view of the current dialog. It is looked up again whenever a dialog is built, so text
   * updates reach the dialog on screen.
   */
  TextView mTextContent;

  /**
   * Close button of the current dialog; it is also the view passed to mOnClickListener.
   */
  View mBtnClose;
  /**
   * Kept so it can be attached to dialogs created after it is set.
   */
  DialogInterface.OnDismissListener mOnDismissListener;
  View.OnClickListener mOnClickListener;

  public PALoading(Activity mContext) {
    this.mContext = mContext;
  }

  /**
   * Returns false when no dialog exists yet, so callers need not check for null.
   */
  public boolean isShowing() {
    return mProgress != null && mProgress.isShowing();
  }

  /**
   * Shows a loading dialog with the system alert window type; showNormal is identical except that
   * it does not set that type.
   */
  public void show(final CharSequence showMessage, final Boolean showClose, final boolean cancelable) {
    showInternal(showMessage, showClose, cancelable, true);
  }

  public void showNormal(final CharSequence showMessage, final Boolean showClose, final boolean cancelable) {
    showInternal(showMessage, showClose, cancelable, false);
  }

  /**
   * Same steps as the two-argument show, but run directly on the calling thread, so it must be
   * called on the UI thread; the dialog is always cancelable and uses the system alert type.
   */
  public void showImmediately(final CharSequence showMessage, final Boolean showClose) {
    if (mProgress != null && mProgress.isShowing()) {
      if (mProgress != null && mProgress.isShowing()) {
        mTextContent.setText(showMessage);
      }
    } else {
      dismiss();
      mProgress = new ProgressDialog(mContext);
      mProgress.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      mProgress.setCancelable(true);
      // Requested before show() and setContentView, because window features cannot be requested
      // once content is added.
      mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      mProgress.setCanceledOnTouchOutside(false);
          mProgress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      mProgress.show();
      // Set after show() so the custom layout replaces the one ProgressDialog builds when first
      // shown; every lookup below depends on it.
      mProgress.setContentView(PAResource.getIdByName(mContext, "layout", "paf_loading"));
      mBtnClose = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_close"));
      mBtnClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
          }
          if (mOnClickListener != null) {
            mOnClickListener.onClick(mBtnClose);
          }
        }
      });
      // A listener registered earlier through setOnDismissListener is attached to this new dialog.
      if (mOnDismissListener != null) {
        mProgress.setOnDismissListener(mOnDismissListener);
      }
      //set width
      DisplayMetrics dis = mProgress.getContext().getResources().getDisplayMetrics();
      DisplayMetrics dims = dis;
      // Example: a 1080-pixel-wide display gives (int)(1080 * 0.55) = 594 pixels.
      int dialogWidth = (int) (dims.widthPixels * 0.55);
      android.view.WindowManager.LayoutParams params = mProgress.getWindow().getAttributes();
      params.width = dialogWidth;
      mProgress.getWindow().setAttributes(params);

      mTextContent = (TextView) mProgress.findViewById(PAResource.getIdByName(mContext, "id", "papay_loadingText"));
      mTextContent.setText(showMessage);
      View container = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_loading_container"));
      // showClose is a Boolean and is unboxed here, so null throws NullPointerException.
      if (showClose) {
        container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog"));
        mBtnClose.setVisibility(View.VISIBLE);
      } else {
        // Without the close button the container is fixed at 54 dp: at density 3.0 that is 162
        // pixels, and at 2.625 it is (int)141.75 = 141.
        container.getLayoutParams().height = (int) (mProgress.getContext().getResources().getDisplayMetrics().density * 54);
        container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog_without_close"));
        mBtnClose.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Shared body of show and showNormal. cancelable controls whether the back key can cancel the
   * dialog (outside touches never do), and alert selects the system alert window type.
   */
  private void showInternal(final CharSequence showMessage, final Boolean showClose, final boolean cancelable, final boolean alert) {
    PAUtils.e("showMessage:" + showMessage + ", " + showClose);
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        // When a dialog is already up, only its message changes; showClose, cancelable and alert
        // take effect only when a new dialog is built.
        if (mProgress != null && mProgress.isShowing()) {
          if (mProgress != null && mProgress.isShowing()) {
            mTextContent.setText(showMessage);
          }
        } else {
          dismiss();
          mProgress = new ProgressDialog(mContext);
          mProgress.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          mProgress.setCancelable(cancelable);
          mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
          mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
          mProgress.setCanceledOnTouchOutside(false);
          if (alert) {
            mProgress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
          }
          mProgress.show();
          mProgress.setContentView(PAResource.getIdByName(mContext, "layout", "paf_loading"));
          mBtnClose = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_close"));
          // Dismissing here also fires any attached dismiss listener, then the click is forwarded
          // with the button as the view. mProgress stays set, but isShowing() then reports false,
          // so the next show builds a new dialog.
          mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
              }
              if (mOnClickListener != null) {
                mOnClickListener.onClick(mBtnClose);
              }
            }
          });
          if (mOnDismissListener != null) {
            mProgress.setOnDismissListener(mOnDismissListener);
          }

          //set width
          DisplayMetrics dis = mProgress.getContext().getResources().getDisplayMetrics();
          DisplayMetrics dims = dis;
          int dialogWidth = (int) (dims.widthPixels * 0.55);
          android.view.WindowManager.LayoutParams params = mProgress.getWindow().getAttributes();
          params.width = dialogWidth;
          mProgress.getWindow().setAttributes(params);

          mTextContent = (TextView) mProgress.findViewById(PAResource.getIdByName(mContext, "id", "papay_loadingText"));
          mTextContent.setText(showMessage);
          // This branch styles the view with id paf_loading_container, like the other show paths.
          View container = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_loading_container"));
          mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_loading_container"));
          if (showClose) {
            container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog"));
            mBtnClose.setVisibility(View.VISIBLE);
          } else {
            container.getLayoutParams().height = (int) (mProgress.getContext().getResources().getDisplayMetrics().density * 54);
            container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog_without_close"));
            mBtnClose.setVisibility(View.GONE);
          }
        }
      }
    };
    // Posted through the activity so the dialog is built on the UI thread; if already on it,
    // runOnUiThread runs the work at once.
    mContext.runOnUiThread(runnable);
  }

  /**
   * Like the three-argument show, but always cancelable and always uses the system alert window
   * type.
   */
  public void show(final CharSequence showMessage, final Boolean showClose) {
    PAUtils.e("showMessage:" + showMessage + ", " + showClose);
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        if (mProgress != null && mProgress.isShowing()) {
          if (mProgress != null && mProgress.isShowing()) {
            mTextContent.setText(showMessage);
          }
        } else {
          // Already on the UI thread here, so dismiss() runs its work immediately; nothing is
          // showing in this branch, so mProgress is unchanged until the new dialog replaces it.
          dismiss();
          mProgress = new ProgressDialog(mContext);
          mProgress.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          mProgress.setCancelable(true);
          mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
          mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
          mProgress.setCanceledOnTouchOutside(false);
          mProgress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
          mProgress.show();
          mProgress.setContentView(PAResource.getIdByName(mContext, "layout", "paf_loading"));
          mBtnClose = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_close"));
          mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
              }
              if (mOnClickListener != null) {
                mOnClickListener.onClick(mBtnClose);
              }
            }
          });
          if (mOnDismissListener != null) {
            mProgress.setOnDismissListener(mOnDismissListener);
          }

          //set width
          DisplayMetrics dis = mProgress.getContext().getResources().getDisplayMetrics();
          DisplayMetrics dims = dis;
          int dialogWidth = (int) (dims.widthPixels * 0.55);
          android.view.WindowManager.LayoutParams params = mProgress.getWindow().getAttributes();
          params.width = dialogWidth;
          mProgress.getWindow().setAttributes(params);

          mTextContent = (TextView) mProgress.findViewById(PAResource.getIdByName(mContext, "id", "papay_loadingText"));
          mTextContent.setText(showMessage);
          View container = mProgress.findViewById(PAResource.getIdByName(mContext, "id", "paf_loading_container"));
          if (showClose) {
            container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog"));
            mBtnClose.setVisibility(View.VISIBLE);
          } else {
            container.getLayoutParams().height = (int) (mProgress.getContext().getResources().getDisplayMetrics().density * 54);
            container.setBackgroundResource(PAResource.getIdByName(mContext, "drawable", "paf_bg_dialog_without_close"));
            mBtnClose.setVisibility(View.GONE);
          }
        }
      }
    };
    mContext.runOnUiThread(runnable);

  }

  /**
   * Closes and clears the current dialog on the UI thread only if it is showing; otherwise the
   * reference is left as is. Any exception from the dismissal is swallowed.
   */
  public void dismiss() {
    Runnable runnable = new Runnable() {

      @Override
      public void run() {
        try {
          if (isShowing()) {
            mProgress.dismiss();
            mProgress = null;
          }
        } catch (Exception e) {
        }
      }
    };
    mContext.runOnUiThread(runnable);
  }

  /**
   * Stored for future dialogs and applied at once to an existing one, so it works whether called
   * before or after show.
   */
  public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    this.mOnDismissListener = onDismissListener;
    if (mProgress != null) {
      mProgress.setOnDismissListener(mOnDismissListener);
    }
  }

  /**
   * May return null before the first show or after dismiss().
   */
  public ProgressDialog getDialog() {
    return mProgress;
  }

  /**
   * Runs after the close button has dismissed the dialog. It is read when the click happens, so
   * setting it also covers a dialog that is already showing.
   */
  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
  }
}
