package com.ixrovo.wristband.wristband_lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.pingan.papd.utils.SchemeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * pajk://smartwatch_trigger_connect to a band that is not in reach: the GATT connect gets no
 * answer, and once the phone's connect time is over the caller hears that the connect failed.
 */
@RunWith(RobolectricTestRunner.class)
public class BandConnectTimeoutTest {

    @Test
    public void aConnectToNoBandAnswersTheCallerWithAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BandService service = Robolectric.buildService(BandService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BandService.class), service.new LocalBind());

        final JSONObject[] answer = new JSONObject[1];
        String scheme = "pajk://smartwatch_trigger_connect?content=" + Uri.encode("{\"deviceMacAddress\":\"C0:11:22:33:44:66\"}");
        assertTrue(SchemeUtil.executeScheme(new SchemeExecutor() {
            @Override
            public void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode) {
                answer[0] = msgBody;
            }
        }, app, scheme));
        Intent bindIntent = shadowOf(app).getNextStartedService();
        while (!BandService.class.getName().equals(bindIntent.getComponent().getClassName())) {
            bindIntent = shadowOf(app).getNextStartedService();
        }
        service.onBind(bindIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(answer[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(answer[0].getJSONObject("data").getBoolean("result"));
        assertEquals(ConnectedStatus.DeviceConnectStatus.DEVICE_DISCONNECTED, BandManger.getInstance(app).getConnectStatus());
    }
}
