/*
 * Tracks one HTTP/2 stream as frames from Http2FrameReader arrive at onFrame. Each frame copies
 * its window, frame length and counter into the base stream, may move a byte state forward, and is
 * then handled by its type. HEADERS, PUSH_PROMISE and CONTINUATION frames append their header
 * bytes, with padding removed, to one shared block. decodeHeaders decodes that block with the
 * shared HpackDecoder once end-of-headers is seen and picks out the status and the URL
 * pseudo-headers. SETTINGS values wait in the decoder's pending settings until an empty
 * acknowledgement promotes them, and RST_STREAM and GOAWAY error codes overwrite statusCode.
 */
package com.welvilio.http2;

import com.welvilio.crash.CrashStorage;
import com.welvilio.hpack.HpackDecoder;
import com.welvilio.hpack.HpackHeader;
import com.welvilio.hpack.Http2Settings;
import com.welvilio.net.Http2BaseStream;
import com.welvilio.net.Http2Frame;
import com.welvilio.net.Http2StreamCallback;
import com.welvilio.util.ByteChunk;
import com.welvilio.util.BytesUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Http2Stream extends Http2BaseStream implements Http2StreamCallback {
    private List<Http2FrameReader> pendingFrames;
    private int streamId;
    /**
     * Concatenation of the header fragments of HEADERS, PUSH_PROMISE and CONTINUATION frames,
     * created on the first append and decoded as one block.
     */
    private ByteChunk headerBlock;
    private int headerBlockLength;
    private int dataLength;
    private HpackDecoder hpackDecoder;
    /**
     * Null until a decode yields at least one header; decodeHeaders checks for null, so a block
     * that decodes successfully is decoded only once.
     */
    private String headersText;
    /**
     * Holds either the numeric status value or a non-zero RST_STREAM or GOAWAY error code,
     * whichever was written last; getErrorCode returns this same field.
     */
    private int statusCode;
    private String scheme;
    private String authority;
    private String path;

    public Http2Stream(boolean isClient, HpackDecoder hpackDecoder, long offset, long window, int counter, int streamId) {
        // The stream's starting state is 0.
        super(offset, window, 0, 0, counter, (byte)0);
        this.pendingFrames = new ArrayList<>();
        this.scheme = null;
        this.authority = null;
        this.path = null;
        // The id is kept here rather than passed to the base constructor, and getStreamId returns
        // this copy.
        this.streamId = streamId;
        this.hpackDecoder = hpackDecoder;
    }

    @Override
    public final int getStreamId() {
        return this.streamId;
    }

    @Override
    public final boolean isClosed() {
        // States 5 and 6 come from the end-of-stream and RST_STREAM handling in onFrame; -1 is
        // tested here but not set by this class.
        return this.getState() == -1 || this.getState() >= 5;
    }

    @Override
    public final String getHeaders() {
        return this.headersText;
    }

    @Override
    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getUrl() {
        String url = null;
        if (this.scheme != null && this.authority != null) {
            url = this.scheme;
            if (!this.scheme.endsWith("://")) {
                url = this.scheme + "://";
            }

            url = url + this.authority;
        }

        if (this.path != null) {
            if (url == null) {
                url = this.path;
            } else {
                if (!url.endsWith("/") && !this.path.startsWith("/")) {
                    url = url + "/";
                }

                url = url + this.path;
            }
        }

        return url;
    }

    @Override
    public final void onFrame(Http2Frame frame) {
        Http2FrameReader reader = (Http2FrameReader)frame;
        // The window, frame length and counter are copied before any type handling, so they change
        // even for frame types that are only logged.
        this.updateWindow(reader.getWindow());
        this.setFrameLength(reader.getFrameLength());
        this.setCounter(reader.getCounter());
        byte frameType = reader.getFrameType();
        int length;
        int padLength;
        int padded;
        switch(frameType) {
            case 0:
                CrashStorage.debug("http2 TYPE_DATA");
                // The state only moves forward here: a DATA frame arriving after end-of-stream
                // (state 5 or more) is logged and leaves the state as it is.
                if (this.getState() >= 5) {
                    CrashStorage.warn("h2stream may error, after PARSE_H2_ENDSTREAM should not has PARSE_H2_DATA !!!");
                } else {
                    this.setState((byte)4);
                }

                length = reader.getLength();
                if (reader.isPadded()) {
                    if ((padLength = reader.getPadLength()) >= 0 && padLength < length) {
                        length = length - padLength - 1;
                    } else {
                        CrashStorage.warn("error h2Frame! paddedlength is out of frame length.");
                        length = 0;
                    }
                }

                this.dataLength += length;
                // isAck tests flag 0x1, the same bit as end-of-stream, and moves the stream to
                // state 5 after the frame's data has been counted.
                if (reader.isAck()) {
                    this.setState((byte)5);
                }

                return;
            case 1:
                CrashStorage.debug("http2 TYPE_HEADERS");
                if (this.getState() >= 3) {
                    CrashStorage.warn("h2stream may error, after PARSE_H2_END_HEADERS should not has TYPE_HEADERS !!!");
                } else {
                    this.setState((byte)1);
                }

                length = reader.getLength();
                padded = reader.isPadded() ? 1 : 0;
                if (padded != 0) {
                    // Removes the pad-length byte and the trailing padding: a 20-byte payload with
                    // pad length 5 leaves 20 - 5 - 1 = 14 header bytes; a pad length that does not
                    // fit sets the length to zero.
                    if ((padLength = reader.getPadLength()) >= 0 && padLength < length) {
                        length = length - padLength - 1;
                    } else {
                        CrashStorage.warn("error h2Frame! paddedlength is out of frame length.");
                        length = 0;
                    }
                }

                this.headerBlockLength += length;
                if (reader.getPayload() != null) {
                    // padded (0 or 1) goes in the argument where the reader passes a buffer
                    // position, so a padded fragment is copied from index 1, past the pad-length
                    // byte; in the example above that is bytes 1 to 14, leaving out the 5 padding
                    // bytes.
                    this.appendHeaderBlock(reader.getPayload().toByteArray(), length, padded);
                }

                // End-of-headers (flag 0x4) is applied before decodeHeaders runs, so the call made
                // for the last fragment is the one that decodes the complete block.
                if (reader.isEndHeaders()) {
                    this.setState((byte)3);
                }

                if (reader.isAck()) {
                    this.setState((byte)5);
                }

                this.pendingFrames.add(reader);
                this.decodeHeaders();
                return;
            case 2:
                CrashStorage.debug("http2 TYPE_PRIORITY");
                return;
            case 3:
                CrashStorage.debug("http2 TYPE_RST_STREAM");
                // Reset is state 6, which isClosed treats as closed; it is set before the payload
                // check, so even a reset with a malformed payload closes the stream.
                this.setState((byte)6);
                // The four payload bytes are the error code; a zero code leaves statusCode
                // unchanged, so a status already read survives a reset that carries no error.
                byte[] errorcodebytes = reader.getPayload().toByteArray();
                if (errorcodebytes != null && errorcodebytes.length == 4) {
                    long errorCode = BytesUtil.toLong(errorcodebytes);
                    if (errorCode != 0L) {
                        this.statusCode = (int)errorCode;
                    }

                    CrashStorage.debug("http2 parsed RST_STREAM streamId:" + this.streamId + ", error code:" + errorCode);
                    return;
                }

                CrashStorage.warn("http2 TYPE_RST_STREAM error code illegal! errorCodeBytes:" + (errorcodebytes != null ? Integer.valueOf(errorcodebytes.length) : null));
                return;
            case 4:
                CrashStorage.debug("http2 TYPE_SETTINGS");
                ByteChunk payload = reader.getPayload();
                // Flag 0x1 on SETTINGS marks an acknowledgement: without it the payload is stored
                // as pending values; with it and a non-empty payload nothing happens.
                if (!reader.isEndStream()) {
                    this.applySettings(reader.getPayload());
                } else if (payload == null || payload.toByteArray() == null || payload.toByteArray().length <= 0) {
                    // an empty acknowledgement makes the pending values active
                    Http2Settings settings = this.hpackDecoder.getSettings();
                    settings.headerTableSize = settings.pendingHeaderTableSize;
                    settings.enablePush = settings.pendingEnablePush;
                    settings.maxConcurrentStreams = settings.pendingMaxConcurrentStreams;
                    settings.initialWindowSize = settings.pendingInitialWindowSize;
                }
                return;
            case 5:
                CrashStorage.debug("http2 TYPE_PUSH_PROMISE");
                if (this.getState() >= 3) {
                    CrashStorage.warn("h2stream may error, after PARSE_H2_END_HEADERS should not has TYPE_PUSH_PROMISE !!!");
                } else {
                    this.setState((byte)1);
                }

                length = reader.getLength();
                padded = reader.isPadded() ? 1 : 0;
                if (padded != 0) {
                    if ((padLength = reader.getPadLength()) >= 0 && padLength < length) {
                        length = length - padLength - 1;
                    } else {
                        CrashStorage.warn("error h2Frame! paddedlength is out of frame length.");
                        length = 0;
                    }
                }

                this.headerBlockLength += length;
                if (reader.getPayload() != null) {
                    this.appendHeaderBlock(reader.getPayload().toByteArray(), length, padded);
                }

                if (reader.isEndHeaders()) {
                    this.setState((byte)3);
                }

                if (reader.isAck()) {
                    this.setState((byte)5);
                }

                this.pendingFrames.add(reader);
                this.decodeHeaders();
                return;
            case 6:
                CrashStorage.debug("http2 TYPE_PING");
                return;
            case 7:
                CrashStorage.debug("http2 TYPE_GOAWAY");
                long goAwayErrorCode;
                byte[] goAwayErrorCodeBytes;
                // The test amounts to length >= 8, enough for four leading bytes plus the
                // four-byte error code at offsets 4 to 7.
                if ((length = reader.getLength()) >= 4 && length - 4 >= 4) {
                    goAwayErrorCodeBytes = reader.getPayload().copyOfRange(4, 8);
                    if (goAwayErrorCodeBytes != null && goAwayErrorCodeBytes.length == 4) {
                        goAwayErrorCode = BytesUtil.toLong(goAwayErrorCodeBytes);
                        if (goAwayErrorCode != 0L) {
                            this.statusCode = (int)goAwayErrorCode;
                        }
                        return;
                    }

                    CrashStorage.warn("http2 TYPE_GOAWAY error code illegal! errorCodeBytes:" + (goAwayErrorCodeBytes != null ? Integer.valueOf(goAwayErrorCodeBytes.length) : null));
                    return;
                }

                return;
            case 8:
                CrashStorage.debug("http2 TYPE_WINDOW_UPDATE");
                return;
            case 9:
                CrashStorage.debug("http2 TYPE_CONTINUATION");
                if (this.getState() >= 3) {
                    CrashStorage.warn("h2stream may error, after PARSE_H2_END_HEADERS should not has PARSE_H2_CONTINUATION !!!");
                } else {
                    this.setState((byte)2);
                }

                // CONTINUATION has no padding field, so its whole length is appended starting at
                // index 0, and the state stays at 2 until end-of-headers.
                this.appendHeaderBlock(reader.getPayload().toByteArray(), reader.getLength(), 0);
                if (reader.isEndHeaders()) {
                    this.setState((byte)3);
                }

                this.pendingFrames.add(reader);
                this.decodeHeaders();
                return;
            case 10:
                CrashStorage.debug("http2 TYPE_ALTSVC");
                return;
            case 11:
                CrashStorage.debug("http2 TYPE_BLOCKED");
                return;
            default:
                CrashStorage.debug("http2 TYPE_UNKNOW!!!");
        }
    }

    private void decodeHeaders() {
        HpackDecoder decoder = this.hpackDecoder;
        // Runs only once the header block is complete (state 3 or higher) and nothing has been
        // decoded yet; an empty or failed decode leaves headersText null, so a later header frame
        // triggers another attempt on the grown block.
        if (this.getState() >= 3 && this.headersText == null && decoder != null) {
            List<HpackHeader> headerList = null;

            try {
                // The whole accumulated block is decoded in one call; a null headerBlock throws
                // here, and the exception is caught, logged and treated as an empty result.
                headerList = decoder.decode(this.headerBlock.toByteArray());
            } catch (Exception e) {
                CrashStorage.warn("http2 parsed headers exception, header:" + (this.headerBlock != null && this.headerBlock.toByteArray() != null ? new String(this.headerBlock.toByteArray()) : null) + "\ndetail exception:" + e);
                ThrowableExtension.printStackTrace(e);
            }

            if (headerList != null && !headerList.isEmpty()) {
                Iterator<HpackHeader> iterator = headerList.iterator();

                while(true) {
                    while(iterator.hasNext()) {
                        HpackHeader header = iterator.next();
                        if (HpackHeader.RESPONSE_STATUS.equals(header.name)) {
                            try {
                                // Parsed from the UTF-8 text of the value, falling back to the
                                // value's toString; if both fail, statusCode keeps its previous
                                // value.
                                this.statusCode = Integer.parseInt(header.value.utf8());
                            } catch (Exception e) {
                                CrashStorage.warn("http2 parsing header(:status),header.value.utf8() Exception:" + e + ",value:" + header.value.utf8());

                                try {
                                    this.statusCode = Integer.parseInt(header.value.toString());
                                } catch (Exception e1) {
                                    CrashStorage.warn("http2 parsing header(:status), header.value.toString() Exception:" + e1 + ",value:" + header.value.toString());
                                }
                            }
                        } else if (HpackHeader.TARGET_METHOD.equals(header.name)) {
                            header.value.utf8();
                        } else if (HpackHeader.TARGET_SCHEME.equals(header.name)) {
                            this.scheme = header.value.utf8();
                        } else if (HpackHeader.TARGET_AUTHORITY.equals(header.name)) {
                            this.authority = header.value.utf8();
                        } else if (HpackHeader.TARGET_PATH.equals(header.name)) {
                            this.path = header.value.utf8();
                        }

                        if (this.headersText == null) {
                            // Every decoded header, pseudo-headers included, is added as its
                            // toString followed by CRLF, which builds the text getHeaders returns.
                            this.headersText = header.toString() + "\r\n";
                        } else {
                            this.headersText += header.toString() + "\r\n";
                        }
                    }

                    CrashStorage.debug("http2 parsed header:" + this.headersText);
                    break;
                }
            } else {
                CrashStorage.warn("http2 parsed headers is empty!!! header:" + (this.headerBlock != null && this.headerBlock.toByteArray() != null ? new String(this.headerBlock.toByteArray()) : null));
            }
        }

    }

    private void appendHeaderBlock(byte[] src, int payloadLength, int padLength) {
        if (this.headerBlock == null) {
            this.headerBlock = new ByteChunk();
        }

        this.headerBlock.append(src, payloadLength, padLength);
    }

    // each entry is a 2-byte identifier followed by a 4-byte value
    private void applySettings(ByteChunk settings) {
        if (settings != null) {
            byte[] payload = settings.toByteArray();
            // A payload that is empty or is not a whole number of six-byte entries is ignored
            // completely; 12 bytes give two entries, at offsets 0 and 6.
            if (payload != null && payload.length > 0 && payload.length % 6 == 0) {
                for(int i = 0; i < payload.length; i += 6) {
                    byte[] identification = new byte[]{payload[i], payload[i + 1]};
                    byte[] value = new byte[]{payload[i + 2], payload[i + 3], payload[i + 4], payload[i + 5]};
                    short idenint = BytesUtil.toShort(identification);
                    int valueint = BytesUtil.toInt(value);
                    Http2Settings mSettings = this.hpackDecoder.getSettings();
                    // Identifiers 1 to 6 go into the matching pending field and any other
                    // identifier is skipped; none of them take effect until an empty
                    // acknowledgement in onFrame copies the pending values over.
                    switch(idenint) {
                        case 1:
                            mSettings.pendingHeaderTableSize = valueint;
                            break;
                        case 2:
                            mSettings.pendingEnablePush = valueint;
                            break;
                        case 3:
                            mSettings.pendingMaxConcurrentStreams = valueint;
                            break;
                        case 4:
                            mSettings.pendingInitialWindowSize = valueint;
                            break;
                        case 5:
                            mSettings.pendingMaxFrameSize = valueint;
                            break;
                        case 6:
                            mSettings.pendingMaxHeaderListSize = valueint;
                    }
                }
            }
        }

    }

    @Override
    public final boolean isFinished() {
        // Finished means closed: state 5 or above, or -1.
        return this.isClosed();
    }

    public final int getErrorCode() {
        return this.statusCode;
    }
}
