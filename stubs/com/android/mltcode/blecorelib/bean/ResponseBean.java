package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.ResultMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the band's reply to a command.
 */
public class ResponseBean {
    private byte requestCmdId;
    private ResultMode result;

    public byte getRequestCmdId() {
        return requestCmdId;
    }

    public ResponseBean setRequestCmdId(byte requestCmdId) {
        this.requestCmdId = requestCmdId;
        return this;
    }

    public ResultMode getResult() {
        return result;
    }

    public ResponseBean setResult(ResultMode result) {
        this.result = result;
        return this;
    }
}
