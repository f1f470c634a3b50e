package com.android.mltcode.blecorelib.decode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one decoded frame: command, sub command and payload.
 */
public class CmdBean {
    private byte cmd;
    private byte subCmd;
    private byte[] data;

    public CmdBean(byte cmd, byte subCmd, byte[] data) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.data = data;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getSubCmd() {
        return subCmd;
    }

    public byte[] getData() {
        return data;
    }
}
