/*
 * Shows and hides the soft keyboard through the system InputMethodManager, returning quietly when
 * the view, the activity or the manager is null. Showing first makes the view focusable and
 * focused, so the keyboard has a target. Hiding works through the window token of the given view
 * or of the activity's currently focused view.
 */
package com.ixrovo.support.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    /**
     * Show the keyboard for the specified View
     */
    public static void showKeyboard(@NonNull View view) {
        if (view == null) {
            return;
        }

        // Without focus showSoftInput has no view to attach the keyboard to, so it would stay
        // hidden.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        imm.showSoftInput(view, 0);
    }

    /**
     * Hide the keyboard for the view
     */
    public static void hideKeyboard(@NonNull View view) {
        if (view == null) {
            return;
        }

        view.clearFocus();
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     *  Hide the keyboard for the activity
     *
     * @param context The activity context
     */
    public static void hideKeyboardForActivity(@NonNull Activity context) {
        if (context == null) {
            return;
        }
        // An activity with no focused view has no window token to hide the keyboard from, so
        // nothing is done.
        if (context.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
    }
}
