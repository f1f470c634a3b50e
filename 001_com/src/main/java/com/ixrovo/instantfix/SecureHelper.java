/*
 * Wraps javax.crypto Cipher, with the key material, algorithm name, transformation and IVs all
 * supplied by native methods. encrypt and decrypt form a pair for locally stored patch info, using
 * a key made from the app key's seed and one IV. decryptMessage handles server responses with the
 * message key and message IV. getSalt exposes the salt used when hashing patches. Cipher methods
 * return null on any exception.
 */
package com.ixrovo.instantfix;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureHelper {

    /**
     * Uses the seed's bytes as the key; decrypt derives the key and IV the same way, so its output
     * round-trips through decrypt.
     */
    @Nullable
    static byte[] encrypt(String patchInfoJson) {
        try {
            String key = nativeGetAPPKey();
            String seed = nativeGetSeed(key);
            SecretKeySpec sks = new SecretKeySpec(seed.getBytes(), nativeGetAlgorithm(key));

            Cipher cipher = Cipher.getInstance(nativeGetTransformation(key));
            cipher.init(Cipher.ENCRYPT_MODE, sks, getIv());

            return cipher.doFinal(patchInfoJson.getBytes());

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * Decodes the plaintext with the default charset, matching the getBytes call in encrypt.
     */
    @Nullable
    static String decrypt(byte[] decodedInfo) {
        try {
            String key = nativeGetAPPKey();
            String seed = nativeGetSeed(key);
            SecretKeySpec sks = new SecretKeySpec(seed.getBytes(), nativeGetAlgorithm(key));

            Cipher cipher = Cipher.getInstance(nativeGetTransformation(key));
            cipher.init(Cipher.DECRYPT_MODE, sks, getIv());

            return new String(cipher.doFinal(decodedInfo));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    // Decrypts server messages, which use a separate key and IV
    @Nullable
    static String decryptMessage(byte[] decodedInfo) {
        try {
            String key = nativeGetMessageKey();

            SecretKeySpec sks = new SecretKeySpec(key.getBytes(), nativeGetAlgorithm(key));

            Cipher cipher = Cipher.getInstance(nativeGetTransformation(key));
            cipher.init(Cipher.DECRYPT_MODE, sks, getMessageIv());

            return new String(cipher.doFinal(decodedInfo));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Salt for getFileMd5WithSalt, taken from native code using the app key.
     */
    @Nullable
    static String getSalt() {
        String key = nativeGetAPPKey();
        String salt = nativeGetSalt(key);
        return salt;
    }

    private static IvParameterSpec getIv() {
        return new IvParameterSpec(nativeGetIV());
    }

    private static IvParameterSpec getMessageIv() {
        return new IvParameterSpec(nativeGetMessageIV());
    }

    /**
     * The native library that provides these must be loaded before any method here runs; otherwise
     * the calls throw UnsatisfiedLinkError, which is an Error and escapes the Exception handlers
     * above.
     */
    private static native String nativeGetAPPKey();

    private static native String nativeGetAlgorithm(String key);

    private static native String nativeGetTransformation(String key);

    private static native String nativeGetSeed(String key);

    private static native String nativeGetSalt(String key);

    private static native byte[] nativeGetIV();

    private static native String nativeGetMessageKey();

    private static native byte[] nativeGetMessageIV();
}
