/*
 * Routes the module's analytics events to one listener held in a static field. report drops events
 * until setListener installs a listener, and setListener ignores null, so once a listener is set
 * it cannot be cleared.
 */
package com.ixrovo.plugin.eventdata;

import android.content.Context;

import java.util.Map;

public class PluginEventData {
    static PluginEvent listener;

    /**
     * 总的方法吧上传的事件隐藏起来，供module内部使用
     */
    public static void report(Context context, String label, Map<String, Object> params) {
        if (listener != null) {
            listener.onEvent(context, label, params);
        }
    }

    public static void setListener(PluginEvent l) {
        if (l == null) {
            return;
        }
        listener = l;
    }

    public interface PluginEvent {
        void onEvent(Context context, String label, Map<String, Object> map);
    }
}
