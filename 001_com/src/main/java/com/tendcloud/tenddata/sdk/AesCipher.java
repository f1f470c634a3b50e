/*
 * Encrypts and decrypts strings with AES and exchanges ciphertext as Base64 without line wrapping
 * (flag 2 is NO_WRAP). The key is a SHA-256 digest of the app id, derived once and cached in
 * preferences through PrefsStore, and later calls reuse the stored key. The transformation and IV
 * are class constants shared by both directions.
 */
package com.tendcloud.tenddata.sdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher
{
  /**
   * Decoded once at class load, and both encryptBytes and decryptBytes build their Cipher from it,
   * so changing it breaks reading data encrypted earlier.
   */
  private static final String transformation = new String(Base64.decode("QUVTL0NCQy9QS0NTN1BhZGRpbmc=", 2));
  private static final byte[] iv = Base64.decode("AAAAAAAAAAAAAAAAAAAAAA==", 2);

  /**
   * Expects Base64 output from encrypt and returns null on any failure, such as bad Base64, a
   * wrong key or a padding error.
   */
  static String decrypt(String paramString)
  {
    try
    {
      String storedKey = PrefsStore.getAesKey();
      SecretKeySpec localSecretKeySpec;
      if (storedKey == null)
        localSecretKeySpec = loadKey(SdkConfig.getAppId(SdkConfig.appContext));
      else
        localSecretKeySpec = new SecretKeySpec(Base64.decode(storedKey, 2), "AES");
      String result = new String(decryptBytes(localSecretKeySpec, iv, Base64.decode(paramString, 2)), "UTF-8");
      return result;
    }
    catch (Throwable localThrowable) {
    }
    return null;
  }

  /**
   * 字节解密
   */
  private static byte[] decryptBytes(SecretKeySpec paramSecretKeySpec, byte[] paramIv, byte[] paramData)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    Cipher localCipher = Cipher.getInstance(transformation);
    localCipher.init(Cipher.DECRYPT_MODE, paramSecretKeySpec, new IvParameterSpec(paramIv));
    return localCipher.doFinal(paramData);
  }

  /**
   * Always goes through loadKey, which prefers the cached key, so once a key is stored both
   * directions use it.
   */
  static String encrypt(String paramString)
  {
    try
    {
      SecretKeySpec localSecretKeySpec = loadKey(SdkConfig.getAppId(SdkConfig.appContext));
      String str = Base64.encodeToString(encryptBytes(localSecretKeySpec, iv, paramString.getBytes("UTF-8")), 2);
      return str;
    }
    catch (Throwable localThrowable) {
    }
    return null;
  }

  private static byte[] encryptBytes(SecretKeySpec paramSecretKeySpec, byte[] paramIv, byte[] paramData)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    Cipher localCipher = Cipher.getInstance(transformation);
    localCipher.init(Cipher.ENCRYPT_MODE, paramSecretKeySpec, new IvParameterSpec(paramIv));
    return localCipher.doFinal(paramData);
  }

  private static SecretKeySpec deriveKey(String paramString)
    throws UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // SHA-256 gives 32 bytes, so the resulting key is a 256-bit AES key.
    MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-256");
    byte[] inputBytes = paramString.getBytes("UTF-8");
    localMessageDigest.update(inputBytes, 0, inputBytes.length);
    byte[] digestBytes = localMessageDigest.digest();
    String str = Base64.encodeToString(digestBytes, 2);
    // Storing here means that after the first derivation, the app id no longer affects the key,
    // because loadKey returns the stored one.
    PrefsStore.setAesKey(str);
    return new SecretKeySpec(digestBytes, "AES");
  }

  private static SecretKeySpec loadKey(String paramString)
    throws UnsupportedEncodingException, NoSuchAlgorithmException
  {
    String str = PrefsStore.getAesKey();
    if (str != null) {
      return new SecretKeySpec(Base64.decode(str, 2), "AES");
    }
    return deriveKey(paramString);
  }
}
