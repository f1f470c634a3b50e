/*
 * Puts a thin Java front on crypto routines that live in a native library loaded when the class
 * initializes. The string wrappers turn text into bytes, call the native Base64, AES or RSA
 * routine, and turn the resulting bytes back into a string. They return null or empty input
 * untouched. calcNN and encryptRequest flatten a string map, replacing null values with empty
 * strings, before handing it to their private native overloads.
 */
package com.quanora.lib.security;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Instrumented
public class CryptoUtils
{
    static
    {
        // Runs once at class load, and it must succeed before any native method here can be
        // called.
        System.loadLibrary("pasec");
    }

    public static native String md5(String src);

    public static native String sha1(String src);

    public static String base64EncodeToString(String src)
    {
        // Empty or null input skips the native call and comes back as is, so callers can get null
        // back.
        if (TextUtils.isEmpty(src))
        {
            return src;
        }

        // getBytes and new String both use the platform default charset.
        return new String(base64Encode(src.getBytes()));
    }

    public static String base64DecodeToString(String src)
    {
        if (TextUtils.isEmpty(src))
        {
            return src;
        }

        return new String(base64Decode(src.getBytes()));
    }

    public static String decryptAESBase64(String src, String key)
    {
        if (TextUtils.isEmpty(src))
        {
            return src;
        }

        // The input is Base64-decoded first and then decrypted. encryptAESBase64 does the reverse:
        // it encrypts and then encodes.
        return new String(decryptAES(base64Decode(src.getBytes()), key));
    }

    public static String encryptAESBase64(String src, String key)
    {
        if (TextUtils.isEmpty(src))
        {
            return src;
        }

        return new String(base64Encode(encryptAES(src.getBytes(), key)));
    }

    public static String encryptBase64RsaByPublicKey(String src, String key)
    {
        if (TextUtils.isEmpty(src))
        {
            return src;
        }

        // RSA output is binary, so it is Base64-encoded before it becomes a string.
        return new String(base64Encode(encryptRsaByPublicKey(src.getBytes(), key)));
    }

    public static native String b64Enc(String src);

    public static native String b64Dec(String src);

    public static native String md5Enc(String src);

    public static native String sha1Enc(String src);

    public static native byte[] base64Encode(byte[] src);

    public static native byte[] base64Decode(byte[] src);

    public static native byte[] decryptAES(byte[] data, String key);

    public static native byte[] encryptAES(byte[] data, String key);

    public static native byte[] encryptRsaByPublicKey(byte[] data, String key);

    public static native byte[] rsaEnc(String src, String key);
    
    public static native byte[] aesEncB(String src, String key);

    public static native byte[] aesDecB(String src, String key);
    
    public static native String decryptResponse(byte[] src, String key);
    
    /**
     * Takes parallel key and value arrays. The public overload below builds them from a map.
     */
    private static native Object[] calcNN(Object[] k, Object[] v, String n1, String n2);
    
    
    
    public static Object[] calcNN(Map<String, String> map, String n1, String n2)
    {
        // Both arrays are sized to the map, so an empty map passes two empty arrays.
        int len = map.size();
        String[] k = new String[len];
        String[] v = new String[len];

        int idx = 0;
        // Keys are copied into a list so they can be indexed, and k[i] pairs with v[i]. For
        // example, a map iterating a=1 then b=null gives k [a, b] and v [1, ""].
        List<String> keys = new ArrayList<String>(map.keySet());
        for (idx = 0; idx < len; ++idx)
        {
            k[idx] = keys.get(idx);
            if (k[idx] == null)
            {
                k[idx] = "";
            }
            v[idx] = map.get(k[idx]);
            if (v[idx] == null)
            {
                v[idx] = "";
            }
        }

        return calcNN(k, v, n1, n2);
    }
    
    
    
    /**
     * 加密参数。
     *
     * @param data JSON格式。
     * @param priKey 密钥。
     * @return 密文。
     */
    private static native String encryptRequest(String data, String priKey);

    /**
     * 加密参数。
     *
     * @param src 参数表。
     * @param priKey 密钥。
     * @return 密文。
     */
    public static String encryptRequest(Map<String, String> src, String priKey)
    {
        try
        {
            JSONObject jobj = new JSONObject();
            // Each entry becomes one string field of a single JSON object, with a null key or
            // value replaced by an empty string.
            for (String key : src.keySet())
            {
                String value = src.get(key);
                if (key == null)
                {
                    key = "";
                }
                if (value == null)
                {
                    value = "";
                }
                jobj.put(key, value);
            }

            // The native encryptRequest receives the JSON text, not the map.
            return encryptRequest(JSONObjectInstrumentation.toString(jobj), priKey);
        }
        catch (Exception e)
        {
        }

        // Any exception ends here, including the one a null map raises, so failure returns an
        // empty string instead of throwing.
        return "";
    }
}
