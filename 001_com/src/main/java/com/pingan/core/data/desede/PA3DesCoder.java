/*
 * Wraps Triple DES string encryption: text is UTF-8 encoded, enciphered with a caller-supplied
 * key, and carried as a hex string that Hex produces or parses. The encrypt/decrypt pair hands the
 * cipher work to DESedeCoder and turns empty input or any exception into null. decryptThreeDESECB
 * instead works on raw bytes and lets exceptions reach the caller.
 */
package com.pingan.core.data.desede;

import android.text.TextUtils;

import com.pingan.core.manifest.log.AppLog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class PA3DesCoder
{
    static final String TAG = "PA3DesCoder";
      
      
    public static final String KEY_FOR_PWD =  "REPLACE-WITH-YOUR-3DES-KEY";

    /**
     * 解密
     */
    public static String decryptThreeDESECB(byte[] data, String key)
            throws Exception {
        // DESedeKeySpec uses the first 24 key bytes and rejects shorter keys with an
        // InvalidKeyException, which this method passes on to the caller.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF_8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyFactory.generateSecret(dks);

            // 使用ECB模式进行解密，该模式不需要向量
        String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] bOut = cipher.doFinal(data);

        return new String(bOut, "UTF_8");
    }
    
    public static String encrypt(String value, String key) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            byte[] bytes = DESedeCoder.encrypt(value.getBytes("UTF-8"), key.getBytes("UTF-8"));
            return Hex.bytesToHexString(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        }
        // Reached after a logged exception, including one from a null key, so callers cannot tell
        // a failure apart from the empty-input null.
        return null;
    }
    
    public static String decrypt(String value, String key) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String data = null;
        try {
            byte[] bytes = DESedeCoder.decrypt(Hex.hexStringToBytes(value), key.getBytes("UTF-8"));
            data = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        }
        return data;
    }
}
