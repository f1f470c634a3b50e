/*
 * Encrypts strings to bytes and decrypts bytes back to strings through native AES calls from the
 * paf library, always with the fixed AES_IV. Inputs are zero-padded to the 16-byte block size
 * before the native call, and decrypted output has its trailing zeros removed.
 */
package com.jallelia.sdk.common.utils;

import java.io.UnsupportedEncodingException;

public class PACrypto {

	static {
		// Runs when the class is first initialised, so any first use of PACrypto fails if the
		// native library cannot be loaded.
		System.loadLibrary("paf");
	}
	public static final byte AES_IV[] = new byte[] { (byte) 0x35, (byte) 0x35,
			(byte) 0x43, (byte) 0x39, (byte) 0x33, (byte) 0x30, (byte) 0x44,
			(byte) 0x38, (byte) 0x32, (byte) 0x37, (byte) 0x42, (byte) 0x44,
			(byte) 0x41, (byte) 0x42, (byte) 0x46, (byte) 0x44 };

	public native void test();

	private native boolean aesEncrypt(byte[] inBuffer, byte[] outBuffer,
									  String keyBytes, byte[] ivBytes);

	public native boolean aesDecrypt(byte[] inBuffer, byte[] outBuffer,
									 String keyBytes, byte[] ivBytes);

	/**
	 * Bytes come from the platform default charset. For example, a 20-byte message is padded to 32
	 * bytes, and the 32-byte buffer is returned whatever boolean the native call gives back.
	 */
	public byte[] encrypt(String inMessage, String key) {
		byte[] temp = inMessage.getBytes();
		// pad with zeros to a multiple of the 16-byte block size
		if (temp.length % 16 != 0) {
			byte[] ttemp = new byte[temp.length + (16 - temp.length % 16)];
			System.arraycopy(temp, 0, ttemp, 0, temp.length);
			temp = ttemp;
		}
		byte[] out = new byte[temp.length];
		aesEncrypt(temp, out, key, AES_IV);
		return out;
	}

	/**
	 * Padding here mirrors encrypt. An empty string is returned when the native call reports
	 * failure.
	 */
	public String decrypt(byte[] inBuffer, String key) {
		if (inBuffer.length % 16 != 0) {
			byte[] temp = new byte[inBuffer.length
					+ (16 - inBuffer.length % 16)];
			System.arraycopy(inBuffer, 0, temp, 0, inBuffer.length);
			inBuffer = temp;
		}
		byte[] out = new byte[inBuffer.length];
		if (aesDecrypt(inBuffer, out, key, AES_IV)) {
			// strip trailing zero padding; an all-zero buffer is kept whole
			int length = out.length;
			for (int i = out.length - 1; i > -1; i--)
				if (out[i] != 0) {
					length = i + 1;
					break;
				}
			try {
				return new String(out, 0, length, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return "";
			}
		}
		return "";
	}
}
