/*
 * Groups WebSocket frames, read by the frame parser base, into WebSocketMessage objects for each
 * direction. A frame flagged as starting a new message always opens a new message. Any other frame
 * joins the most recent unfinished message, or opens a new one when none is unfinished. Each
 * complete frame is added to the chosen message, which is then returned.
 */
package com.welvilio.parser;

import com.welvilio.model.Http2Frame;
import com.welvilio.model.Http2StreamCallback;
import com.welvilio.protocol.ConnectionParser;
import com.welvilio.protocol.FrameParser;
import com.welvilio.websocket.WebSocketFrame;
import com.welvilio.websocket.WebSocketMessage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public final class WebSocketParser extends FrameParser {
    public WebSocketParser(ConnectionParser protocolParser) {
        super(protocolParser);
    }

    @Override
    public final Http2Frame newFrame(long sessionId, long ackNumber, int uid) {
        // Frames carry the connection's manage id when managed; otherwise they carry 0.
        if (isManaged()) {
            return new WebSocketFrame(uid, sessionId, ackNumber, getConnectionParser().getManageId());
        }
        return new WebSocketFrame(uid, sessionId, ackNumber, 0);
    }

    private static Http2StreamCallback createFrame(boolean isUpstream, Http2Frame http2Frame) {
        return new WebSocketMessage(isUpstream, http2Frame);
    }

    @Override
    public final Http2StreamCallback attachFrame(boolean isUpstream, Http2Frame http2Frame) {
        if (http2Frame == null) {
            return null;
        }
        Http2StreamCallback wFrame = null;
        try {
            if (!http2Frame.isComplete()) {
                return null;
            }
            List<Http2StreamCallback> frames;
            if (isUpstream) {
                frames = getRequestStreams();
            } else {
                frames = getResponseStreams();
            }
            // A frame that starts a new message always creates a new WebSocketMessage. This new
            // message is added to the stream list.
            if (http2Frame.isNewMessage()) {
                wFrame = createFrame(isUpstream, http2Frame);
                if (frames != null) {
                    frames.add(wFrame);
                }
            } else {
                if (frames != null) {
                    // Scans from the newest message backwards, so a continuation frame joins the
                    // latest unfinished message.
                    int i = frames.size() - 1;
                    while (i >= 0) {
                        if (frames.get(i).isFinished()) {
                            i--;
                        } else {
                            wFrame = frames.get(i);
                            break;
                        }
                    }
                }
                if (wFrame == null) {
                    wFrame = createFrame(isUpstream, http2Frame);
                    frames.add(wFrame);
                }
            }
            wFrame.addFrame(http2Frame);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        return wFrame;
    }
}
