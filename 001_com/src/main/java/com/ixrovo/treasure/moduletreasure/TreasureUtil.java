/*
 * Holds the string codes for business scenes, box kinds and gift types that other treasure code
 * compares against, plus the storage paths for one shared result image. The three show methods
 * pass their arguments on to TreasureDialogActivity's launchers. getViewBitmap lays out a view at
 * a requested size, draws it onto an RGB_565 bitmap and writes it as a PNG to one fixed file in
 * external storage, returning that path or null.
 */
package com.ixrovo.treasure.moduletreasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;

import com.ixrovo.treasure.moduletreasure.model.TreasureBusinessInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TreasureUtil {
    public static final String LIVE_SHOW_CODE = "webcast_100";
    public static final String VIDEO_CODE = "webcast_101";
    public static final String VIDEO_SHARE_CODE = "webcast_102";
    public static final String LIVE_SHARE_CODE = "webcast_103";
    public static final String TREASURE_SHARE_CODE = "walkman_700";
    public static final String GOLD_BOX = "GOLD";
    /**
     * GOLD_BOX and GIFT_GOLD share the value GOLD, so a string compare cannot tell a gold box from
     * a gold gift; which constant is used decides the meaning.
     */
    public static final String SILVER_BOX = "SILVER";
    public static final String GIFT_GOLD = "GOLD";
    public static final String GIFT_COUPON = "COUPON";
    public static final String GIFT_DEFAULT_COUPON = "DEFAULT_COUPON";
    public static final String GIFT_PIECES = "PIECES";

    /**
     * Evaluated once when the class loads, from the external storage root; the picture and
     * share-result directories are built from it by plain concatenation.
     */
    public static final String DIR_WORK = Environment.getExternalStorageDirectory() + "/acme/acmeapp/";
    public static final String DIR_PICTURE = DIR_WORK + "pic/";
    public static final String TREASURE_PIC_DIR = "treasure" + File.separator;
    public static final String DIR_TREASURE_SHARE_RESULT = DIR_PICTURE + TREASURE_PIC_DIR;
    public static final String TREASURE_PIC_NAME = "treasure_share_result.png";

    public static void showTreasureDialog(Context cxt, TreasureBusinessInfo businessInfo) {
        TreasureDialogActivity.gotoTreasureDialog(cxt, businessInfo);
    }

    public static void showTreasureDialogWithRequest(Context cxt, String businessId) {
       TreasureDialogActivity.gotoTreasureDialogByCode(cxt, businessId);
    }

    public static void showTreasureDialogWithRequest(Context cxt, String businessId, boolean noGoldRain, boolean noPresentTips) {
        // Forwards the negation of noGoldRain, while noPresentTips is passed unchanged.
        TreasureDialogActivity.gotoTreasureDialogWithRequest(cxt, businessId, !noGoldRain, noPresentTips);
    }

    /**
     * Renders the view into a bitmap of the given size and saves it as a PNG.
     * Returns the file path, or null when rendering or saving fails.
     */
    public static String getViewBitmap(int w, int h, View v) {
        if (v == null) {
            return null;
        }
        FileOutputStream outputStream = null;
        String picPath = null;
        try {
            // Every call writes to the same fixed path, so a later capture replaces the earlier
            // image.
            picPath = DIR_TREASURE_SHARE_RESULT + TREASURE_PIC_NAME;
            File folder = new File(picPath);
            if (!folder.exists()) {
                new File(DIR_TREASURE_SHARE_RESULT).mkdirs();
            }
            // Enabling the drawing cache lets getDrawingCache return an image of the view once the
            // layout pass below has run.
            v.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bm);
            // EXACTLY specs force the view to w by h, the canvas size, and layout places it at the
            // origin so the cached image lines up with the bitmap.
            v.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            // If the drawing cache is null, drawBitmap throws and the outer catch returns null.
            canvas.drawBitmap(v.getDrawingCache(), 0, 0, new Paint());
            if (bm != null) {
                try {
                    outputStream = new FileOutputStream(picPath);
                    // PNG is lossless, so the quality argument of 100 has no effect; a false
                    // result drops the path.
                    boolean result = bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    if (!result) {
                        picPath = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    picPath = null;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                picPath = null;
            }
            v.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            picPath = null;
        }
        return picPath;
    }
}
