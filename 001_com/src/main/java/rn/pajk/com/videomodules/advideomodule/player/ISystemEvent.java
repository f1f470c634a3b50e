/*
 * Defines the network categories and the listener notified of headset plugging and network type
 * changes.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.support.annotation.NonNull;

public interface ISystemEvent {
    public enum NetType {
        None,
        Wifi,
        Mobile,
        Unknown
    }

    public interface OnSystemEventListener {
        public void onHeadsetPlugged(boolean in);
        public void onNetTypeChanged(@NonNull NetType oldType, @NonNull NetType newType);
    }
}
