/*
 * Wraps a person service module record, not a widget module, in a service-card list item with the
 * constructor's module type. Callers must pass data of that record type.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VPersonServiceModule;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdServiceCardItemInfo;

public class PdServiceCardMapper extends AbsItemMapper<AbsItemInfo, VPersonServiceModule, MainPageModule> {

    public PdServiceCardMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(VPersonServiceModule moduleData, int moduleType, MainPageModule module) {
        return new PdServiceCardItemInfo(moduleType, moduleData);
    }
}
