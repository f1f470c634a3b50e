/*
 * Builds a share message either from a Bundle of string fields or from four direct strings. The
 * Bundle constructor parses the message type and clamps it into 1 to 4, defaulting to the URL
 * type. It copies the text fields, strips the data-URI header from a base64 image and decodes the
 * rest. It then makes a thumbnail: data under 32000 bytes is reused as is, and anything larger is
 * decoded, scaled to roughly 28000 pixels and re-encoded as JPEG by compressImage and
 * bmpToByteArray. The success and error callback names are kept in private fields.
 */
package com.pingan.anydoor.sdk.extramodule.share.shareDB;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.extramodule.share.PAAnydoorShare;

import java.io.ByteArrayOutputStream;

@Instrumented
public class ShareEntity {
    private static final String TAG = ShareEntity.class.getSimpleName();

    /**
     * Valid message types run from 1 to SHARE_MSG_TYPE_MAX; any other value falls back to the URL
     * type.
     */
    public static final int SHARE_MSG_TYPE_MAX = 4;
    public static final int SHARE_MSG_TYPE_TEXT = 1;
    public static final int SHARE_MSG_TYPE_IMAGE = 2;
    public static final int SHARE_MSG_TYPE_IMG_TXT = 3;
    public static final int SHARE_MSG_TYPE_URL = 4;
    public static final int SHARE_MSG_TYPE_DEFUALT = SHARE_MSG_TYPE_URL;

    private final static int MAX_BYTES_THUMB_IMG = 32000;
    private final static int MAX_PIXELS_THUMB_IMG = 28000;
    /**
     * This is the length of "base64,", used to skip past that header.
     */
    private final static int BASE64_STRING_LENGTH = 7;
    private final static String BASE64_IMAGE_HEADER = "base64,";

    public String mUrl;

    public String mTitle;

    public String mDescription;

    public String mImgUrl;

    public byte[] mImageData;

    public byte[] mThumbImageData;

    public Bitmap mBitmap;

    /**
     * Stays 0 when the entity comes from the string constructor or from a null Bundle.
     */
    public int mMsgType = 0;

    private String mSuccessCallback;

    private String mErrorCallback;
    public boolean mLoadingImgUrl;

