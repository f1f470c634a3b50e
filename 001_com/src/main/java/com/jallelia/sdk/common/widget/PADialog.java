/*
 * Shows a dimmed, centered dialog as wide as the screen, with a title, a message, up to two text
 * buttons and a back view, filled from a PADialogInfo on each call to show. The constructors
 * inflate the paf_dialog layout and size the window. show then connects every click, cancel and
 * dismiss to a PADialogListneer, which builds the click listeners from the script strings in the
 * info. It also tells a LightCordovaActivity host when the dialog opens and closes. On dismiss, an
 * optional PAWebViewContainer parent that is still showing is made visible again.
 */
package com.jallelia.sdk.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.valvabex.cordova.LightCordovaActivity;
import com.jallelia.sdk.common.model.PADialogInfo;
import com.jallelia.sdk.common.utils.PAResource;

@Instrumented
public class PADialog extends Dialog {
  /**
   * Optional; when non-null and showing, it is made visible again on dismiss, and executeJs uses
   * its WebView when the host is not a LightCordovaActivity.
   */
  PAWebViewContainer mParentDialog;
  private Button mBtnPositive;
  private View mBtnBack;
  private TextView mTextTitle;
  private TextView mTextContent;
  private Button mBtnNegative;
  private PADialogInfo dialogInfo;
  private Context mContext;
  /**
   * Copied from the function field of the PADialogInfo passed to the latest show call.
   */
  private String mFunction;

  /**
   * Each constructor casts the context to Activity, so passing any other Context throws
   * ClassCastException before the layout is built.
   */
  public PADialog(Context context) {
    super(context);
    mContext = context;
    init((Activity) context);

  }

  protected PADialog(Context context, boolean cancelable,
      OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    mContext = context;
    init((Activity) context);
  }

  public PADialog(Context context, int themeResId) {
    super(context, themeResId);
    mContext = context;
    init((Activity) context);
  }

  /**
   * Looks up the five views by resource name, then sizes the window: full display width (1080
   * pixels on a 1080-pixel-wide screen), wrapped height, centered, with content behind dimmed to
   * 0.7.
   */
  private void init(Activity context) {
    setContentView(PAResource.getIdByName(mContext, "layout", "paf_dialog"));

    mTextTitle = (TextView) findViewById(PAResource.getIdByName(mContext, "id", "paf_text_title"));
    mTextContent = (TextView) findViewById(PAResource.getIdByName(mContext, "id", "paf_text_content"));
    mBtnPositive = (Button) findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_positive"));
    mBtnNegative = (Button) findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_negative"));
    mBtnBack = findViewById(PAResource.getIdByName(mContext, "id", "paf_btn_back"));

    // Outside touches do not close the dialog; a cancel still reaches the cancel listener
    // installed in show.
    this.setCanceledOnTouchOutside(false);

    final Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
    window.setBackgroundDrawable(new ColorDrawable(0));

    //set width
    DisplayMetrics dims = window.getContext().getResources().getDisplayMetrics();
    android.view.WindowManager.LayoutParams params = window.getAttributes();
    params.width = dims.widthPixels;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.dimAmount = 0.7f;
    params.gravity = Gravity.CENTER;

    window.setAttributes(params);
  }

  /**
   * Needs a non-null dialogInfo and listener. It stores the info, installs listeners, fills the
   * texts and then shows the dialog. A button whose label is null or empty is hidden, and its
   * earlier click listener is not reset.
   */
  public void show(PADialogInfo dialogInfo, final PADialogListneer listneer, final Activity activity) {
    mFunction = dialogInfo.function;
    PADialog.this.dialogInfo = dialogInfo;
    // Default back listener with an empty script; it is replaced below when showBack is true, and
    // otherwise the back view is hidden.
    mBtnBack.setOnClickListener(listneer.getNegativeListener("", activity));
    setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        listneer.OnCancel(dialog);
      }
    });
    // Restores the parent container if it is still showing, then reports this call's dialogInfo to
    // the listener, and last notifies a LightCordovaActivity host.
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (mParentDialog != null && mParentDialog.isShowing()) {
          mParentDialog.setVisiable(View.VISIBLE);
        }
        listneer.onDismiss(dialogInfo);
        if (activity instanceof LightCordovaActivity) {
          ((LightCordovaActivity) activity).dialogCancel();
        }
      }
    });
    mTextTitle.setText(dialogInfo.title);
    mTextContent.setText(dialogInfo.content);
    if (TextUtils.isEmpty(dialogInfo.negativeString)) {
      mBtnNegative.setVisibility(View.GONE);
    } else {
      mBtnNegative.setVisibility(View.VISIBLE);
      mBtnNegative.setText(dialogInfo.negativeString);
      findViewById(PAResource.getIdByName(activity, "id", "paf_btn_negative")).setOnClickListener(listneer.getNegativeListener(dialogInfo.negativeJs, activity));
    }
    if (TextUtils.isEmpty(dialogInfo.positiveString)) {
      mBtnPositive.setVisibility(View.GONE);
    } else {
      mBtnPositive.setVisibility(View.VISIBLE);
      mBtnPositive.setText(dialogInfo.positiveString);
      findViewById(PAResource.getIdByName(activity, "id", "paf_btn_positive"))
          .setOnClickListener(listneer.getPositiveListener(dialogInfo.positiveJs, activity));
    }

    mBtnBack.setVisibility(dialogInfo.showBack ? View.VISIBLE : View.GONE);
    if (dialogInfo.showBack) {
      mBtnBack.setOnClickListener(listneer.getNegativeListener(dialogInfo.showBackJs, activity));
    }
      // show() is skipped while the activity is finishing, but a LightCordovaActivity host still
      // receives dialogShow below.
      if (!activity.isFinishing()) {
          show();
      }
    if (activity instanceof LightCordovaActivity) {
      ((LightCordovaActivity) activity).dialogShow();
    }
  }

  /**
   * Ignores null or empty scripts. A LightCordovaActivity host runs the script through execJSNow;
   * otherwise it is passed to loadUrl on the parent container's WebView, if a parent is set.
   */
  private void executeJs(String js, Activity context) {
    Log.d(getClass().getName(), "executeJs");
    Log.d(getClass().getName(), "js is right" + !TextUtils.isEmpty(js));
    Log.d(getClass().getName(), "isLightCordovaActivity" + (context instanceof LightCordovaActivity));
    if (!TextUtils.isEmpty(js)) {
      if (context instanceof LightCordovaActivity) {
        ((LightCordovaActivity) context).execJSNow(js);
      } else if (mParentDialog != null) {
        WebView webView = mParentDialog.getWebView();
        if (!(webView instanceof WebView)) {
          webView.loadUrl(js);
        } else {
          WebviewInstrumentation.loadUrl(webView, js);
				}
      }
    }
  }

  /**
   * Callbacks supplied to show: they build each button's click listener from its script string and
   * the activity, and receive the cancel and dismiss events.
   */
  public interface PADialogListneer {
    public void onDismiss(PADialogInfo dialogInfo);

    public void OnCancel(DialogInterface dialog);

    public View.OnClickListener getPositiveListener(final String js, final Activity context);

    public View.OnClickListener getNegativeListener(final String js, final Activity context);
  }
}
