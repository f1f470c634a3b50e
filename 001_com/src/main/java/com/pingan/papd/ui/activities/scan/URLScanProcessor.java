/*
 * Routes scanned http and https addresses. isSupported defers to HttpsUrlTools.isHttpUrl on the
 * trimmed text. process rewrites the domain with HttpsUrlTools.replaceDomain and then tries, in
 * order, a doctor link, a product item id, an invite id and finally a plain web page. Only that
 * last path finishes the scanning activity here: it opens whitelisted pages in a web view and
 * shows a security tip for all others.
 */
package com.pingan.papd.ui.activities.scan;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.mobileapi.HttpsUrlTools;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.utils.NavigationUtils;

public class URLScanProcessor implements IScanProcessor {

    @Override
    public boolean isSupported(String msg) {

        if (TextUtils.isEmpty(msg)) {
            PajkLogger.warn("URLScanProcessor", "handleScanOperation()--->: msg maybe not null!");
            return false;
        }

        if (HttpsUrlTools.isHttpUrl(msg.trim())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean process(Context activity, String data) {

        if (TextUtils.isEmpty(data)) {
            PajkLogger.warn("URLScanProcessor", "parse()--->: msg maybe not null!");
            return false;
        }

        String realData = HttpsUrlTools.replaceDomain(data);
        if (realData.contains("pajk_doctor_type") && realData.contains("pajk_doctor_id")) {//加医生
            ScanNavigator.getInstance().handleDoctorScheme(activity, realData);
            return true;
        }

        // The ID runs from just after the last item-id marker to the end, so later query
        // parameters stay in it: a tail of 42&a=b gives the ID 42&a=b.
        int pos = realData.lastIndexOf("pajk_tk_itemid=");
        if (pos != -1) {
            String productID = realData.substring((pos + "pajk_tk_itemid=".length()),
                                                  realData.length());
            ScanNavigator.getInstance().openProductDetail(activity, productID);
            return true;
        }

        pos = realData.lastIndexOf("pajk_inviteid=");
        if (pos != -1) {
            String inviteCode = realData.substring((pos + "pajk_inviteid=".length()), realData.length());
            // The code is submitted only from a MipcaActivity, but true is returned either way.
            if (activity instanceof MipcaActivity) {
                ((MipcaActivity) activity).submitInviteCode(inviteCode);
            }
            return true;
        }

        if (ScanNavigator.getInstance().isWhitelistedUrl(realData)) {
            NavigationUtils.openWebViewPage(activity, realData, null, true);
        } else {
            ScanNavigator.getInstance().showSecurityTip(activity);
        }

        //除去内部跳转，其他的链接都finish掉
        ScanNavigator.getInstance().finishActivity(activity);
        return true;
    }

}
