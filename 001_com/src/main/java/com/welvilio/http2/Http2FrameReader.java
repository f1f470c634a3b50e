/*
 * Parses one HTTP/2 frame incrementally from byte arrays that may split it at any point. parse
 * advances a state machine through the three length bytes, the type byte, the flags byte, four
 * more header bytes and then the payload, and keeps its progress between calls. Accessors decode
 * the buffered header bytes on demand. The offset, window, counter and stream id given to the
 * constructor are stored for the Http2Frame interface, and Http2Stream.onFrame reads the window,
 * frame length and counter from here.
 */
package com.welvilio.http2;

import com.welvilio.net.Http2Frame;
import com.welvilio.util.ByteChunk;

public final class Http2FrameReader implements Http2Frame {
    /**
     * Parse state: 1 reading length bytes, 2 type, 3 flags, 4 the four bytes after flags, 5
     * payload, 0 complete; both parse and getFrameLength switch on it.
     */
    private byte state;
    private int streamId;
    private long offset;
    private long window;
    private int counter;

    private byte frameType;

    private ByteChunk lengthBytes;

    private byte flags;

    private ByteChunk dependencyBytes;

    private ByteChunk payload;

    /**
     * Payload bytes taken so far, counted even for DATA frames whose bytes are dropped; parse
     * compares it with getLength to know how much is still missing.
     */
    private int consumed;

    public Http2FrameReader(long offset, long window, int counter, int streamId) {
        // Starting in state 1 means the first byte handed to parse is taken as the high byte of
        // the length.
        this.state = 1;
        this.streamId = streamId;
        this.offset = offset;
        this.window = window;
        this.counter = counter;
    }

    public final byte getFrameType() {
        return this.frameType;
    }

    // 24-bit payload length from the frame header
    public final int getLength() {
        // Big-endian: bytes 00 01 02 give (0<<16)|(1<<8)|2 = 258; until all three bytes have been
        // read the length is 0.
        return this.lengthBytes != null && (this.lengthBytes.toByteArray()).length == 3
                ? (this.lengthBytes.toByteArray()[0] & 255) << 16 | (this.lengthBytes.toByteArray()[1] & 255) << 8 | this.lengthBytes.toByteArray()[2] & 255
                : 0;
    }

    public final int getPadLength() {
        // The first stored payload byte, which a padded frame uses as its pad length; 0 while
        // nothing is stored, which holds for every type 0 frame because appendPayload keeps none
        // of its bytes.
        return this.payload != null ? this.payload.toByteArray()[0] & 255 : 0;
    }

    public final boolean isEndStream() {
        return this.hasFlag((byte)1);
    }

    public final boolean isEndHeaders() {
        return this.hasFlag((byte)4);
    }

    /**
     * Tests the same bit 0x1 as isEndStream; which meaning applies depends on the frame type.
     */
    public final boolean isAck() {
        return this.hasFlag((byte)1);
    }

    public final boolean isPadded() {
        return this.hasFlag((byte)8);
    }

    private boolean hasFlag(byte flag) {
        // True only if every bit set in flag is also set in flags, so a frame with flags 0x05
        // matches both 1 and 4.
        return (flag & this.flags) == flag;
    }

