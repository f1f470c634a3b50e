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
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A band that binds again (after a lost link) resumes from the sync state stored for it: a sports
 * record it sends again unchanged in time and within the same ten steps is neither shown nor
 * stored again (BandListeners reads the stored last step and last time back under their names).
 */
@RunWith(RobolectricTestRunner.class)
public class BandSyncStateTest {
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

    private static byte[] sportsFrame(Calendar day, int steps) {
        ByteBuffer sports = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        sports.put((byte) (day.get(Calendar.YEAR) - 2000)).put((byte) (day.get(Calendar.MONTH) + 1))
                .put((byte) day.get(Calendar.DAY_OF_MONTH)).put((byte) 1)
                .putShort((short) 120).put((byte) 1).putShort((short) 30).putInt(steps).putInt(900).putInt(45000);
        return new BandD3Pack().packCommand((byte) 0x22, sports.array(), false);
    }

    @Test
    public void aRecordSentAgainAfterARebindIsNotStoredAgain() throws Exception {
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
        Intent bindIntent = shadowOf(app).getNextStartedService();
        while (!BandService.class.getName().equals(bindIntent.getComponent().getClassName())) {
            bindIntent = shadowOf(app).getNextStartedService();
        }
        service.onBind(bindIntent);
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothDevice band = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        final BluetoothGatt gatt = shadowOf(band).getBluetoothGatts().get(0);
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService d3 = new BluetoothGattService(CmdManager.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(CmdManager.notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        d3.addCharacteristic(notify);
        d3.addCharacteristic(new BluetoothGattCharacteristic(CmdManager.writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        d3.addCharacteristic(new BluetoothGattCharacteristic(CmdManager.wrnNotifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.allowCharacteristicNotification(d3.getCharacteristic(CmdManager.wrnNotifyUuid));
        shadowGatt.addDiscoverableService(d3);
        shadowOf(band).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                byte[] sent = shadowGatt.getLatestWrittenBytes();
                return sent != null && sent[3] == 0x60;
            }
        });
        byte[] bindOk = new BandD3Pack().packCommand((byte) 0x61, new byte[]{0, 0, 0, 0}, false);
        notifyBand(gatt, notify, bindOk);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        final String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
        final long start = DataUtil.getContentTimeMiilis(date);
        byte[] first = sportsFrame(day, 1500);
        notifyBand(gatt, notify, Arrays.copyOfRange(first, 0, 20), Arrays.copyOfRange(first, 20, first.length));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<SportInfoDetail> rows = WristBandDBManager.loadSportInfo(app, start, start + DataUtil.MIL_SECONDS_DAY);
                return rows != null && !rows.isEmpty() && SharedPreferenceUtils.getLastSportsStep(app, MAC) == 1500;
            }
        });

        // the link drops and the band binds again; then it sends the record again, 5 steps on
        notifyBand(gatt, notify, bindOk);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        byte[] again = sportsFrame(day, 1505);
        notifyBand(gatt, notify, Arrays.copyOfRange(again, 0, 20), Arrays.copyOfRange(again, 20, again.length));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1500, SharedPreferenceUtils.getLastSportsStep(app, MAC));
        List<SportInfoDetail> rows = WristBandDBManager.loadSportInfo(app, start, start + DataUtil.MIL_SECONDS_DAY);
        assertEquals(1, rows.size());
        assertEquals(1500, rows.get(0).step);
    }
}
