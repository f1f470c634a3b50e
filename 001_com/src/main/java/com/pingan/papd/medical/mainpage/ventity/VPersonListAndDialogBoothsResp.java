/*
 * Combined data for the active dialog and health steward modules, plus an extend module.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

/**
 * 活跃会话 + 我的健康管家 的模块数据
 *
 */
public class VPersonListAndDialogBoothsResp implements IEmptyEntity {
    public VPersonServiceModule personServiceModule;
    public VDialogModule dialogModule;
    public VExtendModule extendModule;

    /**
     * Empty only when both the person service and dialog modules are missing or empty;
     * extendModule is never checked.
     */
    @Override
    public boolean isEmpty() {
        return (personServiceModule == null || personServiceModule.isEmpty()) &&
                (dialogModule == null || dialogModule.isEmpty());
    }
}
