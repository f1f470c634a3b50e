package cn.telratra.safe;

import android.content.Context;
import android.view.WindowManager;

/**
 * Stand-in for the device-check SDK's system-service lookups (not in the tree): the services of
 * the context CollectClient holds.
 */
public final class SystemService {

    public static WindowManager getWindowManager() {
        return (WindowManager) CollectClient.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
