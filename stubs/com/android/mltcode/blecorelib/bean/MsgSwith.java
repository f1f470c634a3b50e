package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.MessageMode;
import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: message push switch of one app kind.
 */
public class MsgSwith {
    private SwithMode mode;
    private MessageMode type;

    public SwithMode getMode() {
        return mode;
    }

    public MsgSwith setMode(SwithMode mode) {
        this.mode = mode;
        return this;
    }

    public MessageMode getType() {
        return type;
    }

    public MsgSwith setType(MessageMode type) {
        this.type = type;
        return this;
    }
}
