package com.pingan.papd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrovo.widgetutil.pulltorefresh.IOnRefreshComplete;

import java.lang.ref.WeakReference;

/**
 * Brings the results of a page's list requests to the main thread: message 1 hands its obj to
 * onComplete, message 2 to onError. The page is held weakly, so a closed page gets nothing.
 */
public class StaticRefreshHandler extends Handler {

    private final WeakReference<IOnRefreshComplete> target;

    public StaticRefreshHandler(IOnRefreshComplete target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<IOnRefreshComplete>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        IOnRefreshComplete callback = target.get();
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                callback.onComplete(msg.obj);
                break;
            case 2:
                callback.onError(msg.obj);
                break;
            default:
                break;
        }
    }
}
