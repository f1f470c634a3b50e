/*
 * List item for an unbound doctor, inviting one, whose item time comes from the dialog config.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VDialogConfigDTO;

/**
 * Doctor解绑时的 item - 邀约医生
 *
 */
public class PdUnbindDoctorItemInfo extends AbsItemInfo<VDialogConfigDTO> {
    public PdUnbindDoctorItemInfo(int viewType, VDialogConfigDTO vDialogConfigDTO) {
        super(viewType, vDialogConfigDTO);
    }

    /**
     * Takes the config's time field, or 0 when there is no data.
     */
    @Override
    protected long providerTime() {
        return mData != null ? mData.time : 0;
    }
}
