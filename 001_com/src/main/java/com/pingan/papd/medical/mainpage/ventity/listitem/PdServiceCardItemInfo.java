/*
 * List item for the health steward card, holding a whole person service module rather than a
 * widget module.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VPersonServiceModule;

/**
 * 我的健康管家
 *
 */

public class PdServiceCardItemInfo extends AbsItemInfo<VPersonServiceModule> {

    public PdServiceCardItemInfo(int viewType, VPersonServiceModule vPersonServiceModule) {
        super(viewType, vPersonServiceModule);
    }
}
