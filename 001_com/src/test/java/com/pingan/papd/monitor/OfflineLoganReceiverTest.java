package com.pingan.papd.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixrovo.support.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The remote log pick-up: a command that is not forced and arrives off Wi-Fi is kept, and the
 * start after sign-in (StartupManager.afterLogin) replays it once Wi-Fi is there, marking its days
 * as picked up.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoganReceiverTest {

    private static void network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void commandOffWifiIsKeptAndReplayedOnWifi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        network(context, ConnectivityManager.TYPE_MOBILE);
        String command = "{\"date\":[\"20240105\",\"20240106\"]}";
        Intent intent = new Intent();
        intent.putExtra("action", 991100);
        intent.putExtra("data", command);

        new OfflineLoganReceiver().onReceive(context, intent);
        assertEquals(command, SharedPreferenceUtil.getString(context, "log_status", "logan_history"));
        assertEquals(0, SharedPreferenceUtil.getInt(context, "log_status", "2024-01-05"));

        network(context, ConnectivityManager.TYPE_WIFI);
        OfflineLoganReceiver.uploadHistoryLogs(context);
        assertEquals("", SharedPreferenceUtil.getString(context, "log_status", "logan_history"));
        long end = System.currentTimeMillis() + 10000;
        while (SharedPreferenceUtil.getInt(context, "log_status", "2024-01-06") != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, SharedPreferenceUtil.getInt(context, "log_status", "2024-01-05"));
        assertEquals(1, SharedPreferenceUtil.getInt(context, "log_status", "2024-01-06"));
    }

    @Test
    public void otherActionsAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        network(context, ConnectivityManager.TYPE_MOBILE);
        Intent intent = new Intent();
        intent.putExtra("action", 1);
        intent.putExtra("data", "{\"date\":[\"20240105\"]}");

        new OfflineLoganReceiver().onReceive(context, intent);
        assertEquals("", SharedPreferenceUtil.getString(context, "log_status", "logan_history", ""));
    }
}
