/*
 * Reads and writes little-endian bytes, shorts and ints through one cursor over a byte array held
 * by reference, so writes change the caller's array. Each call starts at position and moves it
 * forward, so calls must follow the packet's field order; skip moves it with no bounds check. A
 * read that does not fit returns 0, and readShort and readInt then set position to the end so
 * hasRemaining turns false.
 */
package com.android.mltcode.blecorelib.pack;

public class Packparser {

    private byte[] data;
    private int position;

    public Packparser(byte[] mData) {
        this.data = mData;
    }

    /**
     * Past the end this returns 0 and leaves position alone, so a real zero byte and running out
     * of data look alike.
     */
    public byte readByte() {
        if (hasRemaining()) {
            return data[position++];
        }
        return 0;
    }

    public void skip(int len) {
        position += len;

    }

    public boolean writeByte(byte b) {
        if (position >= data.length) {
            return false;
        }
        data[position++] = b;
        return true;
    }

    public boolean writeByteAt(byte b, int atPosition) {
        if (atPosition >= data.length) {
            return false;
        }
        data[atPosition] = b;
        return true;
    }

    public boolean writeBits(byte src, int shift, boolean keep) {
        if (this.position >= data.length) {
            return false;
        }
        // ORs into the byte already there without clearing it, so several fields can share one
        // byte: writeBits(1, 3, false) sets bit 0x08 and stays put, while keep true moves on.
        data[this.position] = (byte) (data[(this.position)] | (src << shift));
        if (keep) {
            skip(1);
        }
        return true;
    }

    public boolean writeShort(short s) {
        if (position + 1 >= data.length) {
            return false;
        }
        data[position++] = (byte) (s & 0xff);
        data[position++] = (byte) ((s >> 8) & 0xff);
        return true;
    }

    public short readShort() {
        if (position + 1 >= data.length) {
            position = data.length;
            return 0;
        }
        short s = (short) ((data[position + 0] & 0xff) | (data[position + 1] & 0xff) << 8);
        skip(2);
        return s;
    }

    public boolean writeBitsWide(byte src, int shift, boolean keep) {
        if (this.position + 1 >= data.length) {
            return false;
        }
        // shifts above 7 go into the second byte
        if (shift > 7) {
            data[position + 1] = (byte) (data[(this.position + 1)] | (src << (shift - 8)));
        } else {
            data[position] = (byte) (data[(this.position)] | (src << shift));
        }
        if (keep) {
            skip(2);
        }
        return true;
    }

    public boolean canRead(int size) {
        return (position + size) - 1 < data.length;
    }

    public int readInt() {
        if (position + 3 >= data.length) {
            position = data.length;
            return 0;
        }

        // Bytes 0x78, 0x56, 0x34, 0x12 at position give 0x12345678.
        int i = ((data[position + 3] & 0xff) << 24) | ((data[position + 2] & 0xff) << 16) | ((data[position + 1] & 0xff) << 8) | (data[position] & 0xff);
        skip(4);
        return i;
    }

    public boolean hasRemaining() {
        return position < data.length;
    }
}