    @Override
    public final int parse(int start, byte[] data) {
        int position = start;
        byte[] bytes = data;

        // The loop ends at the end of data or as soon as the frame completes, so bytes of a
        // following frame are left untouched and the returned position tells the caller where they
        // start.
        for(int length = data.length; position < length && !this.isDone(); ) {
            int step = 0;
            switch(this.state) {
                case 1:
                    byte value = bytes[position];
                    if (this.lengthBytes == null) {
                        this.lengthBytes = new ByteChunk();
                    }

                    // Adds one byte per pass until three are held; a length split across two calls
                    // resumes here because lengthBytes persists in the reader.
                    if (this.lengthBytes.toByteArray() == null || (this.lengthBytes.toByteArray()).length < 3) {
                        this.lengthBytes.add(value);
                    }

                    if ((this.lengthBytes.toByteArray()).length >= 3) {
                        this.state = 2;
                    }

                    step = 1;
                    break;
                case 2:
                    this.frameType = (byte)bytes[position];
                    this.state = 3;
                    step = 1;
                    break;
                case 3:
                    this.flags = (byte)bytes[position];
                    this.state = 4;
                    step = 1;
                    break;
                case 4:
                    value = bytes[position];
                    if (this.dependencyBytes == null) {
                        this.dependencyBytes = new ByteChunk();
                    }

                    if (this.dependencyBytes.toByteArray() == null || (this.dependencyBytes.toByteArray()).length < 4) {
                        this.dependencyBytes.add(value);
                    }

                    // After the ninth header byte a zero-length frame goes straight to state 0,
                    // since state 5 would have nothing to read.
                    if ((this.dependencyBytes.toByteArray()).length >= 4) {
                        this.state = 5;
                        if (this.getLength() == 0) {
                            this.state = 0;
                        }
                    }

                    step = 1;
                    break;
                case 5:
                    // Takes whatever part of the payload this array holds: with length 10 and 4
                    // bytes left it stores 4 and stays in state 5; a later call with 20 bytes
                    // finds 6 remaining, stores them, completes the frame and returns start plus
                    // 6.
                    int remaining = this.getLength() - this.consumed;
                    int available = bytes.length - position;
                    if (remaining <= available) {
                        this.appendPayload(position, remaining, bytes);
                        step += remaining;
                        this.consumed += step;
                        this.state = 0;
                    } else {
                        this.appendPayload(position, available, bytes);
                        step = available;
                        this.consumed += available;
                    }
            }

            position += step;
        }

        return position;
    }

    // DATA frame payloads are not kept
    private void appendPayload(int offset, int len, byte[] b) {
        // Type 0 bytes still count toward consumed in parse but are never buffered, so getPayload
        // stays null for those frames.
        boolean keepPayload = this.frameType != 0;
        if (!keepPayload) {
            return;
        } else {
            if (this.payload == null) {
                this.payload = new ByteChunk();
            }

            this.payload.append(b, len, offset);
        }
    }

    public final int getFrameLength() {
        // Bytes of the frame seen so far, chosen by state: in state 4 with two of the four bytes
        // read it gives 5 + 2 = 7, and once done it gives the 9-byte header plus getLength.
        switch(this.state) {
            case 0:
                return 9 + this.getLength();
            case 1:
                return this.lengthBytes == null ? 0 : this.lengthBytes.size();
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return this.dependencyBytes == null ? 5 : 5 + this.dependencyBytes.size();
            case 5:
                return 9 + this.consumed;
            default:
                return 0;
        }
    }

    @Override
    public final int getStreamId() {
        return this.streamId;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final long getWindow() {
        return this.window;
    }

    @Override
    public final void setWindow(long window) {
        this.window = window;
    }

    public final int getCounter() {
        return this.counter;
    }

    @Override
    public final void increment(int i) {
        ++this.counter;
    }

    public final ByteChunk getPayload() {
        return this.payload;
    }

    @Override
    public final boolean isDone() {
        return this.state == 0;
    }

    @Override
    public final boolean isValidType() {
        // Accepts type codes 2 through 8 only; the signed test frameType > 1 also rejects bytes
        // 0x80 and above, which are negative as a byte.
        return this.frameType > 1 && (this.frameType & 255) < 9;
    }

    // 31-bit value with the reserved high bit dropped; -1 if not read yet
    @Override
    public final int getDependency() {
        int dependency;
        if (this.dependencyBytes != null && (this.dependencyBytes.toByteArray()).length == 4) {
            // The first byte's top bit is shifted out and the arithmetic shift copies its bit 6
            // into the sign, so bytes 00 00 00 05 and 80 00 00 05 both give 5, while a first byte
            // with bit 6 set gives a negative number, returned as -2.
            dependency = (this.dependencyBytes.toByteArray()[0] & 255) << 25 >> 1 | (this.dependencyBytes.toByteArray()[1] & 255) << 16 | (this.dependencyBytes.toByteArray()[2] & 255) << 8 | this.dependencyBytes.toByteArray()[3] & 255;
            if (dependency < 0) {
                dependency = -2;
            }
        } else {
            dependency = -1;
        }

        return dependency;
    }
}
