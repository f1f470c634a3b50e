/*
 * Holds the extended content entries of a card plus an add link, and answers whether any entry has
 * a given service-order type. Both checks scan the list the same way and stop at the first match.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

/**
 * 扩展卡片
 *
 */
public class VExtendModule {
    public List<VExtendedContent> extendedContentList;
    public String addUrl;

    /**
     * Returns false for a null or empty list; null entries are skipped, so a list holding only
     * nulls also gives false.
     */
    public boolean hasHealthCheck() {
        if (extendedContentList == null || extendedContentList.isEmpty()) {
            return false;
        }

        for (VExtendedContent vExtendedContent : extendedContentList) {
            if (vExtendedContent != null && vExtendedContent.extType == VExtendedContent.EXT_TYPE_HEALTHCHECK) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as hasHealthCheck, but matches type value 2 instead of 1.
     */
    public boolean hasControlSugarHelper() {
        if (extendedContentList == null || extendedContentList.isEmpty()) {
            return false;
        }

        for (VExtendedContent vExtendedContent : extendedContentList) {
            if (vExtendedContent != null && vExtendedContent.extType == VExtendedContent.EXT_TYPE_CONTROL_SUGAR_HELPER) {
                return true;
            }
        }

        return false;
    }
}
