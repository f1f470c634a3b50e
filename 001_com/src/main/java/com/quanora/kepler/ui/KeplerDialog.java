/*
 * Keeps one loading dialog shared across the whole process behind static methods. Either show
 * method builds it lazily from the given context and starts its animation, and setMessage changes
 * its text only while it is visible. closeProcessDialog stops and dismisses it, then drops the
 * reference so the next show builds a fresh one from a new context.
 */
package com.quanora.kepler.ui;

import android.content.Context;
import android.text.TextUtils;

public class KeplerDialog {

    //加载动画ProgressDialog
    private static LoadingDialog progressDialog = null;

    public static void showProcessDialog(Context context)
    {
        try
        {
            if (progressDialog == null)
            {
                progressDialog = new LoadingDialog(context);
            }

            if (progressDialog != null && !progressDialog.isShowing())
            {
                // The animation is started before showing, and nothing is restarted if the dialog
                // is already visible.
                progressDialog.startAnim().show();
            }
        }
        catch (Exception e)
        {
            // Any failure while building or showing tears the shared dialog down, so a half-built
            // one is never reused.
            e.printStackTrace();

            closeProcessDialog();
        }
    }

    public static  void showProcessDialog(Context context, String msg, boolean cancelable) {

        try
        {
            if (progressDialog == null)
            {
                progressDialog = new LoadingDialog(context);
            }

            // These apply even when the dialog is already showing. An empty or null msg falls back
            // to the default text.
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中" : msg);

            if (progressDialog != null && !progressDialog.isShowing())
            {
                progressDialog.startAnim().show();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

            closeProcessDialog();
        }
    }
    public static void closeProcessDialog() {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.stopAnim().dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Cleared in finally so that a dismiss which throws still leaves the next show to
            // build a new dialog.
            progressDialog = null;
        }
    }
    public static void setMessage(String msg)
    {
        // Ignored while nothing is visible, so a message set before showing is dropped.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.setMessage(msg);
        }
    }

}
