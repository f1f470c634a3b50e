/*
 * Converts HTTP action payloads to and from their wire form using the request's secret key. On the
 * way out, a type-300 request body is UTF-8 encoded, compressed, hex-encoded, 3DES-ECB encrypted
 * and hex-encoded again. On the way back, the response stream is read fully. For types 200 and 300
 * it is then decrypted to hex text, hex-decoded and uncompressed. Both directions read the key
 * from the same request object, so the key must be set before either call.
 */
package com.quanora.framework.basiclibrary.http.util;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.action.HttpActionRequest;
import com.quanora.framework.basiclibrary.log.PALog;
import com.quanora.framework.basiclibrary.utils.JzlibUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DesecUtil {

	private static final String TAG = DesecUtil.class.getSimpleName();

	/**
	 * Reads the whole stream first, so the raw bytes act as the fallback. Any exception while
	 * decrypting or uncompressing is only logged as a warning, and the undecoded bytes are
	 * returned.
	 */
	public static byte[] uncompressByteArrary (
			InputStream urlConnection ,
			HttpURLConnection httpURLConnection,
			HttpActionRequest actionRequest
	) throws IOException {
		byte[] resultByte = Tools.inputStream2ByteArrary(urlConnection);

		// Types 200 and 300 are both decoded here; every other type is returned exactly as read.
		if (
				actionRequest.getDataTransfersType() == 200
				|| actionRequest.getDataTransfersType() == 300
				)
		try {
			PALog.i(TAG, "httpFrame  " + actionRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  正在解密");
			String temp = PA3DesCoder.decryptThreeDESECB(resultByte, actionRequest.getSecretKey());
			byte[] result = JzlibUtils.uncompressfile(Hex.hexToBytes(temp));
			// Assigned only after decryption, hex decoding and decompression all succeed, so a
			// failure midway never returns half-decoded data.
			resultByte = result;
			PALog.i(TAG, "httpFrame  " + actionRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  解密成功");
		} catch (Exception e) {
			PALog.w(TAG,"httpFrame  " + actionRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  无法解压缩");
		}
		return resultByte;
	}

	/**
	 * Returns reqData unchanged unless httpFrame is an HttpActionRequest with transfer type 300.
	 * Unlike the response side, any failure here propagates to the caller.
	 */
	public static String compressByteArrary (String reqData,HttpRequest httpFrame) throws Exception {
		if (httpFrame instanceof HttpActionRequest) {
			HttpActionRequest actionRequest = (HttpActionRequest)httpFrame;
			if (actionRequest.getDataTransfersType() == 300) {
				PALog.d(TAG, "httpFrame  " + httpFrame.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  正在加密");
				// 加密
				byte[] requestEncryptParameters3;
				// 对string进行压缩
				byte[] requestParameter = reqData.getBytes("UTF-8");
				// The compressed bytes are hex-encoded and that text is encrypted. The resulting
				// ciphertext is then hex-encoded again to form the string that is sent.
				byte[] zipVal = JzlibUtils.compressfile(requestParameter);
				String requestParameter2 = Hex.bytesToHex(zipVal);
				// 3Des加密
				requestEncryptParameters3 = PA3DesCoder.encryptThreeDESECB(requestParameter2, actionRequest.getSecretKey());

				// 赋值
				reqData = Hex.bytesToHex(requestEncryptParameters3);
				PALog.d(TAG, "httpFrame  " + httpFrame.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  加密成功");
			}
		}

		return reqData;
	}
}
