/*
 * List item for a bound doctor dialog, whose item time comes from that dialog.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VDialogDTO;

/**
 * Doctor绑定时 item
 *
 */

public class PdBindDoctorItemInfo extends AbsItemInfo<VDialogDTO> {

    public PdBindDoctorItemInfo(int viewType, VDialogDTO vDialogDTO) {
        super(viewType, vDialogDTO);
    }

    /**
     * Uses the dialog's last message time, or 0 when there is no data.
     */
    @Override
    protected long providerTime() {
        return mData == null ? 0 : mData.lastMessageTime;
    }
}
