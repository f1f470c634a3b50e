/*
 * Appraisal result extending BaseResult with a list of doctor action rows.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

import java.util.List;

public class VDynamicAppraiseResult extends BaseResult {
    public List<VDocActionInfDTO> ConsultActionInfDTOList;

    /**
     * {@link #ConsultActionInfDTOList} 是否为空
     */
    public boolean isDataEmpty() {
        // True for a null list as well as an empty one.
        return (ConsultActionInfDTOList == null || ConsultActionInfDTOList.isEmpty());
    }
}
