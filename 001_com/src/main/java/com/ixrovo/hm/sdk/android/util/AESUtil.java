/*
 * Encrypts and decrypts bytes with AES/CBC/PKCS5Padding, using a key passed as Base64 text.
 * encrypt puts its random IV in front of the ciphertext, and decrypt reads that same layout back.
 * initKey creates a new key in the same Base64 form.
 */
package com.ixrovo.hm.sdk.android.util;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	public static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * BASE64解码
	 */
	public static byte[] decryptBASE64(String key) throws Exception {
		return Base64.decode(key, 0);
	}

	/**
	 * BASE64编码
	 */
	public static String encryptBASE64(byte[] key) throws Exception {
		return Base64.encodeToString(key, 0);
	}

	/**
	 * 获取加解密用key
	 */
	private static Key toKey(byte[] key) throws Exception {
		// The decoded key must be 16, 24 or 32 bytes long, or Cipher.init rejects it.
		return new SecretKeySpec(key, ALGORITHM);
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] data, String key) throws Exception {
		Key k = toKey(AESUtil.decryptBASE64(key));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 16 bytes of data are the IV and the rest is ciphertext; data shorter than 16
		// bytes throws here.
		cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(data, 0, 16));
		return cipher.doFinal(data, 16, data.length - 16);
	}

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] data, String key) throws Exception {
		Key k = toKey(AESUtil.decryptBASE64(key));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, k);
		// 每次加密随机IV, 放在密文前, 解密时取出
		byte[] out = Arrays.copyOf(cipher.getIV(), 16 + cipher.getOutputSize(data.length));
		cipher.doFinal(data, 0, data.length, out, 16);
		return out;
	}

	/**
	 * 生成密钥
	 */
	public static String initKey() throws Exception {
		return initKey(null);
	}

	/**
	 * 生成密钥
	 */
	public static String initKey(String seed) throws Exception {
		SecureRandom secureRandom = null;
		if (seed != null) {
			// The seed is Base64 text, and its decoded bytes go to the SecureRandom constructor.
			secureRandom = new SecureRandom(decryptBASE64(seed));
		} else {
			secureRandom = new SecureRandom();
		}
		KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM);

		kg.init(secureRandom);

		SecretKey secretKey = kg.generateKey();
		return encryptBASE64(secretKey.getEncoded());
	}
}
