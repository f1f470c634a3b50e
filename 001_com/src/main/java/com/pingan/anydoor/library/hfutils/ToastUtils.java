/*
 * Shows centered toasts from any thread. Each call hops to a pool thread and then posts to the
 * main looper. There a single static Toast is reused by changing its text and duration, so a new
 * message replaces the one on screen instead of queuing behind it.
 */
package com.pingan.anydoor.library.hfutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.anydoor.library.RymThreadPoolUtil;

public class ToastUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created with the context of the first call and reused by every later call.
     */
    private static Toast toast = null;

    public static void showMessage(final Context context, final String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final String msg, final int len) {
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // All posted runnables run one at a time on the main thread, and that is
                        // what orders access to the shared toast.
                        synchronized (this) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            } else {
                                toast = Toast.makeText(context, msg, len);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                            toast.show();
                        }
                    }

                });
            }
        });
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * The int is shown as its decimal text and is not looked up as a resource; for example, 42
     * displays "42".
     */
    public static void showMessage(Context context, int msg, int len) {
        showMessage(context, msg + "", len);
    }
}
