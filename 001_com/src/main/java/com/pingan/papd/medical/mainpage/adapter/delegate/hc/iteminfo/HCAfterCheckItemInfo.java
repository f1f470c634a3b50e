/*
 * Recycler item that holds a checkup card and its widget border for the after-check layout, and
 * reports delegate type 1.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardDTO;
import com.pingan.views.recycler.IItemInfo;

public class HCAfterCheckItemInfo implements IItemInfo {

    public VCheckupCardDTO checkupCard;
    public DCWidgetBorder border;

    public HCAfterCheckItemInfo(VCheckupCardDTO check, DCWidgetBorder border) {
        this.checkupCard = check;
        this.border = border;
    }

    /**
     * Fixed code 1, which differs from the before-check item's 0 and the look-more item's 2 in
     * this package.
     */
    @Override
    public int getDelegateType() {
        return 1;
    }

}
