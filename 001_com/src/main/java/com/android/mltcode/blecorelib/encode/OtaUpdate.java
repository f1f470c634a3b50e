/*
 * Drives a firmware update over one BLE characteristic as a chain of commands, where each reply
 * picks the next command by its tag. Each successful packet write (tag "1") queues the next packet
 * from the parser and reports progress. When the parser has no packets left, a read (tag "10") is
 * sent, and its success sends a closing frame with the packet count (tag "3"), whose success sends
 * the finish command (tag "8"). Any error or timeout resets the parser and reports an error,
 * except on the finish command, which is reported as finished.
 */
package com.android.mltcode.blecorelib.encode;

import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.imp.CmdHandler;
import com.android.mltcode.blecorelib.imp.Device;
import com.android.mltcode.blecorelib.listener.OnReplyCallback;
import com.android.mltcode.blecorelib.mode.OtaMode;
import com.android.mltcode.blecorelib.utils.Arrays;
import com.android.mltcode.blecorelib.utils.DebugLogger;

import java.util.UUID;

/**
 * 升级算法-------不是UI升级的升级方式
 */

public class OtaUpdate {
    /**
     * Receives every command together with the shared callback, so each reply is routed back into
     * OtaCommandCallback.
     */
    private Device device;
    private OtaCommandCallback callback;
    /**
     * Supplies packet payloads and the running packet index; only sendNextPacketCommand checks it
     * for null, the other users dereference it directly.
     */
    private OtaPacketParser packetParser;
    /**
     * Index after the last packet handed to the device, used as the numerator of the progress
     * value.
     */
    private int sentOffset;
    private UUID serviceUUID;
    private UUID characteristicUUID;

    private void sendReadCommand() {
        Command command = Command.newInstance();
        command.serviceUUID = serviceUUID;
        command.characteristicUUID = characteristicUUID;
        command.type = Command.CommandType.READ;
        command.tag = "10";
        device.sendCommand(callback, command);
    }

    /**
     * The callback always passes a delay of 0; once the parser is exhausted this switches the
     * chain to the read step instead of writing.
     */
    private void sendNextPacketCommand(int delay) {
        if (packetParser == null) {
            return;
        }
        if (packetParser.hasNext()) {
            DebugLogger.i("OtaUpdate", "sendNextOtaPacketCommand");
            Command command = Command.newInstance();
            command.serviceUUID = serviceUUID;
            command.characteristicUUID = characteristicUUID;
            command.type = Command.CommandType.WRITE_NO_RESPONSE;
            command.data = packetParser.nextPacket();
            command.tag = "1";
            command.delay = delay;
            device.sendCommand(callback, command);

            // Read after nextPacket so it already counts the packet just queued.
            sentOffset = packetParser.getNextIndex();
        } else {
            sendReadCommand();
        }
    }

    /**
     * Closing frame telling the device how many packets were sent; its success leads to the finish
     * command.
     */
    private void sendOtaLastCommand() {
        DebugLogger.i("OtaUpdate", "sendOTALastCommand");
        Command command = Command.newInstance();
        command.serviceUUID = serviceUUID;
        command.characteristicUUID = characteristicUUID;
        command.type = Command.CommandType.WRITE_NO_RESPONSE;
        command.tag = "3";
        command.delay = 0;

        // 0x02 0xff, 包序号低/高字节, 以及各自的反码
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0x02;
        bytes[1] = (byte) 0xff;

        // Example: sendNum 300 (0x012C) gives bytes 0x2C, 0x01, then 0xD3, 0xFE, each being the
        // one's complement of the matching count byte.
        int sendNum = packetParser.getNextIndex();

        bytes[2] = (byte) (sendNum & 0xFF);
        bytes[3] = (byte) ((sendNum >> 8) & 0xFF);
        bytes[4] = (byte) ((255 - sendNum) & 0xFF);
        bytes[5] = (byte) (255 - ((sendNum >> 8) & 0xFF));

        command.data = bytes;
        device.sendCommand(callback, command);
    }

    /**
     * Tag "8" is treated as finished on success, error and timeout alike.
     */
    private void sendOtaFinishCommand() {
        Command command = Command.newInstance();
        command.serviceUUID = serviceUUID;
        command.characteristicUUID = characteristicUUID;
        command.type = Command.CommandType.WRITE_NO_RESPONSE;
        command.tag = "8";
        command.data = new byte[]
                {
                        (byte) 0x02,
                        (byte) 0xff,
                };
        device.sendCommand(callback, command);
    }

    private void notifyProgress(CmdHandler cmdHandler) {
        float progress = sentOffset / packetParser.getPacketCount() * 100.0f;
        cmdHandler.getListener().onOtaUpdateReceived(OtaMode.PROGRESS, progress);
    }

    private void notifyError(CmdHandler cmdHandler) {
        cmdHandler.getListener().onOtaUpdateReceived(OtaMode.ERROR, 100.0f);
    }

    private void notifyFinish(CmdHandler cmdHandler) {
        cmdHandler.getListener().onOtaUpdateReceived(OtaMode.FINISH, 100.0f);
    }

    private final class OtaCommandCallback implements OnReplyCallback {
        OtaUpdate otaUpdate = OtaUpdate.this;

        @Override
        public void success(CmdHandler cmdHandler, Command command, Object object) {
            // Tag "4" only logs the read bytes, while tags "7" and "2" restart packet sending.
            if (command.tag.equals("4")) {
                DebugLogger.d("OtaUpdate", "read =========> " + Arrays.bytesToHexString((byte[]) object, "-"));
            } else if (command.tag.equals("7") || command.tag.equals("2")) {
                otaUpdate.sendNextPacketCommand(0);
            } else if (command.tag.equals("8")) {
                otaUpdate.resetPacketParser();
                otaUpdate.notifyFinish(cmdHandler);
            } else if (command.tag.equals("3")) {
                otaUpdate.sendOtaFinishCommand();
            } else if (command.tag.equals("1")) {
                otaUpdate.sendNextPacketCommand(0);
                otaUpdate.notifyProgress(cmdHandler);
            } else if (command.tag.equals("10")) {
                otaUpdate.sendOtaLastCommand();
            }
        }

        @Override
        public void error(CmdHandler cmdHandler, Command command, String errorMsg) {
            DebugLogger.d("OtaUpdate", "error packet : " + command.tag + " errorMsg : " + errorMsg);
            // A failed finish command still counts as finished; any other failure ends the
            // transfer with an error and rewinds the parser.
            if (command.tag.equals("8")) {
                otaUpdate.resetPacketParser();
                otaUpdate.notifyFinish(cmdHandler);
            } else {
                otaUpdate.resetPacketParser();
                otaUpdate.notifyError(cmdHandler);
            }
        }

        @Override
        public boolean timeout(CmdHandler cmdHandler, Command command) {
            DebugLogger.d("OtaUpdate", "timeout : " + Arrays.bytesToHexString(command.data, ":"));
            if (command.tag.equals("8")) {
                otaUpdate.resetPacketParser();
                otaUpdate.notifyFinish(cmdHandler);
            } else {
                otaUpdate.resetPacketParser();
                otaUpdate.notifyError(cmdHandler);
            }
            return false;
        }
    }

    /**
     * Rewinds the parser so a later run starts from its first packet.
     */
    private void resetPacketParser() {
        packetParser.reset();
    }
}
