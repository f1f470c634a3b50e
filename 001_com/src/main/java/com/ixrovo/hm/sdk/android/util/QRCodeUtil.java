/*
 * Renders text into QR code bitmaps with ZXing and builds or parses the JSON payload that carries
 * a person identifier. The two GenorateImage overloads encode the content with a UTF-8
 * character-set hint and copy the resulting BitMatrix into an ARGB pixel array, one pixel per
 * matrix cell. Bitmap.createBitmap then turns that array into the image. generatePersonCard and
 * parserPersonCard are inverses around the PersonID key.
 */
package com.ixrovo.hm.sdk.android.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码工具类
 */
public class QRCodeUtil {
    /**
     * Fixed 300 by 300 size used by the one-argument GenorateImage.
     */
    private static final int QR_WIDTH = 300, QR_HEIGHT = 300;
    public static final String KEY_PERSON_ID = "PersonID";

    /**
     * 生成二维码图片
     * 
     * @param content
     * @return
     */
    public static Bitmap GenorateImage(String content) {
        Bitmap bitmap = null;
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();
            // Null or empty content returns null before any encoding starts.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            // 把输入的文本转为二维码
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // The pixels below are read from this encode, whose hint makes ZXing encode non-ASCII
            // text as UTF-8.
            martix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,

            QR_WIDTH, QR_HEIGHT, hints);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        // Set cells become opaque black and the rest opaque white. Index y * width
                        // + x lays rows end to end, so with width 300 the cell at x 5, y 2 lands
                        // at index 605.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * 生成二维码图片
     * 
     * @param content
     * @param width
     * @param height
     * @return
     */
    public static Bitmap GenorateImage(String content, int width, int height) {
        Bitmap bitmap = null;
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            // 把输入的文本转为二维码
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            martix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,

            width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // Unlike the fixed-size overload, unset cells get alpha 0, so whatever is
                        // behind the bitmap shows through instead of white.
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            // An encoding failure is printed and the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据身份编号构建二维码内容
     * 
     * @param personId 成人ID
     */
    public static String generatePersonCard(long personId) {
        JSONObject jsonObject = new JSONObject();
        
        try {
            // The id is stored as a JSON string, not a number; 42 gives {"PersonID":"42"}.
            jsonObject.put(KEY_PERSON_ID, String.valueOf(personId));
        } catch (JSONException e) {
            
            e.printStackTrace();
        }
        
        return jsonObject.toString();
    }
    
    /**
     * 根据二维码内容解析成人身份编号
     */
    public static String parserPersonCard(String qrCode) {
        JSONObject jsonObject = null;
        try {
            // Returns the PersonID value, such as "42" from the payload above. Text that is not a
            // JSON object, or that lacks the key, yields null.
            jsonObject = new JSONObject(qrCode);
            if (jsonObject.has(KEY_PERSON_ID)) {
               return  jsonObject.getString(KEY_PERSON_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
        return null;
    }
    
    
}
