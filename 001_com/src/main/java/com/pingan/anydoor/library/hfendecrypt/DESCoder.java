package com.pingan.anydoor.library.hfendecrypt;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of bytes; the first 8 key bytes (zero-padded) are the key.
 */
public class DESCoder {
    private static final String KEY_ALGORITHM = "DES";
    private static final String CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";

    private static SecretKey toKey(byte[] key) throws Exception {
        DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key, Math.max(8, key.length)));
        return SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec);
    }

    public static byte[] encode(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    public static byte[] decode(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }
}
