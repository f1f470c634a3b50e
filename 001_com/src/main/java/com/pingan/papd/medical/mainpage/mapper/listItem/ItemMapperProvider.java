/*
 * Picks the item mapper for a numeric module type and hands each mapper the type it was selected
 * by. Fourteen types have their own mapper, and any other value gets the parent's empty mapper
 * with type -1. Type 112, which the ad mapper may assign while creating an item, has no case here.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;

public class ItemMapperProvider {
    public static AbsItemMapper create(int moduleType) {
        switch (moduleType) {
            case 3:
                return new PdServiceCardMapper(moduleType);
            case 4:
                return new PdBindDoctorMapper(moduleType);
            case 5:
                return new PdUnbindDoctorMapper(moduleType);
            case 100:
                return new TemplateVItemMapper(moduleType);
            case 107:
                return new LegalItemMapper(moduleType);
            case 106:
                return new UpgradeActiveEntryItemMapper(moduleType);
            case 108:
                return new PdMedicalNewsMapper(moduleType);
            case 109:
                return new HealthCheckMapper(moduleType);
            case 110:
                return new O2OItemMapper(moduleType);
            case 105:
                return new HealthManageItemMapper(moduleType);
            case 104:
                return new DrawGiftGuaranteeItemMapper(moduleType);
            case 102:
                return new PurchaseServiceItemMapper(moduleType);
            case 111:
                return new AdItemMapper(moduleType);
            case 103:
                return new RevisitReminderItemMapper(moduleType);
            default:
                return new AbsItemMapper.EmptyMapper(-1);
        }
    }
}
