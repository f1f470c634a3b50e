/*
 * Cuts the byte buffer held in data into numbered 20-byte packets. Each packet is a two-byte
 * little-endian index, up to 16 buffer bytes padded with 0xFF, and a CRC-16 over the first 18
 * bytes, stored low byte first. nextPacket builds the packet after currentIndex and then advances
 * it, hasNext reports whether one remains, and reset clears the state. With packetCount 0, as
 * after reset, hasNext is false.
 */
package com.android.mltcode.blecorelib.encode;

public class OtaPacketParser {

    private byte[] data;
    private int currentIndex = -1;
    private int packetCount;
    private int position;

    /**
     * CRC-16 (reflected polynomial 0xA001, initial value 0xFFFF) over all bytes except the trailing two.
     */
    public int crc16(byte buf[]) {

        int len = buf.length - 2;

        int crc = 0xFFFF;

        int data = 0;
        int c;
        short table[] = new short[]{0x0000, (short) 0xA001};

        for (int i = 0; i < len; i++) {
            data = buf[i];
            // Each bit step takes the low bit of data XOR crc, shifts crc right, and XORs in
            // 0xA001 when that bit was 1. Sign extension of the byte has no effect, since only its
            // low eight bits are shifted down.
            for (int k = 0; k < 8; k++) {
                c = data ^ crc;
                c &= 0x0001;
                crc = crc >> 1;
                crc = (table[c] & 0xffff) ^ crc;
                data = data >> 1;
            }
        }

        return crc;
    }


    public void reset() {
        position = 0;
        packetCount = 0;
        currentIndex = -1;
        data = null;
    }

    public void writeHeaderIndex(byte[] tb, int position) {
        tb[0] = (byte) (position & 0xff);
        tb[1] = (byte) ((position >> 8) & 0xff);
    }

    /**
     * Copies the slice starting at position * 16: 16 bytes, except for the last packet of a
     * multi-packet buffer, which takes size - 16 * position. Example: 40 bytes in 3 packets;
     * position 2 copies 8 bytes into indexes 2 to 9, and 10 to 17 keep 0xFF.
     */
    public byte[] buildPacket(int position) {
        int realSize = 16;
        int size = data.length;
        if (size > 16) { //包数大于一包
            if (position + 1 == packetCount) { //最后一包
                realSize = size - 16 * position;
            } else {
                realSize = 16;
            }
        } else { //数量为一包 修改大小
            realSize = size;
        }

        realSize += 4; //头加crc 重新计算大小

        byte[] tb = new byte[20];

        for (int i = 0; i < tb.length; i++) {//填充-1
            tb[i] = (byte) 0xff;
        }

        realSize -= 4;
        System.arraycopy(data, position * 16, tb, 2, realSize);
        writeHeaderIndex(tb, position);
        // The index is written before the CRC is taken, so the CRC covers it too, and crc16 skips
        // the last two bytes that writeCrc fills next.
        int crc = crc16(tb);
        writeCrc(tb, crc);
        return tb;
    }

    public void writeCrc(byte[] tb, int crc) {
        int idx = tb.length - 2;
        tb[idx] = (byte) (crc & 0xff);
        tb[idx + 1] = (byte) ((crc >> 8) & 0xff);
    }

    public boolean hasNext() {
        return packetCount > 0 && currentIndex + 1 < packetCount;
    }

    public int getNextIndex() {
        return currentIndex + 1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * currentIndex moves only after the packet has been built.
     */
    public byte[] nextPacket() {
        int position = getNextIndex();
        byte[] packet = buildPacket(position);
        currentIndex = position;
        return packet;
    }

    public float getPacketCount() {
        return packetCount;
    }
}
