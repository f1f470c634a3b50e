/*
 * Review list result that extends BaseResult, so status fields travel together with the list of
 * review entries.
 */
package com.pingan.papd.hmp.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

import java.util.List;

/**
 *
 * 医生评价记录结果实体
 */

public class DynamicAppraiseResult extends BaseResult {

    public List<DocActionInfDTO> ConsultActionInfDTOList;

    /**
     * A null list and an empty list are treated the same, so callers need no separate null check.
     */
    public boolean isDataEmpty() {
        return ConsultActionInfDTOList == null || ConsultActionInfDTOList.isEmpty();
    }
}
