/*
 * Handles scan results written in the app's own URI scheme. isSupported accepts text whose trimmed
 * form starts with the scheme prefix. process opens that text through SchemeUtil and then finishes
 * the scanning activity via ScanNavigator. For the link form, an embedded http or https address
 * must pass the ScanNavigator whitelist; otherwise a security tip is shown, the activity is
 * finished and false is returned.
 */
package com.pingan.papd.ui.activities.scan;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.utils.SchemeUtil;

public class SchemeScanProcessor implements IScanProcessor {

    @Override
    public boolean isSupported(String msg) {
        if (TextUtils.isEmpty(msg)) {
            PajkLogger.warn("SchemeScanProcessor", "handleScanOperation()--->: msg maybe not null!");
            return false;
        }

        if (msg.trim().startsWith("pajk://")) {
            return true;
        }

        return false;
    }

    @Override
    public boolean process(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        
        // The prefix test lowercases first, so the link form matches regardless of case.
        if (msg.toLowerCase().startsWith("pajk://link?")) {
            String url = SchemeUtil.getLinkUrl(msg);
            // web links carried by the scheme are only opened when whitelisted
            if (!TextUtils.isEmpty(url)
                    && (url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http"))) {
                if (!ScanNavigator.getInstance().isWhitelistedUrl(url)) {
                    ScanNavigator.getInstance().showSecurityTip(context);
                    ScanNavigator.getInstance().finishActivity(context);
                    return false;
                }
            }
        }
        
        SchemeUtil.openScheme(context, null, msg);
        ScanNavigator.getInstance().finishActivity(context);
        return true;
    }

}
