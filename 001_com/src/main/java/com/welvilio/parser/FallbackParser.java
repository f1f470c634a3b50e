/*
 * Parses the bytes of a connection into one generic FallbackMessage per direction and passes each
 * finished message to the completion callbacks. Only one direction is open at a time: a request
 * chunk first ends any pending response with state -1, and a response chunk does the same to a
 * pending request. Bytes the message did not consume are not parsed here. After trailing zeros are
 * skipped, they are sent again through getConnectionParser().getCurrentParser().
 */
package com.welvilio.parser;

import com.welvilio.common.CrashStorage;
import com.welvilio.fallback.FallbackMessage;
import com.welvilio.protocol.ConnectionParser;
import com.welvilio.protocol.MessageParser;

public final class FallbackParser extends MessageParser {
    public FallbackParser(ConnectionParser crommConnParser) {
        super(crommConnParser);
    }

    @Override
    public final void parseRequest(int uid, long sessionId, long ackNumber, byte[] binData) {
        // A new request ends the unfinished response. The response is marked with state -1 and
        // reported as complete before the request is parsed.
        if (this.response != null) {
            this.response.setState((byte) -1);
            onResponseComplete(this.response);
            this.response = null;
        }
        // A partly parsed request is kept across calls, so a message split over several chunks
        // keeps growing.
        if (this.request == null) {
            this.request = createFallbackMessage(sessionId, ackNumber, uid);
        }
        // parse returns how many bytes of binData belong to this message, and setConsumed records
        // that count. Any leftover bytes are handled at the end.
        int totalLen = this.request.parse(binData);
        this.request.setConsumed(totalLen);
        // The managed flag applies to one message only and is cleared here. A message parsed while
        // the flag is off gets manage id 1.
        if (isManaged()) {
            setManaged(false);
        } else {
            this.request.setManageId(1);
        }
        if (this.request.isComplete()) {
            onRequestComplete(this.request);
            this.request = null;
        }
        // Example: in a 100-byte chunk where parse consumed 60, if skipTrailingZeros returns 70,
        // then bytes 70 to 99 (30 bytes) are copied and parsed again.
        int oldLen = binData.length;
        if (totalLen < oldLen) {
            int subLength = skipTrailingZeros(binData, totalLen);
            if (subLength < oldLen) {
                byte[] newData = new byte[(oldLen - subLength)];
                System.arraycopy(binData, subLength, newData, 0, newData.length);
                getConnectionParser().getCurrentParser().parseRequest(uid, sessionId, ackNumber, newData);
                return;
            }
            // Only zero padding was left, so a debug note is logged and nothing more is parsed.
            CrashStorage.debug("去掉数据末尾的尾零字符后,不需要再次解析剩余字符!");
        }
    }

    @Override
    public final void parseResponse(int uid, long sessionId, long ackNumber, byte[] binData) {
        if (this.request != null) {
            this.request.setState((byte) -1);
            onRequestComplete(this.request);
            this.request = null;
        }
        if (this.response == null) {
            this.response = createFallbackMessage(sessionId, ackNumber, uid);
        }
        int totalLen = this.response.parse(binData);
        this.response.setConsumed(totalLen);
        if (isManaged()) {
            setManaged(false);
        } else {
            this.response.setManageId(1);
        }
        if (this.response.isComplete()) {
            onResponseComplete(this.response);
            this.response = null;
        }
        int oldLen = binData.length;
        if (totalLen < oldLen) {
            int subLength = skipTrailingZeros(binData, totalLen);
            if (subLength < oldLen) {
                byte[] newData = new byte[(oldLen - subLength)];
                System.arraycopy(binData, subLength, newData, 0, newData.length);
                getConnectionParser().getCurrentParser().parseResponse(uid, sessionId, ackNumber, newData);
                return;
            }
            CrashStorage.debug("去掉数据末尾的尾零字符后,不需要再次解析剩余字符!");
        }
    }

    /**
     * When managed, the message takes the connection's manage id; otherwise it takes 1.
     */
    private FallbackMessage createFallbackMessage(long sessionId, long ackNumber, int uid) {
        int fManageId = 1;
        if (isManaged()) {
            fManageId = getConnectionParser().getManageId();
        }
        return new FallbackMessage(sessionId, ackNumber, fManageId, uid, (byte) 5);
    }
}
