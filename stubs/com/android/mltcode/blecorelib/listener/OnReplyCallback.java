package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.imp.CmdHandler;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: reply to one GATT command.
 */
public interface OnReplyCallback {
    void success(CmdHandler handler, Command command, Object result);

    void error(CmdHandler handler, Command command, String msg);

    boolean timeout(CmdHandler handler, Command command);
}
