/*
 * Wraps a dialog config record, not a widget module, in an unbind-doctor list item tagged with the
 * module type given at construction.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VDialogConfigDTO;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdUnbindDoctorItemInfo;

public class PdUnbindDoctorMapper extends AbsItemMapper<AbsItemInfo, VDialogConfigDTO, MainPageModule> {

    public PdUnbindDoctorMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(VDialogConfigDTO moduleData, int moduleType, MainPageModule module) {
        return new PdUnbindDoctorItemInfo(moduleType, moduleData);
    }
}
