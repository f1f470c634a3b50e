/*
 * Lists scan kinds, each with an id, a format name and a description, and maps a format name to
 * the zxing barcode formats a scanner should decode.
 */
package com.pingan.papd.ui.activities.scan;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public enum EnumScanProcessor {
    SCAN_BARCODE(1, "barcode128", "scan bar code");

    private int id;
    private String format;
    private String description;

    EnumScanProcessor(int id, String format, String description) {
        this.id = id;
        this.format = format;
        this.description = description;
    }

    public int getType() {
        return id;
    }

    public String getFormat() {
        return format;
    }

    /**
     * A null or empty name gives null; any other name gets the same list, Code 128 then QR code.
     */
    public static Vector<BarcodeFormat> getSupportedFormats(String format) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.QR_CODE);

        return formats;
    }
}
