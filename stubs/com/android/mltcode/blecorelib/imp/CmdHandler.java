package com.android.mltcode.blecorelib.imp;

import com.android.mltcode.blecorelib.manager.ICmdCallback;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: hands the decoders the receiver of decoded data, the end of a data sync and a shutdown
 * of the band.
 */
public class CmdHandler {
    private final Device device;
    public final SyncMonitor syncMonitor = new SyncMonitor();

    public CmdHandler(Device device) {
        this.device = device;
    }

    public ICmdCallback getListener() {
        return device.getCmdCallback();
    }

    /**
     * The band turns itself off: the link is closed.
     */
    public void onShutdown() {
        device.disconnect();
    }

    public class SyncMonitor {
        /**
         * The band finished sending one kind of data: the next queued sync request goes out.
         */
        public void onSyncFinished() {
            device.syncCmdManager.next();
        }
    }
}
