/*
 * Recycler item that holds a checkup card and its widget border for the before-check layout, and
 * reports delegate type 0.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardDTO;
import com.pingan.views.recycler.IItemInfo;

public class HCBeforeCheckItemInfo implements IItemInfo {

    public VCheckupCardDTO checkupCard;
    public DCWidgetBorder border;

    public HCBeforeCheckItemInfo(VCheckupCardDTO checkInfo, DCWidgetBorder border) {
        this.checkupCard = checkInfo;
        this.border = border;
    }

    /**
     * Fixed code 0, which differs from the after-check item's 1 and the look-more item's 2.
     */
    @Override
    public int getDelegateType() {
        return 0;
    }
}
