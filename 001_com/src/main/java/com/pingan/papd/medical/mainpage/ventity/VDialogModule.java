/*
 * Dialog module holding a list of dialog entries and a list of dialog configs.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

public class VDialogModule implements IEmptyEntity{
    /**
     * 弹窗内容
     */
    public List<VDialogDTO> dialogList;
    /*
     * 配置列表
     */
    public List<VDialogConfigDTO> dialogConfigList;

    @Override
    public boolean isEmpty() {
        // Empty only when both lists are null or empty. One non-empty list is enough to count as
        // content.
        return ((dialogConfigList == null || dialogConfigList.isEmpty()) &&
                (dialogList == null || dialogList.isEmpty()));
    }
}
