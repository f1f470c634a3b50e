/*
 * Parses HTTP/1.x bytes into HttpRequest and HttpResponse messages, keeping one partial message
 * per direction across chunks. Each finished message goes to the completion callbacks, and its
 * slot is cleared. Bytes left over after trailing zeros are sent again through the connection's
 * current parser. Response completion is overridden. A 100 status is dropped. A 101 status is
 * reported, and then the Connection and Upgrade headers decide whether a WebSocketParser or an
 * Http2Parser is installed with setParser.
 */
package com.welvilio.parser;

import com.welvilio.common.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.http.HttpRequest;
import com.welvilio.http.HttpResponse;
import com.welvilio.log.LoggerFactory;
import com.welvilio.model.ParsedMessage;
import com.welvilio.protocol.ConnectionParser;
import com.welvilio.protocol.MessageParser;
import com.welvilio.util.BytesUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class HttpMessageParser extends MessageParser {
    public HttpMessageParser(ConnectionParser hmConnectParser) {
        super(hmConnectParser);
    }

    @Override
    public final void parseRequest(int uid, long sessionId, long ackNumber, byte[] binData) {
        // A new chunk for an unfinished request only updates its ack number, so one request can
        // span several chunks.
        if (this.request == null) {
            this.request = createRequestParser(uid, sessionId, ackNumber);
        } else {
            this.request.updateAck(ackNumber);
        }
        int totalLen = this.request.parse(binData);
        this.request.setConsumed(totalLen);
        if (isManaged()) {
            setManaged(false);
        } else {
            this.request.setManageId(1);
        }
        // The URL is logged on completion only when the httpLogEnabled flag is set.
        if (this.request.isComplete()) {
            if (AgentConfig.getInstance().httpLogEnabled.get()) {
                LoggerFactory.getLogger().debug("HttpRequest-ParseCompleted:" + ((HttpRequest) this.request).getUrl()
                        + ", localport:" + getConnectionParser().getLocalPort());
            }
            onRequestComplete(this.request);
            this.request = null;
        }
        int oldLen = binData.length;
        if (totalLen < oldLen) {
            int subLength = skipTrailingZeros(binData, totalLen);
            if (subLength < oldLen) {
                byte[] newData = new byte[(oldLen - subLength)];
                // Example: in a 500-byte chunk where parse consumed 320, if skipTrailingZeros
                // returns 320, the other 180 bytes are parsed as the next message. Any exception
                // from copying or from the next parser is printed, and the call returns.
                try {
                    System.arraycopy(binData, subLength, newData, 0, newData.length);
                    getConnectionParser().getCurrentParser().parseRequest(uid, sessionId, ackNumber, newData);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            } else {
                CrashStorage.debug("去掉数据末尾的尾零字符后,不需要再次解析剩余字符!");
            }
        }
    }

    @Override
    public final void parseResponse(int uid, long sessionId, long ackNumber, byte[] binData) {
        if (this.response == null) {
            // Unlike requests, responses are built the same way whether or not the connection is
            // managed.
            this.response = new HttpResponse(getConnectionParser(), sessionId, ackNumber, 0, uid);
        } else {
            this.response.updateAck(ackNumber);
        }
        int totalLength = this.response.parse(binData);
        this.response.setConsumed(totalLength);
        if (isManaged()) {
            setManaged(false);
        } else {
            this.response.setManageId(1);
        }
        if (this.response.isComplete()) {
            if (AgentConfig.getInstance().httpLogEnabled.get()) {
                LoggerFactory.getLogger().debug("HttpResponse-ParseCompleted:" + ((HttpResponse) this.response).getStatusCode()
                        + ", localport:" + getConnectionParser().getLocalPort());
            }
            onResponseComplete(this.response);
            this.response = null;
        }
        int oldLen = binData.length;
        if (totalLength < oldLen) {
            int subLength = skipTrailingZeros(binData, totalLength);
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
     * Uses the constructor that takes the connection's manage id when managed. Any exception
     * during construction is printed, and null is returned.
     */
    private HttpRequest createRequestParser(int uid, long sessionId, long ackNumber) {
        try {
            if (isManaged()) {
                return new HttpRequest(getConnectionParser(), sessionId, ackNumber, getConnectionParser().getManageId(), 0, uid);
            }
            return new HttpRequest(getConnectionParser(), sessionId, ackNumber, 0, uid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public final void onResponseComplete(ParsedMessage p) {
        // Casts to HttpResponse, so only responses built by this parser may reach here.
        HttpResponse response = (HttpResponse) p;
        int code = response.getStatusCode();
        ConnectionParser cp = getConnectionParser();
        // A 100 (Continue) status is interim, so it is dropped without being reported to the
        // connection.
        if (code == 100) {
            return;
        }
        // For 101 (Switching Protocols), the response is reported first. WebSocket is then tried
        // before HTTP/2, and the connection's parser is replaced only when one of them matches.
        if (code == 101) {
            cp.onResponse(response);
            String header = response.getHeaders();
            ConnectionParser hmParser = getConnectionParser();
            Http2Parser http2Parser = null;
            WebSocketParser wsParser = createWebSocketParser(header);
            if (wsParser == null) {
                http2Parser = createHttp2Parser(header);
            }
            if (wsParser != null) {
                hmParser.setParser(wsParser);
            } else if (http2Parser != null) {
                hmParser.setParser(http2Parser);
            }
        } else {
            cp.onResponse(response);
        }
    }

    /**
     * Returns a parser only when Connection equals Upgrade, ignoring case, and the lowercased
     * Upgrade value contains websocket. Otherwise it returns null.
     */
    private WebSocketParser createWebSocketParser(String header) {
        if (header == null || header == null) {
            return null;
        }
        if (!BytesUtil.getHeaderValue("Connection", header).equalsIgnoreCase("Upgrade")) {
            return null;
        }
        String upgradeValue = BytesUtil.getHeaderValue("Upgrade", header).toLowerCase();
        if (upgradeValue == null || !upgradeValue.contains("websocket")) {
            return null;
        }
        CrashStorage.debug("upgrade WebSocketParser!!!!!");
        return new WebSocketParser(getConnectionParser());
    }

    /**
     * Makes the same checks as the WebSocket case but looks for h2 in the lowercased Upgrade
     * value, which also matches h2c.
     */
    private Http2Parser createHttp2Parser(String header) {
        if (header == null || header == null) {
            return null;
        }
        if (!BytesUtil.getHeaderValue("Connection", header).equalsIgnoreCase("Upgrade")) {
            return null;
        }
        String upgradeValue = BytesUtil.getHeaderValue("Upgrade", header).toLowerCase();
        if (upgradeValue == null || !upgradeValue.contains("h2")) {
            return null;
        }
        CrashStorage.debug("upgrade Http2Parser!!!!!");
        return new Http2Parser(getConnectionParser(), upgradeValue);
    }
}
