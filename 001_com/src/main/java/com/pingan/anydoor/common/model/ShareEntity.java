/*
 * Builds the data for one share, either from a Bundle or from four plain strings. The Bundle
 * constructor reads the message type, text fields and callback names. It strips the data-URI
 * prefix from an optional Base64 thumbnail and decodes it; when the result is 32000 bytes or more,
 * compressImage shrinks it before it is stored in mThumbImageData. update() later overwrites the
 * title, description, link and image URL in place.
 */
package com.pingan.anydoor.common.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pingan.anydoor.common.utils.Base64Util;
import com.pingan.anydoor.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;

/**
 * @desc 分享实体类，内含分享的信息
 */
public class ShareEntity {

	private static final String TAG = "ShareEntity";

	/**
	 * 朋友圈只能支持4种消息, 预留 5, 6, 7, 8号位置
	 * 1. 分享文本消息 ---->>> wx.MessageAction.SHARE_MSG_TYPE_TEXT
	 */
	public static final int SHARE_MSG_TYPE_TEXT = 1;
	/**
	 * 朋友圈只能支持4种消息, 预留 5, 6, 7, 8号位置 2. 分享图片消息 --->>>
	 * wx.MessageAction.SHARE_MSG_TYPE_IMAGE
	 */
	public static final int SHARE_MSG_TYPE_IMAGE = 2;
	/**
	 * 朋友圈只能支持4种消息, 预留 5, 6, 7, 8号位置 3. 分享图文消息 --->>>
	 * wx.MessageAction.SHARE_MSG_TYPE_IMG_TXT
	 */
	public static final int SHARE_MSG_TYPE_IMG_TXT = 3;
	/**
	 * 朋友圈只能支持4种消息, 预留 5, 6, 7, 8号位置 4. 分享 URL (网页链接) --->>>
	 * wx.MessageAction.SHARE_MSG_TYPE_URL
	 */
	public static final int SHARE_MSG_TYPE_URL = 4;

	/** 分享消息的最大取值*/
	public static final int SHARE_MSG_TYPE_MAX = 4;
	/** 默认情况的分享消息类型*/
	public static final int SHARE_MSG_TYPE_DEFUALT = 4;
	
	/** base64的图片头 data:image/dpg;base */
	// Android
	private static final String BASE64_IMAGE_HEADER = "base64,"; // for Android
	/** base64字符串长度*/
	private static final int BASE64_STRING_LENGTH = 7; // for Android
	/** 微信限制要求的最大原始字节数不超过32KB*/
	private static final int MAX_BYTES_THUMB_IMG = 32 * 1000; // 32KB
	/** 对于压缩的像素分辨率*/
	private static final int MAX_PIXELS_THUMB_IMG = 280 * 100;
	
	/** 分享消息类型*/
	public int    mMsgType = 0;
	/** 链接*/
	public String mUrl;
	/** 标题*/
	public String mTitle;
	/** 图片地址*/
	public String mImgUrl;
	/** 描述*/
	public String mDescription;
	/** 成功的回调*/
	public String mSuccessCallback;
	/** 失败的回调*/
	public String mErrorCallback;
	/** 是否加载图片的url*/
	public boolean mLoadingImgUrl;
	/** 图片数据*/
	public byte[] mImageData;
	/** 缩略图*/
	public byte[] mThumbImageData;

	
	public ShareEntity(Bundle args) {
		
		// A missing or non-numeric messageType makes parseInt throw, and the catch falls back to
		// the URL type, 4.
		String messageType = args.getString("messageType");
		try {
			mMsgType = Integer.parseInt(messageType);
		} catch (Exception e) {
			LogUtils.a(TAG, e);
			mMsgType = SHARE_MSG_TYPE_DEFUALT;
		}
		LogUtils.d(TAG, "mMsgType = "+mMsgType);
		// Values outside 1..4 also become 4; for example "7" or "0" parse without error but end up
		// as the URL type.
		if(mMsgType<=0 || mMsgType>SHARE_MSG_TYPE_MAX){
			mMsgType = SHARE_MSG_TYPE_DEFUALT;
		}
		
		mUrl = args.getString("url");
		mTitle = args.getString("title");
		mImgUrl = args.getString("imageUrl");
		mDescription = args.getString("content");
		// For input such as "data:image/png;base64,<payload>", the filter keeps only <payload>;
		// input without the "base64," marker yields null.
		String base64 = filterImageBase64(args.getString("shareThumbImage"));
		try {
			// A decode failure is logged and leaves mImageData null, so no thumbnail is set below.
			mImageData = Base64Util.decode(base64);
		} catch (Exception e) {
			LogUtils.a(TAG, e);
		}
		if (mImageData != null) {
			int imgLength = mImageData.length;
			LogUtils.d(TAG, "mImageData length = "+mImageData.length);
			// Under 32000 bytes the decoded bytes are used as the thumbnail unchanged. At 32000 or
			// more they are decoded to a bitmap and re-encoded at a smaller size, and
			// mThumbImageData stays null if that step fails.
			if (imgLength < MAX_BYTES_THUMB_IMG) {
				mThumbImageData = mImageData;
			} else {
				mThumbImageData = compressImage(mImageData);
			}
		}

		mSuccessCallback = args.getString("successCallback");
		mErrorCallback = args.getString("errorCallback");
		LogUtils.d(TAG, "mUrl = " + mUrl + ", mTitle = " + mTitle
				+ ", mImgUrl = " + mImgUrl + ", mDescription = "
				+ mDescription + ", mBase64 = " + base64
				+ ", mSuccessCallback = " + mSuccessCallback
				+ ", mErrorCallback = " + mErrorCallback);
	}

