package com.ixrovo.bricksandroid.framework.Library;

import android.util.Base64;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the texts the network code keeps in the settings (DNS lists). The key comes from the
 * device's seed key in the settings (its SHA-256), else from the app id.
 */
public class AesHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static byte[] keyBytes() throws Exception {
        String seed = ConfigReader.getSeedKey();
        if (seed == null || seed.length() == 0) {
            seed = ConfigReader.getAppId();
        }
        return MessageDigest.getInstance("SHA-256").digest(String.valueOf(seed).getBytes(UTF8));
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] digest = keyBytes();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        System.arraycopy(digest, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Base64 text of the encrypted text; null on failure.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        byte[] plain = decrypt(text.getBytes(UTF8));
        return plain == null ? null : new String(plain, UTF8);
    }

    /**
     * data: the Base64 text's bytes; the plain bytes, or null on failure.
     */
    public static byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }
}
