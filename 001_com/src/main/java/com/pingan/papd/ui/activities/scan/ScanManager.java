/*
 * Routes decoded scan text. dispatch hands the text to the first registered processor that accepts
 * it, or shows an unsupported-code toast when none does. dispatchBarcode, used when the scanner
 * has a business type, returns the text to the scanner's caller instead. A single instance is
 * shared through a holder class.
 */
package com.pingan.papd.ui.activities.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 雏形：分发签码消息到不同的解析器中
 */
public class ScanManager {

    /**
     * Checked in this order: URL, then JK card, then scheme. The first match wins, so text the URL
     * processor accepts never reaches the later ones.
     */
    private List<IScanProcessor> processors;

    private List<EnumScanProcessor> enumProcessors;

    private static final class SingletonHolder {

        /**
         * The holder class is loaded on the first getInstance call, so the JVM builds the instance
         * lazily and only once.
         */
        private static final ScanManager instance = new ScanManager();
    }

    public static ScanManager getInstance() {
        return SingletonHolder.instance;
    }

    private ScanManager() {
        processors = new ArrayList<IScanProcessor>();
        processors.add(new URLScanProcessor());
        processors.add(new JKCardScanProcessor());
        processors.add(new SchemeScanProcessor());

        enumProcessors = new ArrayList<>();
        enumProcessors.add(EnumScanProcessor.SCAN_BARCODE);
    }

    /**
     * 以过程的方式去处理
     *
     * @param msg
     */
    public boolean dispatch(Context context, String msg) {
        // Empty or null text returns false with no toast.
        if (TextUtils.isEmpty(msg)) {
            PajkLogger.warn("ScanManager", "dispatcher()--->: msg maybe not null!");
            return false;
        }

        for (IScanProcessor processor : processors) {
            if (processor.isSupported(msg)) {
                processor.process(context, msg);
                return true;
            }
        }

        LocalUtils.showToast(context, R.string.toast_card_unreg_error);
        // Reached only when no processor accepted the text; the caller gets false after the toast.
        PajkLogger.warn("ScanManager", "dispatcher()--->: 不支持的协议类型, msg=" + msg);

        return false;
    }

    public void dispatchBarcode(Context context, String barcode, String bizType) {
        if (TextUtils.isEmpty(barcode)) {
            PajkLogger.warn("ScanManager", "dispatcher()--->: msg maybe not null!");
            return;
        }

        // bizType does not affect the outcome; every non-empty barcode finishes the activity.
        finishWithBarcode(context, barcode);

        PajkLogger.warn("ScanManager", "dispatcher()--->: 不支持的协议类型, msg=" + barcode);
    }

    /**
     * context must be an Activity, or the cast fails. The caller receives result code 4 with the
     * text under the "barcode" extra.
     */
    private boolean finishWithBarcode(Context context, String barcode) {
        Intent data = new Intent();
        data.putExtra("barcode", barcode);
        Activity activity = (Activity) context;
        activity.setResult(4, data);
        activity.finish();

        return true;
    }
}
