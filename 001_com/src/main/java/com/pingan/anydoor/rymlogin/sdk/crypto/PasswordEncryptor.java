package com.pingan.anydoor.rymlogin.sdk.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PasswordEncryptor {
    /**
     * RSA-encrypts the text with the given hex modulus and public exponent 0x10001.
     * The result is upper-case hex, left-padded with zeros to 256 characters.
     */
    public static String encrypt(String securityChckHex, String publicKeyModulusHex) {
        BigInteger modulus = new BigInteger(publicKeyModulusHex, 16);
        BigInteger exponent = new BigInteger("10001", 16);
        // Modulus length in bytes, rounded up: a 1024-bit modulus gives (1024 + 7) >> 3 = 128.
        int ct = (modulus.bitLength() + 7) >> 3;
        BigInteger n = padPkcs1(securityChckHex, ct);
        // Null when the text leaves fewer than 11 bytes for padding.
        if (n == null) return null;
        BigInteger crypt = n.modPow(exponent, modulus);
        if (crypt == null) return null;
        String cryptHex = crypt.toString(16).toUpperCase();
        // 256 hex characters are 128 bytes; a longer result is returned unpadded.
        int b = 256 - cryptHex.length();
        for (int i = 0; i < b; i++) {
            cryptHex = "0" + cryptHex;
        }
        return cryptHex;
    }

    /**
     * PKCS#1 v1.5 type 2 padding: the text is UTF-8 encoded from its last character backwards
     * into the end of the buffer, preceded by a zero byte, non-zero random bytes and 0x00 0x02.
     */
    private static BigInteger padPkcs1(String data, int len) {
        int i = data.length() - 1;
        int k = len;
        // Padding needs 11 bytes: 0x00, 0x02, at least eight random bytes and a zero separator.
        if (k < data.length() + 11)
            return null;
        byte[] buf = new byte[k];
        while (i >= 0 && k > 0) {
            int c = data.charAt(i--);
            if (c < (1 << 7)) {
                buf[--k] = (byte) c;
            } else if ((c > 127) && (c < (1 << 11))) {
                buf[--k] = (byte) ((c & 0x3F) | 0x80);
                buf[--k] = (byte) (((c >> 6) & 0x1F) | 0xC0);
            } else {
                buf[--k] = (byte) ((c & 0x3F) | 0x80);
                buf[--k] = (byte) (((c >> 6) & 0x3F) | 0x80);
                buf[--k] = (byte) ((c >> 12) | 0xE0);
            }
        }
        buf[--k] = (byte) 0;
        SecureRandom rand = new SecureRandom();
        byte[] b = new byte[k];
        while (k > 2) {
            b[0] = 0;
            // Padding bytes must be non-zero, so zero draws are repeated.
            while (b[0] == 0) {
                rand.nextBytes(b);
            }
            buf[--k] = b[0];
        }
        buf[--k] = 2;
        buf[--k] = 0;
        // The leading zero byte keeps the number positive.
        return new BigInteger(buf);
    }
}
