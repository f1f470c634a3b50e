/*
 * Computes MD5 digests of byte arrays, strings and files and turns them into hex text, either the
 * full digest or a 16-character slice from its middle. getMd5ByFile reads the whole file into
 * memory and hashes it through encode, while md5 and getFileMD5 feed the digest in 1024-byte
 * chunks. getShortMD5ByFile builds on getMd5ByFile and shortMd5 builds on md5. Each call creates
 * its own MessageDigest, so no state is shared. Failures are logged and reported as null or an
 * empty string, except in encode, which throws.
 */
package com.pingan.anydoor.library.hfendecrypt;

import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFHexUtils;
import com.pingan.anydoor.library.hfutils.HFIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Coder {

	public static final String ALGORITHM = "MD5";

	/** MD5 加密 */
	public static byte[] encode(byte[] data) throws Exception {

		MessageDigest md5 = MessageDigest.getInstance(ALGORITHM);
		md5.update(data);
		return md5.digest();
	}

	public static String encodeToString(String info) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII text can hash differently
			// on devices whose default charsets differ.
			digest.update(info.getBytes());
			byte[] md5byte = digest.digest();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < md5byte.length; i++) {
				// Masking with 0xFF maps the signed byte into 0..255, so -1 prints as ff and not
				// ffffffff; a value such as 0x0a prints as a, gets a 0 in front, and every byte
				// stays two characters wide, giving 32 in total.
				String md5str = Integer.toHexString(0xFF & md5byte[i]);
				if (md5str.length() < 2) {
					buffer.append(0);
				}
				buffer.append(md5str);
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.i(e.toString());
		}
		// Reached only when MD5 is unavailable, and callers then get an empty string, not null.
		return "";
	}

	/**
	 * 获取短md5字符串.
	 * 
	 * @return 文件存在, 返回短md5字符串; 文件不存在, 返回"".
	 */
	public static String getShortMD5ByFile(File file, int way) {
		String md5 = "";

		// A missing path or a directory leaves md5 as "", which then fails the length check below
		// and returns "".
		if (file.isFile() && file.exists()) {
			md5 = getMd5ByFile(file, way);
		}

		if (md5 == null)
			return "";

		int length = md5.length();
		if (length < 16) {
			return "";
		}

		// For a 32-character digest, half is 16 and the slice is characters 8 through 23, which
		// are the middle 16.
		int half = length / 2;
		return md5.substring(half - 8, half + 8);
	}

	/**
	 * 获取文件的md5码.
	 * 
	 * @return 文件存在, 返回md5码; 文件不存在, 返回null值.
	 */
	public static String getMd5ByFile(File file, int way) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);

			byte[] md5byte = encode(HFIOUtils.readAllBytes(inputStream));
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < md5byte.length; i++) {
				String md5str = Integer.toHexString(0xFF & md5byte[i]);
				if (md5str.length() < 2) {
					buffer.append(0);
				}
				buffer.append(md5str);
			}
			return new String(buffer);

		} catch (NoSuchAlgorithmException e) {
			Logger.i(e.toString());
		} catch (FileNotFoundException e) {
			Logger.i(e.toString());
		} catch (IOException e) {
			Logger.i(e.toString());
		} catch (Exception e) {
			Logger.i(e.toString());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.i(e.toString());
				}
			}
		}
		// A null result covers every failure, from a missing file to a read error.
		return null;
	}
	
	public static String shortMd5(File file) {
		String md5 = md5(file);
		// Unlike getShortMD5ByFile, a missing file or a failed read gives null here, not "".
		if(TextUtils.isEmpty(md5)){
			return null;
		}
		int length = md5.length();
		if (length < 16) {
			return "";
		}

		int half = length / 2;
		return md5.substring(half - 8, half + 8);
	}
	
	public static String md5(File file) {
		if(file==null || !file.exists()){
			return null;
		}
		FileInputStream fis = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
			int length = -1;
			byte[] buffer = new byte[1024];
			// The stream is read in chunks, so memory use does not grow with file size; read may
			// return fewer than 1024 bytes, so only length bytes are fed in.
			while ((length = fis.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
			byte[] md5 = digest.digest();
			return HFHexUtils.bytesToHexString(md5);
		} catch (Exception e) {
			Logger.e("MD5Coder",e);
		} finally {
			HFIOUtils.safeClose(fis);
		}
		return null;
	}
	
	public static String getFileMD5(File file) {

		if (file.exists() && file.isFile()) {
			FileInputStream in = null;
			try {
				MessageDigest messagedigest = MessageDigest.getInstance("MD5");
				int len;
				byte[] buffer = new byte[1024];
				in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, buffer.length)) != -1) {
					messagedigest.update(buffer, 0, len);
				}
				// BigInteger drops leading zeros, so the hex string is padded back to 32 characters
				// to match the other methods for the same file.
				return String.format("%032x", new BigInteger(1, messagedigest.digest()));
			} catch (Exception e) {
				Logger.e(e);
			} finally {
				try {
					in.close();
				} catch (Exception e) {
					Logger.e(e);
				}
			}
			// An empty string marks a read or digest failure, while null marks a path that is
			// missing or not a regular file.
			return "";
		} else {
			return null;
		}
	}
	
	

}