	/**
	 * 构造方法
	 * @param title		标题
	 * @param desc		描述
	 * @param url		链接
	 * @param imgUrl	图片url
	 */
	public ShareEntity(String title, String desc, String url, String imgUrl) {
		// This constructor leaves mMsgType at 0 and sets no image bytes or callbacks.
		mTitle = title;
		mDescription = desc;
		mUrl = url;
		mImgUrl = imgUrl;
		mLoadingImgUrl = false;
	}

	/**
	 * Returns the substring after the first "base64,". BASE64_STRING_LENGTH is 7, the length of
	 * that marker, so the offset skips exactly the marker.
	 */
	private String filterImageBase64(String orgBase64) {
		if (orgBase64 == null) {
			return null;
		}
		int start = orgBase64.indexOf(BASE64_IMAGE_HEADER);
		if (start < 0) {
			return null;
		}
		return orgBase64.substring(start + BASE64_STRING_LENGTH);
	}

	/**
	 * 图片的压缩
	 * 
	 * @param fullImgBytes
	 *            图片的字节数组
	 * @return
	 */
	private byte[] compressImage(byte[] fullImgBytes) {
		// Returns null for null input, or for bytes that BitmapFactory cannot decode, including
		// when decoding throws.
		if (fullImgBytes == null) {
			LogUtils.d(TAG, "No image, and can not compress!");
			return null;
		}
		Bitmap fullBitmap = null;
		try {
			fullBitmap = BitmapFactory.decodeByteArray(fullImgBytes, 0,
					fullImgBytes.length);
		} catch (Exception e) {
			LogUtils.a(TAG, e);
			return null;
		}
		// 无法解码的数据返回null
		if (fullBitmap == null) {
			return null;
		}

		// 不用根据宽高比是否大于1来策略压缩，充分利用剩余空间以提高图片质量
		double primitiveHeight = fullBitmap.getHeight();
		double primitiveWidth = fullBitmap.getWidth();
		LogUtils.d(TAG, "compressImage(), primitiveWidth = " + primitiveWidth
				+ ", primitiveHeight = " + primitiveHeight);
		// get the compression ratio of full bitmap
		double compressionRatio = primitiveWidth * primitiveHeight
				/ MAX_PIXELS_THUMB_IMG;

		// The ratio is the pixel count divided by 28000. At or below 1 the image is only
		// re-encoded as JPEG, not scaled, and the source bitmap is then freed.
		if (compressionRatio <= 1.0) {
			byte[] compressBytes = bmpToByteArray(fullBitmap);
			if (!fullBitmap.isRecycled()) {
				fullBitmap.recycle();
			}
			return compressBytes;
		}

		// next level to get the actual compress ratio based on width or height
		compressionRatio = Math.sqrt(compressionRatio);
		LogUtils.d(TAG, "compressImage(), the compressionRatio = "
				+ compressionRatio);
		int compressHeight = (int) (primitiveHeight / compressionRatio);
		int compressWidth = (int) (primitiveWidth / compressionRatio);
		LogUtils.d(TAG, "compressImage(), compressWidth = " + compressWidth
				+ ", compressHeight = " + compressHeight);

		Bitmap finalBitmap = Bitmap.createScaledBitmap(fullBitmap,
				compressWidth, compressHeight, true);
		byte[] compressBytes = bmpToByteArray(finalBitmap);
		if (compressBytes != null) {
			LogUtils.d(TAG, "compressImage(), compressBytes length = "
					+ compressBytes.length);
		}
		// Both bitmaps are recycled only after bmpToByteArray has copied their pixels into bytes,
		// which frees their pixel memory without waiting for garbage collection.
		if (!fullBitmap.isRecycled()) {
			fullBitmap.recycle();
		}
		if (!finalBitmap.isRecycled()) {
			finalBitmap.recycle();
		}

		return compressBytes;
	}

	/**
	 * 获取图片字节
	 * 
	 * @param bmp
	 *            位图
	 * @return
	 */
	private byte[] bmpToByteArray(Bitmap bmp) {
		if (bmp == null) {
			LogUtils.d(TAG, "Bitmap is null, and can not get byte array!");
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 100 is the JPEG encoder's highest setting, so the byte size is reduced only
		// through the pixel count, not through quality.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

		return output.toByteArray();
	}

	/**
	 * 更新数据
	 * @param title		标题
	 * @param desc		描述
	 * @param url		链接
	 * @param imgUrl	图片的url地址
	 */
	public void update(String title, String desc, String url, String imgUrl) {
		mTitle = title;
		mDescription = desc;
		mUrl = url;
		mImgUrl = imgUrl;
		mLoadingImgUrl = false;
	}
}
