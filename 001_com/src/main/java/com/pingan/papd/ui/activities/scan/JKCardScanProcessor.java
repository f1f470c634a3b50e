/*
 * Handles scanned strings that JkCardCode.deseries can parse and sends each to a screen chosen by
 * its scan type. isSupported only tests that parsing succeeds; process parses again and
 * dispatches, mostly through ScanNavigator.
 */
package com.pingan.papd.ui.activities.scan;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.JkCardCode;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;

public class JKCardScanProcessor implements IScanProcessor {
    private static final String TAG = "JKCardScanProcessor";

    @Override
    public boolean isSupported(String schemeValue) {
        return JkCardCode.deseries(schemeValue) != null;
    }

    @Override
    public boolean process(Context context, String schemeValue) {
        boolean result = true;
        JkCardCode jkCardCode = JkCardCode.deseries(schemeValue);
        // Reached when process is called on a string that fails isSupported; the caller gets
        // false.
        if (jkCardCode == null) {
            PajkLogger.error(TAG, "parse()--->: jkCardCode maybe not null! msg=" + schemeValue);
            return false;
        }

        switch (jkCardCode.getScanType()) {
        case 4097:
        case 4098:
            ScanNavigator.getInstance().openNavigation(context, jkCardCode.content);
            break;
        case 4099:
            ScanNavigator.getInstance().openProductDetail(context, jkCardCode.content);
            break;
        case 4101:
            // 未指定action时默认为BIND
            String actionVal = TextUtils.isEmpty(jkCardCode.action) ? "BIND" : jkCardCode.action;
            ScanNavigator.getInstance().navigateAndFinish(context, jkCardCode.content, actionVal, jkCardCode.type);
            break;
        case 4102:
            // The invite code is submitted only when the scan runs inside MipcaActivity; from any
            // other context nothing happens and true is still returned.
            if (context instanceof MipcaActivity) {
                ((MipcaActivity) context).submitInviteCode(jkCardCode.content);
            }
            break;
        case 4103:
            ScanNavigator.getInstance().handleDoctorScheme(context, jkCardCode.content);
            break;
        // Unknown scan types show an error toast, close the scan screen and are the only parsed
        // case that returns false.
        default:
            LocalUtils.showToast(context, R.string.toast_card_type_error);
            ScanNavigator.getInstance().finishActivity(context);
            result = false;
            break;
        }

        return result;
    }
}
