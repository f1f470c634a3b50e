package org.fentanex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Android helpers: hide the soft keyboard, read a styleable array of the app's R by name.
 */
public class AndroidUtil {

    /**
     * Hides the soft keyboard of the activity's focused view; with clearFocus the focus is dropped too.
     */
    public static void hideIME(Activity activity, boolean clearFocus) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /**
     * The int[] R.styleable.name of the app's package, or null.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleable.getField(name);
            return (int[]) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
