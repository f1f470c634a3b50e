/*
 * Provides the upload URLs plus helpers for splitting a file into 4 MB blocks read in 20 KB
 * chunks, and URL-safe Base64 coding. Block helpers take the total bytes already read, the file
 * length, the current block index and the block count, and treat the last index as the short final
 * block.
 */
package com.quanora.framework.basiclibrary.http.upload;

import android.util.Base64;

import com.quanora.framework.basiclibrary.log.PALog;

import java.io.RandomAccessFile;

public class HttpUploadUtil {


	/**
	 * HTTP Authorization
	 */
	public static final String REQEUST_HEADER_AUTHORIZTION = "Authorization";

	private final static String TAG = "HttpUploadUtil";



	/**
	 * 每个Block默认最大为4M
	 */
	public static int BLOCK_SIZE = 4 * 1024 * 1024;

	/**
	 * 每个Chunk默认最大为20KB
	 */
	public static int PUT_CHUNK_SIZE = 20 * 1024;

	/**
	 * 上传hosts
	 */
	public static String UP_HOST = "https://up.qbox.me";
	public static String UP_HOST_URL = "https://up.qbox.me/upload";


	/**
	 * 判断是否是Block尾部
	 * 
	 * @param hasReadBytes
	 * @param fileLength
	 * @return
	 */
	public static boolean isBlockEnd(long hasReadBytes, long fileLength,
			int offSet, int blockCount) {
		// Non-final blocks end at multiples of BLOCK_SIZE; the last one ends only when every byte
		// of the file is read.
		if (offSet + 1 == blockCount) {
			return (hasReadBytes != fileLength) ? false : true;
		} else {
			return (hasReadBytes % BLOCK_SIZE == 0) ? true : false;
		}
	}

	/**
	 * 返回下一个字nextChunk
	 * 
	 * @param raf
	 * @return
	 * @throws Exception
	 */
	public static byte[] nextChunk(RandomAccessFile raf, long hasReadBytes,
			long fileLength, int offSet, int blockCount) throws Exception {
		// Reads from the current position up to the end of the block, at most PUT_CHUNK_SIZE at a
		// time. It returns null once the block is used up and throws if fewer bytes arrive than
		// asked for.
		byte[] buffer = null;
		long blockRemain = getBlockRemain(hasReadBytes, fileLength, offSet,
				blockCount);
		int chunkSize = 0;
		if (blockRemain > 0) {
			raf.seek(hasReadBytes);
			if (blockRemain > PUT_CHUNK_SIZE) {
				chunkSize = PUT_CHUNK_SIZE;
			} else {
				chunkSize = (int) blockRemain;
			}
			buffer = new byte[chunkSize];
			if (raf.read(buffer, 0, chunkSize) != chunkSize) {
				PALog.e(TAG, "httpFrame  threadName:"
						+ Thread.currentThread().getName() + " nextChunk  读取字节数失败"
						+ "  hasReadBytes:" + hasReadBytes + "  fileLength:"
						+ fileLength + "  blockIndex:" + offSet
						+ "  blockCount:" + blockCount);
				throw new Exception("nextChunk  读取字节数失败" + "  hasReadBytes:"
						+ hasReadBytes + "  fileLength:" + fileLength
						+ "  blockIndex:" + offSet + "  blockCount:"
						+ blockCount);
			} else {
				return buffer;
			}
		} else {
			return null;
		}
	}

	/**
	 * 返回Block的剩余字节数
	 * 
	 * @param hasReadBytes
	 * @param fileLength
	 * @return
	 */
	private static long getBlockRemain(long hasReadBytes, long fileLength,
			int blockIndex, int blockCount) {
		// With 3 blocks, block 0 and 1 MB read leave 4 MB - 1 MB = 3 MB; the final block counts
		// down to the file length instead.
		if (blockIndex + 1 == blockCount) {
			return fileLength - hasReadBytes;
		} else {
			return (blockIndex + 1) * BLOCK_SIZE - hasReadBytes;
		}
	}

	public static long getBlockOffset(long hasReadBytes, long fileLength,
			int offSet, int blockCount) {
		// Both branches come to hasReadBytes - offSet * BLOCK_SIZE, the bytes already read within
		// the current block.
		if (offSet + 1 == blockCount) {
			return fileLength
					- offSet
					* BLOCK_SIZE
					- getBlockRemain(hasReadBytes, fileLength, offSet,
							blockCount);
		} else {
			return BLOCK_SIZE
					- getBlockRemain(hasReadBytes, fileLength, offSet,
							blockCount);
		}
	}

	public static int getBlockCount(long fileLength) {
		// Rounds up: 9 MB gives 2 full blocks plus 1 partial, for 3; a zero length gives 0.
		int blockCount = (int) (fileLength / BLOCK_SIZE);
		if (fileLength % BLOCK_SIZE > 0) {
			blockCount = blockCount + 1;
		}
		return blockCount;
	}

	public static long makeBlockLength(long fileLength, long hasReadBytes,
			int offset, int blockCount) {
		// For the last block this is the length left from hasReadBytes, so hasReadBytes should sit
		// at that block's start to get its full size.
		if (offset + 1 == blockCount) {
			return fileLength - hasReadBytes;
		} else {
			return BLOCK_SIZE;
		}
	}

	public static byte[] getCheckSums(String[] hashes) {
		// Each decoded hash is copied into its own 20-byte slot, in the order given.
		byte[] checkSums = new byte[hashes.length * 20];
		for (int i = 0; i < hashes.length; i++) {
			byte[] tmpChunk = urlsafeDecode(hashes[i]);
			System.arraycopy(tmpChunk, 0, checkSums, i * 20, tmpChunk.length);
		}
		return checkSums;
	}

	public static String urlsafeEncodeString(byte[] source) {
		byte[] ret = urlsafeEncodeBytes(source);
		return new String(ret);
	}

	public static String urlsafeEncode(String source) {
		byte[] ret = urlsafeEncodeBytes(source.getBytes());
		return new String(ret);
	}

	public static byte[] urlsafeEncodeBytes(byte[] source) {
		// NO_WRAP keeps line breaks out of the output. If the encoded length is not a multiple of
		// 4, '=' is added, at most twice: 6 bytes get 2 for a length of 8.
		final int mod = source.length % 3;
		if (mod == 0) {
			return Base64.encode(source, Base64.URL_SAFE | Base64.NO_WRAP);
		} else {
			byte[] tmp = Base64.encode(source, Base64.URL_SAFE | Base64.NO_WRAP);

			if (tmp.length % 4 == 0) {
				return tmp;
			} else {
				// 补齐到4的倍数
				int padding = 4 - tmp.length % 4;
				byte[] padded = new byte[tmp.length + padding];
				System.arraycopy(tmp, 0, padded, 0, tmp.length);
				padded[tmp.length] = '=';
				if (padding > 1) {
					padded[tmp.length + 1] = '=';
				}
				tmp = padded;
			}
			return tmp;
		}
	}

	/**
	 * Uses the same URL-safe, no-wrap flags as the encoder, so its output decodes here.
	 */
	public static byte[] urlsafeDecode(String encoded) {
		return Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
	}



}
