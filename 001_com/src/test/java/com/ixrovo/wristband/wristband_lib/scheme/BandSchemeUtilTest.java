package com.ixrovo.wristband.wristband_lib.scheme;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.wristband.wristband_lib.sdk.BandDeviceInfoStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BandSchemeUtilTest {

    /**
     * The device status route answers with the bound band, reported as not connected (no band
     * is in reach).
     */
    @Test
    public void deviceStatusSchemeReportsTheBoundBandDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BandDeviceInfoStorage.saveDeviceInfo(app, "C0:11:22:33:44:55", "1.0.2", "band");

        String scheme = "pajk://smartwatch_get_device_status?content="
                + Uri.encode("{\"needRealTimeBatteryInfo\":false}");
        assertTrue(BandSchemeUtil.isSupportedScheme(scheme));
        final JSONObject[] answer = new JSONObject[1];
        final int[] code = new int[1];
        BandSchemeUtil.executeScheme(app, new SchemeExecutor() {
            @Override
            public void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode) {
                answer[0] = msgBody;
                code[0] = resultCode;
            }
        }, scheme);

        assertEquals(1, code[0]);
        JSONObject data = answer[0].getJSONObject("data");
        assertEquals("C0:11:22:33:44:55", data.getString("device_mac"));
        assertEquals(1, data.getInt("connect_status"));
    }

    /**
     * A message remind setting whose content is not JSON is answered with the failure code, so
     * the page that asked does not wait forever.
     */
    @Test
    public void messageRemindSchemeWithMalformedContentAnswersFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String scheme = "pajk://smartwatch_set_message_remind_types?content=" + Uri.encode("{not json");
        assertTrue(BandSchemeUtil.isSupportedScheme(scheme));
        final int[] answers = new int[1];
        final int[] code = new int[1];
        BandSchemeUtil.executeScheme(app, new SchemeExecutor() {
            @Override
            public void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode) {
                answers[0]++;
                code[0] = resultCode;
            }
        }, scheme);

        assertEquals("answers to the page", 1, answers[0]);
        assertEquals(-1, code[0]);
    }
}
