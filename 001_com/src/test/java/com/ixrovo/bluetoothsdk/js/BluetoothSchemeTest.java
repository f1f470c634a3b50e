package com.ixrovo.bluetoothsdk.js;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.ixrovo.android.base.utility.permission.PermissionActivity;
import com.pingan.papd.utils.SchemeUtil;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An H5 page drives the phone's Bluetooth through pajk://ble_* schemes fired through the app's
 * scheme router (as the web screen hands on the page's URLs, with its WebView as the target): it
 * opens the adapter (after the location permission), scans, reads the devices found and connects
 * to one; each answer goes back to the page's callback as pajkCallBackMessage. Robolectric's
 * Bluetooth shadows play the phone and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSchemeTest {
    private static final String MAC = "C0:11:22:33:44:66";

    @Before
    public void newClientForTheNewApplication() throws Exception {
        Field instance = JSBluetoothClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String fire(WebView page, Activity activity, String host, String content, String callBackId) {
        String url = "pajk://" + host + "?content=" + Uri.encode(content) + "&callBackId=" + callBackId;
        assertTrue(SchemeUtil.dispatchScheme(page, activity, url));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    private static JSONObject answer(String js, String callBackId, int code) throws Exception {
        String prefix = "javascript:pajkCallBackMessage(\"" + callBackId + "\",";
        String suffix = "," + code + ");";
        assertNotNull(js);
        assertTrue(js, js.startsWith(prefix) && js.endsWith(suffix));
        return new JSONObject(js.substring(prefix.length(), js.length() - suffix.length()));
    }

    @Test
    public void aPageOpensTheAdapterScansAndConnectsToADevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);

        // open: the permission screen checks the location permission, then the adapter answers
        assertTrue(SchemeUtil.dispatchScheme(page, activity, "pajk://ble_open_adapter?content=%7B%7D&callBackId=1"));
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        Robolectric.buildActivity(PermissionActivity.class, permission).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answer(shadowOf(page).getLastLoadedUrl(), "1", 1).getInt("code"));

        // scan: a device advertises, and the page's list of devices holds it
        assertEquals(0, answer(fire(page, activity, "ble_start_device_discovery", "{\"interval\":0}", "2"), "2", 1).getInt("code"));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("Scale");
        byte[] record = {5, (byte) 0xFF, 0x34, 0x12, 0x0A, 0x0B, 0};
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, record);
        }
        JSONObject devices = answer(fire(page, activity, "ble_get_devices", "{}", "3"), "3", 1);
        JSONObject found = devices.getJSONArray("devices").getJSONObject(0);
        assertEquals(MAC, found.getString("deviceId"));
        assertEquals("Scale", found.getString("name"));
        assertEquals(-60, found.getInt("RSSI"));
        assertEquals("12340a0b", found.getString("advertisData"));

        // connect: the device accepts the GATT connection, and the page is told so
        fire(page, activity, "ble_create_connection", "{\"deviceId\":\"" + MAC + "\",\"identifier\":\"page-1\"}", "4");
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject connected = answer(shadowOf(page).getLastLoadedUrl(), "4", 1);
        assertEquals(0, connected.getInt("code"));
        assertEquals(MAC + "连接成功", connected.getString("msg"));
        JSONObject closed = answer(fire(page, activity, "ble_close_connection", "{\"deviceId\":\"" + MAC + "\"}", "5"), "5", 1);
        assertEquals(0, closed.getInt("code"));
    }

    @Test
    public void aDroppedLinkIsReportedAndConnectedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        assertTrue(SchemeUtil.dispatchScheme(page, activity, "pajk://ble_open_adapter?content=%7B%7D&callBackId=1"));
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        fire(page, activity, "ble_create_connection", "{\"deviceId\":\"" + MAC + "\",\"identifier\":\"page-1\"}", "2");
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        // the device goes out of reach: the page no longer has a connection, and the client connects again
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        JSONObject closed = answer(fire(page, activity, "ble_close_connection", "{\"deviceId\":\"" + MAC + "\"}", "3"), "3", -1);
        assertEquals(10006, closed.getInt("code"));
    }
}
