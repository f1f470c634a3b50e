/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload;

import android.content.Context;

/**
 * The channel between the host and a running plugin: the plugin asks the host through
 * requestTrigger, the host calls the plugin back through its trigger listener.
 */
public class DLPluginHostBridge {

    /** Told of triggers the host side raises for itself. */
    public interface HostTriggerListener {
        void OnTrigger(String key, Object value);
    }

    /** The plugin side's listener for triggers from the host. */
    public interface DLTriggerListener {
        void OnTrigger(String tag, Object object);
    }

    protected Context mContext;
    private HostTriggerListener mHostTriggerListener = new HostTriggerListener() {
        @Override
        public void OnTrigger(String key, Object value) {
        }
    };
    private DLTriggerListener mDLTriggerListener;

    public DLPluginHostBridge(Context context) {
        mContext = context;
    }

    /** The host's answer to a plugin's request; the plain bridge has none. */
    public Object requestTrigger(String action, Object args) {
        return null;
    }

    public void setHostTriggerListener(HostTriggerListener listener) {
        if (listener != null) {
            mHostTriggerListener = listener;
        }
    }

    public HostTriggerListener getHostTriggerListener() {
        return mHostTriggerListener;
    }

    public void setDLTriggerListener(DLTriggerListener listener) {
        mDLTriggerListener = listener;
    }

    public DLTriggerListener getDLTriggerListener() {
        return mDLTriggerListener;
    }

    /** Hands a trigger to the plugin; false when no plugin listens. */
    public boolean triggerPlugin(String tag, Object object) {
        if (mDLTriggerListener == null) {
            return false;
        }
        mDLTriggerListener.OnTrigger(tag, object);
        return true;
    }
}
