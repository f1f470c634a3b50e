package com.weldelio.ble;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames of the pulse device: header (4 bytes), frame length (2 bytes, big-endian, the whole
 * frame), frame id (1 byte), command (1 byte), payload, checksum (2 bytes: the sum of all bytes
 * before it). Numbers in the payload are big-endian.
 */
public class BleDataUtil {
    private static final int HEAD_LENGTH = 8;
    private static final int CHECKSUM_LENGTH = 2;

    public static byte[] buildFrame(byte[] header, Integer frameId, byte[] data, short command) {
        int dataLength = data == null ? 0 : data.length;
        int length = HEAD_LENGTH + dataLength + CHECKSUM_LENGTH;
        byte[] frame = new byte[length];
        System.arraycopy(header, 0, frame, 0, header.length);
        frame[4] = (byte) (length >> 8);
        frame[5] = (byte) length;
        frame[6] = (byte) (frameId == null ? 0 : frameId.intValue());
        frame[7] = (byte) command;
        if (dataLength > 0) {
            System.arraycopy(data, 0, frame, HEAD_LENGTH, dataLength);
        }
        int sum = checksum(frame, length - CHECKSUM_LENGTH);
        frame[length - 2] = (byte) (sum >> 8);
        frame[length - 1] = (byte) sum;
        return frame;
    }

    /** a frame whose length field is its length and whose checksum is right */
    public static boolean isFullFrame(byte[] frame) {
        if (frame == null || frame.length < HEAD_LENGTH + CHECKSUM_LENGTH) {
            return false;
        }
        int length = ((frame[4] & 0xff) << 8) | (frame[5] & 0xff);
        if (length != frame.length) {
            return false;
        }
        int sum = checksum(frame, length - CHECKSUM_LENGTH);
        return (byte) (sum >> 8) == frame[length - 2] && (byte) sum == frame[length - 1];
    }

    private static int checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += frame[i] & 0xff;
        }
        return sum & 0xffff;
    }

    /** where each copy of header starts in data */
    public static List<Integer> findHeaderIndexes(byte[] data, byte[] header) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i + header.length <= data.length; i++) {
            boolean match = true;
            for (int j = 0; j < header.length && match; j++) {
                match = data[i + j] == header[j];
            }
            if (match) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] out = new byte[count];
        System.arraycopy(src, begin, out, 0, count);
        return out;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static short bytesToShort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xff;
    }

    /** each byte a number: 01 02 00 05 gives "1.2.0.5" */
    public static String bytesToVersion(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(b[i] & 0xff);
        }
        return sb.toString();
    }
}
