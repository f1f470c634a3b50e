package com.pingan.anydoor.library.hfendecrypt;

import com.pingan.anydoor.library.hfutils.HFHexUtils;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signatures as lower-case hex.
 */
public class SHACoder {
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * Null when data or key is null or empty.
     */
    public static String encodeHmacSHA1toString(String data, String key) {
        if (data == null || key == null || key.isEmpty()) {
            return null;
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(key.getBytes(utf8), HMAC_SHA1));
            return HFHexUtils.bytesToHexString(mac.doFinal(data.getBytes(utf8)));
        } catch (Exception e) {
            return null;
        }
    }
}
