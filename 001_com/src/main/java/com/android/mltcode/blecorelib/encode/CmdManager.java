/*
 * Connects the given Device to a custom GATT service. initCommands queues notification enables for
 * two notify characteristics, and one shared NotifyCallback routes each value it receives to one
 * of two Decoders, chosen by characteristic. The decoders are plain fields set through setDecoder
 * and setDecoder2; while one is null, values for its characteristic are dropped. setSystemTime
 * writes time bytes from DataManager to the write characteristic.
 */
package com.android.mltcode.blecorelib.encode;

import android.bluetooth.BluetoothGattCharacteristic;

import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.cmd.NotProguard;
import com.android.mltcode.blecorelib.decode.Decoder;
import com.android.mltcode.blecorelib.imp.CmdHandler;
import com.android.mltcode.blecorelib.imp.Device;
import com.android.mltcode.blecorelib.listener.OnReplyCallback;
import com.android.mltcode.blecorelib.manager.DataManager;
import com.android.mltcode.blecorelib.manager.ICmdManager;

import java.util.UUID;

public class CmdManager implements ICmdManager {

    /**
     * One service with three characteristics: notifyUuid and wrnNotifyUuid are enabled for
     * notifications, and writeUuid takes writes.
     */
    public final static UUID serviceUuid = UUID.fromString("C2E6FBA0-E966-1000-8000-BEF9C223DF6A");
    public final static UUID notifyUuid = UUID.fromString("C2E6FBA1-E966-1000-8000-BEF9C223DF6A");
    public final static UUID writeUuid = UUID.fromString("C2E6FBA2-E966-1000-8000-BEF9C223DF6A");
    public final static UUID wrnNotifyUuid = UUID.fromString("C2E6FBA3-E966-1000-8000-BEF9C223DF6A");
    /**
     * Both enable commands in initCommands pass this one instance, so replies for either
     * characteristic reach the same success method.
     */
    private NotifyCallback notifyCallback = new NotifyCallback();

    private Device device;

    /**
     * Receives values from notifyUuid, while decoder2 receives values from wrnNotifyUuid.
     */
    Decoder decoder = null;
    Decoder decoder2 = null;

    @NotProguard
    public CmdManager(Device device) {
        this.device = device;
    }

    @Override
    public void initCommands() {
        {
            Command cmd = Command.newInstance();
            cmd.serviceUUID = serviceUuid;
            cmd.characteristicUUID = notifyUuid;
            cmd.type = Command.CommandType.ENABLE_NOTIFY;
            cmd.tag = "D3 enable notify";
            cmd.delay = 1000;
            device.writeCmd(notifyCallback, cmd);
        }
        {
            Command cmd = Command.newInstance();
            cmd.serviceUUID = serviceUuid;
            cmd.characteristicUUID = wrnNotifyUuid;
            cmd.type = Command.CommandType.ENABLE_NOTIFY;
            cmd.tag = "D3 enable wrn notify";
            device.writeCmd(notifyCallback, cmd);
        }
    }

    @Override
    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void setDecoder2(Decoder decoder) {
        this.decoder2 = decoder;
    }

    @Override
    public void setSystemTime() {
        Command command = Command.newInstance();
        command.serviceUUID = serviceUuid;
        command.characteristicUUID = writeUuid;
        command.type = Command.CommandType.WRITE;
        command.data = DataManager.getWriteSysTimeBytes(false);
        command.tag = "setSystemTime";
        // No callback is passed here, unlike the enable commands in initCommands.
        device.writeCmd(command);
    }

    private final class NotifyCallback implements OnReplyCallback {

        @Override
        public void success(CmdHandler handler, Command command, Object result) {
            // Routing goes by the command's characteristic UUID; results that are not a
            // BluetoothGattCharacteristic, or any other UUID, are ignored, and the decoder gets
            // the value's length and bytes.
            if (command != null && result != null && result instanceof BluetoothGattCharacteristic) {
                if (command.characteristicUUID.equals(notifyUuid)) {
                    if (decoder != null) {
                        byte[] data = ((BluetoothGattCharacteristic) result).getValue();
                        decoder.decode(data.length, data);
                    }
                } else if (wrnNotifyUuid.equals(command.characteristicUUID)) {
                    if (decoder2 != null) {
                        byte[] data = ((BluetoothGattCharacteristic) result).getValue();
                        decoder2.decode(data.length, data);
                    }
                }
            }
        }

        @Override
        public void error(CmdHandler handler, Command command, String msg) {

        }

        @Override
        public boolean timeout(CmdHandler handler, Command command) {
            return false;
        }
    }
}
