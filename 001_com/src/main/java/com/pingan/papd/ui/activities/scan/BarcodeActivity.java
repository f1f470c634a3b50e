package com.pingan.papd.ui.activities.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * Shows a code (a card or order number an H5 page hands over) as a bar code and, when asked for,
 * as a QR code, for a shop's scanner.
 */
@Instrumented
public class BarcodeActivity extends BaseActivity {

    private static final String TAG = "BarcodeActivity";
    static final String EXTRA_CODE = "extra_code";
    static final String EXTRA_PAGE_SOURCE = "extra_page_source";
    static final String EXTRA_FORMATS = "extra_formats";

    /** formats: "barcode128" and/or "qrcode"; none given shows the bar code */
    public static void start(Context context, String code, String pageSource, String[] formats) {
        Intent intent = new Intent(context, BarcodeActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_PAGE_SOURCE, pageSource);
        intent.putExtra(EXTRA_FORMATS, formats);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        showBackView();
        setTitle(R.string.barcode_title);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        String[] formats = getIntent().getStringArrayExtra(EXTRA_FORMATS);
        ((TextView) findViewById(R.id.tv_barcode_code)).setText(code);
        boolean qr = false;
        boolean bar = formats == null || formats.length == 0;
        if (formats != null) {
            for (String format : formats) {
                if (EnumScanProcessor.SCAN_BARCODE.getFormat().equalsIgnoreCase(format)) {
                    bar = true;
                } else if ("qrcode".equalsIgnoreCase(format)) {
                    qr = true;
                }
            }
        }
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        ImageView barView = (ImageView) findViewById(R.id.iv_barcode);
        ImageView qrView = (ImageView) findViewById(R.id.iv_qrcode);
        if (bar) {
            barView.setImageBitmap(encode(code, BarcodeFormat.CODE_128, width, width / 3));
        }
        if (qr) {
            qrView.setImageBitmap(encode(code, BarcodeFormat.QR_CODE, width / 2, width / 2));
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /** the code drawn black on white; null for an empty code or one the format cannot hold */
    static Bitmap encode(String code, BarcodeFormat format, int width, int height) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, "cannot encode the code: " + e.getMessage());
            return null;
        }
    }
}
