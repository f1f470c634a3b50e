/*
 * Encrypts and decrypts UTF-8 strings with AES, using a fixed IV and a key that is read from
 * SkyPrefs or, the first time, derived from the app id. encrypt and decrypt both resolve the key
 * first, run the cipher, then Base64-encode or decode the bytes in NO_WRAP form. The first
 * derivation stores the key in SkyPrefs, so later calls reuse it instead of hashing again. Any
 * failure returns null instead of throwing, including a missing context or bad Base64 input.
 */
package com.tendcloud.tenddata.sdkcore;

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

final class AesCipher {

	/**
	 * Cipher transformation name, kept Base64-encoded in source and decoded once when the class
	 * loads.
	 */
	private final static String transformation = new String(
			Base64.decode("QUVTL0NCQy9QS0NTN1BhZGRpbmc=", Base64.NO_WRAP));

	/**
	 * IV shared by every encrypt and decrypt call; decryption only works with the same bytes that
	 * encryption used.
	 */
	private final static byte[] iv = Base64.decode(
			"AAAAAAAAAAAAAAAAAAAAAA==", Base64.NO_WRAP);

	static String encrypt(final String content) {
		try {
			// The app id only matters when no key is stored yet; once a key exists, loadKey
			// ignores it.
			final String appId = SdkConfig.getAppId(SdkConfig.appContext);
			SecretKeySpec skeySpec = loadKey(appId);
			byte[] encrypted = encryptBytes(skeySpec, iv, content.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Throwable t) {
		}
		// Reached only when some step threw, so callers must handle null.
		return null;
	}

	private static byte[] encryptBytes(final SecretKeySpec skeySpec, final byte[] iv, final byte[] contentBytes)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		return cipher.doFinal(contentBytes);
	}

	static String decrypt(final String content) {
		try {
			// A stored Base64 key is used directly; otherwise loadKey derives one from the app id
			// and stores it.
			SecretKeySpec skeySpec = null;
			String aesKey = SkyPrefs.getAesKey();
			if (aesKey == null) {
				final String appId = SdkConfig.getAppId(SdkConfig.appContext);
				skeySpec = loadKey(appId);
			} else {
				skeySpec = new SecretKeySpec(
						Base64.decode(aesKey, Base64.NO_WRAP), "AES");
			}
			// Expects the NO_WRAP Base64 text that encrypt produces; malformed input or a wrong
			// key throws and ends in null.
			byte[] encrypted = Base64.decode(content, Base64.NO_WRAP);
			byte[] decryptedBytes = decryptBytes(skeySpec, iv, encrypted);
			return new String(decryptedBytes, "UTF-8");
		} catch (Throwable t) {
		}
		return null;
	}

	private static byte[] decryptBytes(final SecretKeySpec skeySpec, final byte[] iv, final byte[] encrypted)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		return cipher.doFinal(encrypted);
	}

	/**
	 * Key is the 32-byte SHA-256 digest of the app id's UTF-8 bytes. It is saved as Base64 before
	 * being returned, so a key derived from one app id stays in use even if the app id later
	 * changes.
	 */
	private static SecretKeySpec sha256Key(final String appId)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {

		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] bytes = appId.getBytes("UTF-8");
		digest.update(bytes, 0, bytes.length);
		byte[] keyBytes = digest.digest();
		SkyPrefs.setAesKey(Base64
				.encodeToString(keyBytes, Base64.NO_WRAP));
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * Prefers the stored key and falls back to deriving and storing one only when none exists yet.
	 */
	private static SecretKeySpec loadKey(final String appId)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {

		String aesKey = SkyPrefs.getAesKey();
		if (aesKey == null) {
			return sha256Key(appId);
		} else {
			return new SecretKeySpec(Base64.decode(aesKey,
					Base64.NO_WRAP), "AES");
		}
	}

}
