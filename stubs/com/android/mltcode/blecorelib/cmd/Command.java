package com.android.mltcode.blecorelib.cmd;

import java.util.UUID;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one GATT operation queued for the band.
 */
public class Command {

    public enum CommandType {
        READ, WRITE, WRITE_NO_RESPONSE, ENABLE_NOTIFY
    }

    public UUID serviceUUID;
    public UUID characteristicUUID;
    public CommandType type;
    public byte[] data;
    public String tag;
    public long delay;

    public static Command newInstance() {
        return new Command();
    }
}
