/*
 * Ad slot list item wrapping a widget module. The booth code and replace flag are read by casting
 * the module's real content to the ad content type, and two items count as the same banner when
 * their booth codes match.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentAd;

/**
 * 广告位 item
 *
 */

public class AdItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public AdItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }

    /**
     * A null item gives false; otherwise the codes are compared as strings, so two items that both
     * lack a booth code count as the same.
     */
    public boolean isSameBanner(AdItemInfo item) {
        if (item == null) {
            return false;
        }

        return getAdCode().equals(item.getAdCode());
    }

    /**
     * Never returns null: a missing real content or booth code gives an empty string, which lets
     * isSameBanner call equals directly.
     */
    public String getAdCode() {
        DCWidgetModuleInfo data = getData();
        if (data.realWidgetContent != null) {
            DCWidgetContentAd adContent = (DCWidgetContentAd) data.realWidgetContent.toRealDCWidgetContent();
            if (adContent != null) {
                return adContent.boothCode != null ? adContent.boothCode : "";
            }
        }
        return "";
    }

    /**
     * Defaults to false when the module has no real content.
     */
    public boolean needReplace() {
        DCWidgetModuleInfo data = getData();
        if (data.realWidgetContent != null) {
            DCWidgetContentAd adContent = (DCWidgetContentAd) data.realWidgetContent.toRealDCWidgetContent();
            if (adContent != null) {
                return adContent.needReplace;
            }
        }
        return false;
    }
}
