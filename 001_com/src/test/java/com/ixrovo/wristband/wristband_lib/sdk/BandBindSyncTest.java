package com.ixrovo.wristband.wristband_lib.sdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.android.mltcode.blecorelib.encode.BandD3Pack;
import com.android.mltcode.blecorelib.encode.CmdManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.wristband.wristband_lib.db.DataUtil;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.pingan.papd.utils.SchemeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a band through the app's scheme router (pajk://smartwatch_trigger_connect): BandManger
 * starts and binds BandService, the service connects through the vendor library (GATT), sends the
 * bind frame, and once the band accepts, the band's steps and heart rates of a sync land in
 * WristBandDB for that band. The test plays the band through Robolectric's GATT shadow; Robolectric
 * runs no service for bindService, so the test hands the service the intent the app binds with, as
 * the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class BandBindSyncTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void notifyBand(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[]... packets) {
        for (byte[] packet : packets) {
            ch.setValue(packet);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        }
    }

    @Test
    public void bindingABandConnectsAndStoresItsSyncedStepsAndHeartRates() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        BandService service = Robolectric.buildService(BandService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BandService.class), service.new LocalBind());

        final JSONObject[] answer = new JSONObject[1];
        String scheme = "pajk://smartwatch_trigger_connect?content=" + Uri.encode("{\"deviceMacAddress\":\"" + MAC + "\"}");
        assertTrue(SchemeUtil.executeScheme(new SchemeExecutor() {
            @Override
            public void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode) {
                answer[0] = msgBody;
            }
        }, app, scheme));
        // the app starts the service and binds with one intent; the system hands it to onBind
        Intent bindIntent = shadowOf(app).getNextStartedService();
        while (!BandService.class.getName().equals(bindIntent.getComponent().getClassName())) {
            bindIntent = shadowOf(app).getNextStartedService();
        }
        service.onBind(bindIntent);
        shadowOf(Looper.getMainLooper()).idle();

        // the band: the D3 service with its notify and write characteristics
        BluetoothDevice band = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        assertEquals(1, shadowOf(band).getBluetoothGatts().size());
        final BluetoothGatt gatt = shadowOf(band).getBluetoothGatts().get(0);
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService d3 = new BluetoothGattService(CmdManager.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(CmdManager.notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(CmdManager.writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic wrn = new BluetoothGattCharacteristic(CmdManager.wrnNotifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        d3.addCharacteristic(notify);
        d3.addCharacteristic(write);
        d3.addCharacteristic(wrn);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.allowCharacteristicNotification(wrn);
        shadowGatt.addDiscoverableService(d3);

        shadowOf(band).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // the app sends the bind frame (command 0x60) with the band's address
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                byte[] sent = shadowGatt.getLatestWrittenBytes();
                return sent != null && sent[3] == 0x60;
            }
        });
        byte[] bind = shadowGatt.getLatestWrittenBytes();
        assertEquals("[-64, 17, 34, 51, 68, 85]", Arrays.toString(Arrays.copyOfRange(bind, bind.length - 6, bind.length)));

        // the band accepts the bind (0x61, result 0)
        notifyBand(gatt, notify, new BandD3Pack().packCommand((byte) 0x61, new byte[]{0, 0, 0, 0}, false));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertTrue(answer[0].getJSONObject("data").getBoolean("result"));
        assertEquals(ConnectedStatus.DeviceConnectStatus.DEVICE_CONNECTED, BandManger.getInstance(app).getConnectStatus());

        // the band sends yesterday's sports record (split over two notifications) and two heart rates
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        byte y = (byte) (day.get(Calendar.YEAR) - 2000);
        byte m = (byte) (day.get(Calendar.MONTH) + 1);
        byte d = (byte) day.get(Calendar.DAY_OF_MONTH);
        ByteBuffer sports = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        sports.put(y).put(m).put(d).put((byte) 1)
                .putShort((short) 120).put((byte) 1).putShort((short) 30).putInt(1500).putInt(900).putInt(45000);
        byte[] sportsFrame = new BandD3Pack().packCommand((byte) 0x22, sports.array(), false);
        notifyBand(gatt, notify, Arrays.copyOfRange(sportsFrame, 0, 20), Arrays.copyOfRange(sportsFrame, 20, sportsFrame.length));
        ByteBuffer heart = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        heart.put(y).put(m).put(d).put((byte) 2).putShort((short) 600).put((byte) 72).putShort((short) 605).put((byte) 80);
        notifyBand(gatt, notify, new BandD3Pack().packCommand((byte) 0x24, heart.array(), false));

        final String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), m, d);
        final long start = DataUtil.getContentTimeMiilis(date);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<SportInfoDetail> rows = WristBandDBManager.loadSportInfo(app, start, start + DataUtil.MIL_SECONDS_DAY);
                List<HeartRateInfo> rates = WristBandDBManager.loadHeartRateInfo(app);
                return rows != null && !rows.isEmpty() && rates != null && rates.size() == 2;
            }
        });
        SportInfoDetail row = WristBandDBManager.loadSportInfo(app, start, start + DataUtil.MIL_SECONDS_DAY).get(0);
        assertEquals(1500, row.step);
        assertEquals(DataUtil.getContentTimeMiilis(date, "02:00"), row.startTimestamp);
        List<HeartRateInfo> rates = WristBandDBManager.loadHeartRateInfo(app);
        assertNotNull(rates);
        assertEquals("72", rates.get(0).value);
        assertEquals("80", rates.get(1).value);
    }
}
