/*
 * Parses HTTP/2 traffic by skipping the 24-byte connection preface in each direction and then
 * handing the chunk to parseFrames from the frame parser base. Preface progress is kept apart for
 * request (inbound) and response (outbound) data, because the preface may arrive over several
 * chunks. The number of preface bytes to skip in the current chunk is passed as the last argument
 * of parseFrames. Complete frames are grouped by stream id into Http2Stream objects. Each stream
 * gets the header decoder of its direction, so HPACK state carries across streams. Both decoders
 * share one Http2Settings object.
 */
package com.welvilio.parser;

import com.welvilio.hpack.HeaderDecoder;
import com.welvilio.hpack.Http2Settings;
import com.welvilio.http2.Http2FrameReader;
import com.welvilio.http2.Http2Stream;
import com.welvilio.model.Http2Frame;
import com.welvilio.model.Http2StreamCallback;
import com.welvilio.protocol.ConnectionParser;
import com.welvilio.protocol.FrameParser;

import java.util.List;

public final class Http2Parser extends FrameParser {
    /**
     * Header decoder given to every request-direction stream; outboundDecoder plays the same role
     * for responses.
     */
    private HeaderDecoder inboundDecoder;
    private boolean inboundPrefaceDone = false;
    /**
     * Preface bytes seen so far in request data. The preface counts as done once 24 bytes have
     * been taken.
     */
    private int inboundPrefaceBytes = 0;
    private HeaderDecoder outboundDecoder;
    private boolean outboundPrefaceDone = false;
    private int outboundPrefaceBytes = 0;
    private Http2Settings frameState = new Http2Settings();

    public Http2Parser(ConnectionParser protocolParser) {
        super(protocolParser);
        this.inboundDecoder = new HeaderDecoder(this.frameState);
        this.outboundDecoder = new HeaderDecoder(this.frameState);
    }

    public Http2Parser(ConnectionParser protocolParser, String upgradeSettingsHeader) {
        super(protocolParser);
        this.inboundDecoder = new HeaderDecoder(this.frameState);
        this.outboundDecoder = new HeaderDecoder(this.frameState);
    }

    @Override
    public final void parseRequest(int uid, long sessionId, long ackNumber, byte[] binData) {
        // Number of bytes at the start of binData that belong to the preface. It stays 0 when no
        // preface is present or the preface is already done.
        int Pri_24_bitecount = 0;
        if (!this.inboundPrefaceDone) {
            String head = new String(binData);
            // The connection preface is 24 bytes long and may be split over several packets.
            if (this.inboundPrefaceBytes > 0 || head.contains("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n") || head.contains("PRI * HTTP/2.0")) {
                // Example: with 10 preface bytes already seen, 14 remain. A 14-byte chunk
                // completes the preface and returns. A 40-byte chunk brings the count to 24 and
                // passes 14 to parseFrames along with the whole chunk.
                Pri_24_bitecount = 24 - this.inboundPrefaceBytes;
                if (Pri_24_bitecount > 0) {
                    // A chunk no longer than the remaining preface holds only preface bytes, so
                    // nothing reaches the frame parser.
                    if (binData.length <= Pri_24_bitecount) {
                        this.inboundPrefaceBytes += binData.length;
                        if (binData.length == Pri_24_bitecount) {
                            this.inboundPrefaceDone = true;
                            return;
                        }
                        return;
                    }
                    this.inboundPrefaceBytes += Pri_24_bitecount;
                    this.inboundPrefaceDone = true;
                }
            }
        }
        parseFrames(true, uid, sessionId, ackNumber, binData, Pri_24_bitecount);
    }

    @Override
    public final void parseResponse(int uid, long sessionId, long ackNumber, byte[] binData) {
        int Pri_24_bitecount = 0;
        // Mirrors the request-side preface handling, using the outbound counters.
        if (!this.outboundPrefaceDone) {
            String head = new String(binData);
            if (head.contains("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n") || head.contains("PRI * HTTP/2.0")) {
                Pri_24_bitecount = 24 - this.outboundPrefaceBytes;
                if (Pri_24_bitecount > 0) {
                    if (binData.length <= Pri_24_bitecount) {
                        this.outboundPrefaceBytes += binData.length;
                        if (binData.length == Pri_24_bitecount) {
                            this.outboundPrefaceDone = true;
                            return;
                        }
                        return;
                    }
                    this.outboundPrefaceBytes += Pri_24_bitecount;
                    this.outboundPrefaceDone = true;
                }
            }
        }
        parseFrames(false, uid, sessionId, ackNumber, binData, Pri_24_bitecount);
    }

    @Override
    public final Http2Frame newFrame(long sessionId, long ackNumber, int uid) {
        if (isManaged()) {
            return new Http2FrameReader(sessionId, ackNumber, getConnectionParser().getManageId(), uid);
        }
        return new Http2FrameReader(sessionId, ackNumber, 0, uid);
    }

    @Override
    public final Http2StreamCallback attachFrame(boolean isUpstream, Http2Frame http2Frame) {
        Http2StreamCallback callback = null;
        // Missing or unfinished frames return null, so only complete frames are grouped into
        // streams.
        if (http2Frame == null || !http2Frame.isComplete()) {
            return null;
        }
        List<Http2StreamCallback> frames;
        // Each direction keeps its own stream list, supplied by the base class.
        if (isUpstream) {
            frames = getRequestStreams();
        } else {
            frames = getResponseStreams();
        }
        Http2StreamCallback frame = null;
        if (frames != null) {
            for (Http2StreamCallback candidate : frames) {
                // A positive stream id matches any stream with that id; otherwise only an unfinished one.
                if ((http2Frame.getStreamId() > 0 || !candidate.isFinished())
                        && http2Frame.getStreamId() == candidate.getStreamId()) {
                    frame = candidate;
                    break;
                }
            }
        }
        // When no stream matches, a new Http2Stream is started from this frame's type, stream id
        // and sequence range, using the direction's header decoder, and is appended to the list.
        if (frame == null) {
            int frameType = 0;
            int streamID = -1;
            long startSequce = 0;
            long endSequce = 0;
            if (http2Frame != null) {
                frameType = http2Frame.getFrameType();
                startSequce = http2Frame.getStartSequence();
                endSequce = http2Frame.getEndSequence();
                streamID = http2Frame.getStreamId();
                HeaderDecoder hpd = null;
                if (isUpstream) {
                    hpd = this.inboundDecoder;
                } else {
                    hpd = this.outboundDecoder;
                }
                callback = new Http2Stream(isUpstream, hpd, startSequce, endSequce, frameType, streamID);
            }
            frame = callback;
            frames.add(frame);
        }
        // The frame is added to the matched or new stream, and that stream is returned.
        frame.addFrame(http2Frame);
        return frame;
    }
}
