/*
 * Static helpers for a call screen: millisecond time constants and mm:ss formatting, system-UI
 * flags, process-name checks, the soft keyboard, toasts, delayed Handler messages, bottom dialogs,
 * screen size, and recursive view disabling. isValid and isInvalid give a generic emptiness test
 * that many helpers use on their arguments. That test walks a fixed list of DataType checkers, and
 * the first checker that matches the value's type decides the result. Every member is static; the
 * private constructor backs only the getInstance singleton.
 */
package com.pingan.consultation.justalk.jpmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Const {

    /**
     * Values are in milliseconds: MINUTE is 60000, HOUR 3600000 and DAY 86400000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = HOUR * 24;

    public static final int YUAN = 100;

    public static final String TAG = "Const";

    public static final String PREFIX_TFS = "tfs://";

    private Const() {
    }

    /**
     * The activity passes isInvalid only when it is null. Showing keeps the layout stable and laid
     * out fullscreen behind the bars. Hiding adds FULLSCREEN, which hides the status bar, and lays
     * out as if the navigation bar were hidden; SYSTEM_UI_FLAG_HIDE_NAVIGATION itself is not set.
     */
    public static void showSystemUI(Activity activity, boolean isShow) {
        if (isInvalid(activity)) {
            return;
        }
        if (isShow) {
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } else {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
        }
    }


    /**
     * Converts milliseconds to minutes:seconds without wrapping into hours: 125000 ms gives
     * "02:05", and 3725000 ms gives 3725 s, shown as "62:05".
     */
    public static String formatDuration(long duration) {
        duration /= SECOND;
        long minute = duration / 60;
        long second = duration % 60;
        return formatUnit(minute) + ":" + formatUnit(second);
    }

    private static String formatUnit(long value) {
        return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    public static <T extends View> T findViewById(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T findViewById(Activity activity, @IdRes int id) {
        return activity.findViewById(id);
    }

    /**
     * Finds the running process with this pid and compares its name to the package name, ignoring
     * case. Returns false when the ActivityManager is null or the pid is not listed.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        boolean isMainProcess = false;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (isInvalid(mActivityManager)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                isMainProcess = appProcess.processName.equalsIgnoreCase(context.getPackageName());
                break;
            }
        }
        return isMainProcess;
    }

    /**
     * True only when this process's name equals the package name followed by segment, ignoring
     * case.
     */
    public static boolean isSpecialProcess(Context context, String segment) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName
                        .equalsIgnoreCase(context.getPackageName() + segment);
            }
        }
        return false;
    }

    /**
     * Opening makes the field focusable and focused before showing the keyboard implicitly;
     * closing hides it using the field's window token with HIDE_NOT_ALWAYS.
     */
    public static void setSoftInput(final EditText editText, boolean isOpen) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isOpen) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * Only the context is checked; msg is passed to Toast as it is.
     */
    public static void showToast(Context context, String msg) {
        if (isInvalid(context)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static Const mInstance = new Const();

    public static Const getInstance() {
        return mInstance;
    }

    public static void sendMessageDelayed(Handler handler, int what, long delayMillis) {
        sendMessageDelayed(handler, what, 0, null, delayMillis);
    }

    public static void sendMessageDelayed(Handler handler, int what, Object obj, long delayMillis) {
        sendMessageDelayed(handler, what, 0, obj, delayMillis);
    }

    public static void sendMessageDelayed(Handler handler, int what, int arg1, Object obj,
                                           long delayMillis) {
        sendMessageDelayed(handler, what, arg1, obj, delayMillis, true);
    }

    /**
     * When removeMessages is true, pending messages with the same what are dropped first, so
     * repeated calls leave only the last one queued: posting what=1 at t=0 and t=100 with a 500 ms
     * delay delivers once, near t=600. The shorter overloads default arg1 to 0, obj to null and
     * removeMessages to true.
     */
    public static void sendMessageDelayed(Handler handler, int what, int arg1, Object obj,
                                           long delayMillis, boolean removeMessages) {
        if (removeMessages) {
            handler.removeMessages(what);
        }
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public static <T> boolean isInvalid(T t) {
        return !isValid(t);
    }

    /**
     * Null is invalid. Otherwise the first matching checker, tried in list order, decides: "" is
     * false, an empty list is false, new int[0] is false. A value that no checker matches, such as
     * an Integer 0, is true.
     */
    public static <T> boolean isValid(T t) {
        if (t == null) {
            return false;
        }
        for (DataType dataType : mDataTypeList) {
            if (dataType.isCurrentData(t)) {
                return dataType.isValid(t);
            }
        }
        return true;
    }

    /**
     * The order of this list matters, because isValid stops at the first checker whose
     * isCurrentData accepts the value.
     */
    private static List<DataType> mDataTypeList = new ArrayList<DataType>() {
        {
            add(new CharData());
            add(new CollectionData());
            add(new ArrayData());
            add(new SimpleArrayMapData());
        }
    };

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The dialog is full screen width and gravity BOTTOM. The height is full screen height when
     * changeHeight is set; otherwise 0 is passed, which leaves the window's default height.
     */
    public static Dialog getDialog(Context context, int resId, boolean changeHeight, boolean isCanceledOnTouchOutside) {
        return getDialog(context, resId, getScreenWidth(context), changeHeight ? getScreenHeight(context) : 0, Gravity.BOTTOM, isCanceledOnTouchOutside);
    }

    public static Dialog getDialog(Context context, int resId, int width, int height, int gravity, boolean isCanceledOnTouchOutside) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first so that AlertDialog has installed its own content; the window
        // content set next then replaces it, and the returned dialog is already on screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(resId);
        // Clearing these flags lets input fields in the custom layout take focus and bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setGravity(gravity);//设置相对于屏幕的显示位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // A width or height of 0 means keep the window's current value.
        if (width != 0) {
            lp.width = width;
        }
        if (height != 0) {
            lp.height = height;
        }
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return dialog;
    }

    /**
     * Walks the tree depth first. Spinner and ListView are disabled as a whole without descending
     * into them, and other ViewGroups are recursed into. EditText and Button leaves are disabled;
     * any other leaf view is left as it is.
     */
    public static void disableSubViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);

            if (v instanceof ViewGroup) {
                if (v instanceof Spinner) {
                    ((Spinner) v).setClickable(false);
                    ((Spinner) v).setEnabled(false);
                } else if (v instanceof ListView) {
                    v.setClickable(false);
                    v.setEnabled(false);
                } else {
                    disableSubViews((ViewGroup) v);
                }
            } else if (v instanceof EditText) {
                v.setEnabled(false);
                v.setClickable(false);
            } else if (v instanceof Button) {
                v.setEnabled(false);
                v.setClickable(false);
            }
        }
    }

}