    public ShareEntity(Bundle data) {
        // With a null Bundle every field keeps its default, including mMsgType 0 and no image
        // data.
        if (data == null) {
            return;
        }

        String msgType = data.getString(PAAnydoorShare.SHARE_MSG_TYPE);
        // parseInt throws for a missing or non-numeric value, which the catch turns into the URL
        // type; a value such as "7" parses but is reset by the range check below.
        try {
            mMsgType = Integer.parseInt(msgType);
        } catch (Exception e) {
            Logger.i(TAG, "SHARE_MSG_TYPE is null");
            mMsgType = SHARE_MSG_TYPE_DEFUALT;
        }
        Logger.i(TAG, "mMsgType = " + mMsgType);
        if (mMsgType <= 0 || mMsgType > SHARE_MSG_TYPE_MAX) {
            mMsgType = SHARE_MSG_TYPE_DEFUALT;
        }

        mUrl = data.getString(PAAnydoorShare.SHARE_MSG_URL);
        mTitle = data.getString(PAAnydoorShare.SHARE_MSG_TITLE);
        mImgUrl = data.getString(PAAnydoorShare.SHARE_MSG_IMGURL);
        mDescription = data.getString(PAAnydoorShare.SHARE_MSG_DESCRIPTION);

        String mBase64 = data.getString(PAAnydoorShare.SHARE_MSG_IMAGE_BASE64);
        mBase64 = filterImageBase64(mBase64);
        // A null string from the filter or bad base64 is caught here, which leaves mImageData null
        // so no thumbnail is built.
        try {
            mImageData = Base64.decode(mBase64, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.e(TAG, "Base64.decode failed! Exception " + e.toString());
        }
        if (mImageData != null) {
            int imageDataLen = mImageData.length;
            Logger.i(TAG, "mImageData length = " + mImageData.length);
            // For example, a 20000-byte image is shared directly, while a 50000-byte image goes
            // through compressImage, which returns null if the bytes cannot be decoded.
            if (imageDataLen < MAX_BYTES_THUMB_IMG) {
                mThumbImageData = mImageData;
            } else {
                mThumbImageData = compressImage(mImageData);
            }
        }

        mSuccessCallback = data.getString(PAAnydoorShare.SHARE_MSG_SUCCESS_CALLBACK);
        mErrorCallback = data.getString(PAAnydoorShare.SHARE_MSG_ERROR_CALLBACK);

        Logger.i(TAG, "mUrl = " + mUrl + ", mTitle = " + mTitle + ", mImgUrl = " + mImgUrl + ", mDescription = "
                + mDescription + ", mBase64 = " + mBase64 + ", mSuccessCallback = " + mSuccessCallback
                + ", mErrorCallback = " + mErrorCallback);
    }

    /**
     * Sets only the text fields; the message type stays 0 and no image data is set.
     */
    public ShareEntity(String title, String description, String url, String imgUrl) {
        mTitle = title;
        mDescription = description;
        mUrl = url;
        mImgUrl = imgUrl;
        mLoadingImgUrl = false;
    }

    /**
     * Returns the text after the first "base64,", so "data:image/png;base64,AAAA" gives "AAAA";
     * input without that header gives null, so base64 without a header is dropped.
     */
    private String filterImageBase64(String src) {
        if (src == null) {
            return null;
        }
        int indexHeader = src.indexOf(BASE64_IMAGE_HEADER);
        if (indexHeader < 0) {
            return null;
        }
        return src.substring(indexHeader + BASE64_STRING_LENGTH);
    }

    /**
     * Decodes the bytes and re-encodes them unscaled when the area is within the pixel limit;
     * otherwise it divides both sides by the square root of area over the limit.
     */
    private byte[] compressImage(byte[] bytesImage) {
        if (bytesImage == null) {
            Logger.i(TAG, "No image, and can not compress!");
            return null;
        }

        Bitmap primitiveBp;
        try {
            primitiveBp = BitmapFactoryInstrumentation.decodeByteArray(bytesImage, 0, bytesImage.length);
        } catch (Exception e) {
            Logger.e(TAG, "Failed to get primitiveBp");
            return null;
        }
        if (primitiveBp == null) {
            Logger.e(TAG, "Failed to get primitiveBp");
            return null;
        }

        double primitiveHeight = primitiveBp.getHeight();
        double primitiveWidth = primitiveBp.getWidth();
        Logger.i(TAG, "compressImage(), primitiveWidth = " + primitiveWidth + ", primitiveHeight = "
                + primitiveHeight);
        // Example: a 400x280 image has 112000 pixels, so the factor is 4 and the ratio is 2,
        // giving 200x140, which is 28000 pixels.
        double factor = primitiveWidth * primitiveHeight / MAX_PIXELS_THUMB_IMG;
        if (factor <= 1) {
            // Even an image that needs no scaling is re-encoded as JPEG at quality 100, so the
            // output can end up larger than the input.
            byte[] compressBytes = bmpToByteArray(primitiveBp);
            if (!primitiveBp.isRecycled()) {
                primitiveBp.recycle();
            }
            return compressBytes;
        }

        double compressionRatio = Math.sqrt(factor);
        Logger.i(TAG, "compressImage(), the compressionRatio = " + compressionRatio);

        // Casting to int truncates, which keeps the scaled area at or below the limit.
        int compressHeight = (int) (primitiveHeight / compressionRatio);
        int compressWidth = (int) (primitiveWidth / compressionRatio);
        Logger.i(TAG, "compressImage(), compressWidth = " + compressWidth + ", compressHeight = " + compressHeight);

        Bitmap compressBp = Bitmap.createScaledBitmap(primitiveBp, compressWidth, compressHeight, true);
        byte[] compressBytes = bmpToByteArray(compressBp);
        if (compressBytes != null) {
            Logger.i(TAG, "compressImage(), compressBytes length = " + compressBytes.length);
        }

        // The bytes are already copied out of the bitmaps, so both bitmaps can be recycled here to
        // free their pixel memory.
        if (!primitiveBp.isRecycled()) {
            primitiveBp.recycle();
        }
        if (!compressBp.isRecycled()) {
            compressBp.recycle();
        }

        return compressBytes;
    }

    /**
     * Compresses as JPEG at quality 100 into an in-memory stream; errors on close are ignored
     * because closing a ByteArrayOutputStream has no effect.
     */
    private byte[] bmpToByteArray(Bitmap bmp) {
        if (bmp == null) {
            Logger.i(TAG, "Bitmap is null, and can not get byte array!");
            return null;
        }

        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
        return bytes;
    }

    /**
     * Replaces only the text fields and resets mLoadingImgUrl; the message type, image bytes and
     * callbacks stay as they were.
     */
    public void update(String title, String description, String url, String imgUrl) {
        mTitle = title;
        mDescription = description;
        mUrl = url;
        mImgUrl = imgUrl;
        mLoadingImgUrl = false;
    }
}
