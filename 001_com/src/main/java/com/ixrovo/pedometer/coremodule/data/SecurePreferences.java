/*
 * Wraps a private SharedPreferences file so that values are stored AES-encrypted in CBC mode and
 * Base64-encoded without line breaks. Key names can also be encrypted, with a separate ECB cipher
 * that gives the same output for the same name. That fixed mapping is what lets put, get, contains
 * and remove2 find an entry again. All three ciphers are built once in the constructor from a
 * SHA-256 hash of secureKey and reused for every call. Crypto and encoding failures surface as the
 * unchecked SecurePreferencesException.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {

	private final Cipher encryptCipher;
	private final Cipher decryptCipher;
	private final Cipher keyCipher;

	private final SharedPreferences preferences;
	private final boolean encryptKeys;

	/**
	 * Any cipher setup failure, such as an unsupported algorithm, is rethrown as
	 * SecurePreferencesException, so callers handle no checked exceptions.
	 */
	public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) throws SecurePreferencesException {
		try {
			this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			initCiphers(secureKey);
			this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			this.encryptKeys = encryptKeys;
		} catch (GeneralSecurityException e) {
			throw new SecurePreferencesException(e);
		} catch (UnsupportedEncodingException e) {
			throw new SecurePreferencesException(e);
		}
	}

	protected void initCiphers(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException,
			InvalidAlgorithmParameterException {
		IvParameterSpec ivParameterSpec = createIv();
		SecretKeySpec secretKey = createKey(secureKey);
		this.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
		this.decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
		this.keyCipher.init(Cipher.ENCRYPT_MODE, secretKey);
	}

	/**
	 * The IV is the first getBlockSize() bytes of a constant string (16 for AES), so the encrypt
	 * and decrypt ciphers always share it.
	 */
	protected IvParameterSpec createIv() {
		byte[] iv = new byte[this.encryptCipher.getBlockSize()];
		System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, this.encryptCipher.getBlockSize());
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
		return ivParameterSpec;
	}

	/**
	 * SHA-256 yields 32 bytes, so the key is AES-256 whatever the length of secureKey.
	 */
	protected SecretKeySpec createKey(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		byte[] key = sha256(secureKey);
		SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
		return secretKey;
	}

	protected byte[] sha256(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest digester = MessageDigest.getInstance("SHA-256");
		digester.reset();
		byte[] key = digester.digest(secureKey.getBytes("UTF-8"));
		return key;
	}

	/**
	 * A null value removes the entry instead of storing it. commit writes synchronously before
	 * returning.
	 */
	public void put(String key, String value) {
		if (value == null) {
			preferences.edit().remove(encryptKey(key)).commit();
		} else {
			storeValue(encryptKey(key), value);
		}
	}

	public boolean contains(String key) {
		return preferences.contains(encryptKey(key));
	}

	public void remove2(String key) {
		preferences.edit().remove(encryptKey(key)).commit();
	}

	/**
	 * Returns null when the entry is absent. A stored value that fails to decode or decrypt throws
	 * SecurePreferencesException.
	 */
	public String get(String key) throws SecurePreferencesException {
		if (preferences.contains(encryptKey(key))) {
			String secureValueEncoded = preferences.getString(encryptKey(key), "");
			return decrypt(secureValueEncoded);
		}
		return null;
	}

	public void clear2() {
		preferences.edit().clear().commit();
	}

	/**
	 * When encryptKeys is false, names are stored as given. Reading a file needs the same mode it
	 * was written with, or no entry will match.
	 */
	private String encryptKey(String key) {
		if (encryptKeys) {
			return encrypt(key, keyCipher);
		} else return key;
	}

	private void storeValue(String key, String value) throws SecurePreferencesException {
		String secureValueEncoded = encrypt(value, encryptCipher);
		preferences.edit().putString(key, secureValueEncoded).commit();
	}

	protected String encrypt(String value, Cipher cipher) throws SecurePreferencesException {
		byte[] secureValue;
		try {
			secureValue = convert(cipher, value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new SecurePreferencesException(e);
		}
		String secureValueEncoded = Base64.encodeToString(secureValue, Base64.NO_WRAP);
		return secureValueEncoded;
	}

	protected String decrypt(String securedEncodedValue) {
		byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
        byte[] value;

        value = convert(decryptCipher, securedValue);
		try {
			return new String(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new SecurePreferencesException(e);
		}
	}

	/**
	 * doFinal also resets the cipher to its initialized state, which lets the shared ciphers be
	 * reused for every value.
	 */
	private static byte[] convert(Cipher cipher, byte[] text) throws SecurePreferencesException {
		try {
			return cipher.doFinal(text);
		} catch (Exception e) {
			throw new SecurePreferencesException(e);
		}
	}

	public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
