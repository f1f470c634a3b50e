package com.android.mltcode.blecorelib.manager;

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

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: command sender that CmdManager implements.
 */
public interface ICmdManager {
    void initCommands();

    void setDecoder(Decoder decoder);

    void setDecoder2(Decoder decoder);

    void setSystemTime();
}
