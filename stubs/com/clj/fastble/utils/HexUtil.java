package com.clj.fastble.utils;

/** Stand-in for FastBle's hex helpers (the FastBle library is not served). */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** "0A0B" gives the bytes 0x0A 0x0B; null or empty gives null */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String hex = hexString.trim().toUpperCase();
        int length = hex.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return d;
    }

    /** the bytes as lower-case hex, two digits a byte; null gives null */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
