/*
 * Finds a QR code in a bitmap with ZXing. The image is first rescaled so its longer side is 640
 * px. Its ARGB pixels are then fed to an RGBLuminanceSource, binarized with HybridBinarizer, and
 * read by QRCodeReader under hints that limit it to QR codes. The ZXing Result is returned, or
 * null when decoding throws.
 */
package com.pingan.papd.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class DecodeUtils {

    /**
     * 在图片中解出二维码
     * @param CompativeBitmap 需要解析的图片
     * @param errorCause 错误原因
     */
    public static Result decodeQrCode( Bitmap CompativeBitmap, String errorCause) {

        // The hints decode the payload as UTF-8, spend extra effort searching, and accept only the
        // QR_CODE format.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);

        Bitmap compativeBitmap = scaleForDecoding(CompativeBitmap) ;
        int width = compativeBitmap.getWidth();
        int height = compativeBitmap.getHeight();
        // One int per pixel, read row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        compativeBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height,
                pixels);// 新建一个RGBLuminanceSource对象
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
                source));

        QRCodeReader reader = new QRCodeReader();

        Result result = null;
        // Any exception, including the one ZXing throws when no code is found, is caught and
        // printed, leaving result null.
        try {
            result = reader.decode(binaryBitmap, hints);

        } catch (Exception e) {
            if(errorCause != null)
                errorCause.concat("\u65e0\u6cd5\u8bc6\u522b\u56fe\u7247\u4e2d\u4e8c\u7ef4\u7801\u3002");
            e.printStackTrace();
        }
        return result;
    }

    private static Bitmap scaleForDecoding(Bitmap source) {
        if (null == source) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        // Rejects zero-area bitmaps before dividing by a side length below.
        if (0 >= width * height) {
            return null;
        }

        int maxWidthOrHeight = 640;
        int dstHeight = maxWidthOrHeight;
        int dstWidth = maxWidthOrHeight;

        // The longer side becomes 640 and the other keeps the aspect ratio. For example, 1280x720
        // gives 640x360, a square gives 640x640, and images smaller than 640 are scaled up.
        if (width > height) {
            dstHeight = (int) ((height * maxWidthOrHeight) * 1.0 / (width * 1.0));
        } else {
            dstWidth = (int) ((width * maxWidthOrHeight) * 1.0 / (height * 1.0));
        }

        // filter=true asks for bilinear filtering, which smooths module edges after resizing.
        Bitmap result = Bitmap.createScaledBitmap(source, dstWidth, dstHeight, true);
        return result;
    }
}
