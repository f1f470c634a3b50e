/*
 * Wraps AES in CBC mode with PKCS5 padding, with keys carried as Base64 strings. In encrypt and
 * decrypt, the byte array parameter is the data and the String parameter is the Base64-encoded
 * key. encrypt outputs a 16-byte IV followed by the ciphertext, and decrypt expects that same
 * layout.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static byte[] base64Decode(String key) throws Exception {
        // Flag 0 is Base64.DEFAULT, so a string with line breaks decodes as well.
        return Base64.decode(key, 0);
    }

    public static String base64Encode(byte[] key) throws Exception {
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
        return Base64.encodeToString(key, 0);
    }

    private static Key buildAesKey(byte[] key) throws Exception {
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Bytes 0 to 15 of the data are the IV, and the rest is the ciphertext. Input shorter than 16
     * bytes fails when the IvParameterSpec is built.
     */
    public static byte[] decrypt(byte[] key, String source) throws Exception {
        Key k = buildAesKey(base64Decode(source));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(key, 0, 16));
        return cipher.doFinal(key, 16, key.length - 16);
    }

    public static byte[] encrypt(byte[] key, String source) throws Exception {
        Key k = buildAesKey(base64Decode(source));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // a fresh random IV for each value, kept ahead of its ciphertext for decrypt
        byte[] out = Arrays.copyOf(cipher.getIV(), 16 + cipher.getOutputSize(key.length));
        // The ciphertext is written after the IV, at offset 16. For example, 20 input bytes pad to
        // 32, so out is 48 bytes long.
        cipher.doFinal(key, 0, key.length, out, 16);
        return out;
    }

    public static String generateRandomKey() throws Exception {
        return generateKeyFromSeed(null);
    }

    /**
     * A null seed uses a default SecureRandom. Otherwise, the Base64-decoded seed bytes go to the
     * SecureRandom constructor. The generator gets only a random source, so the key length is the
     * provider's AES default.
     */
    public static String generateKeyFromSeed(String seed) throws Exception {
        SecureRandom rd;
        if (seed != null) {
            rd = new SecureRandom(base64Decode(seed));
        } else {
            rd = new SecureRandom();
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(rd);
        return base64Encode(generator.generateKey().getEncoded());
    }
}
