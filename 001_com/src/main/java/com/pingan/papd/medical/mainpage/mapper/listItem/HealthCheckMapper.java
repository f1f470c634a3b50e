/*
 * Wraps a widget module in a health-check list item tagged with the module type given at
 * construction. Its addToList override only calls the parent's version, so list placement matches
 * the parent's default and can be changed here for this module type alone.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.HealthCheckItemInfo;

import java.util.List;

public class HealthCheckMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {
    public HealthCheckMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        return new HealthCheckItemInfo(moduleType, dcWidgetModuleInfo);
    }

    @Override
    protected void addToList(List<AbsItemInfo> list, AbsItemInfo absItemInfo) {
        super.addToList(list, absItemInfo);
    }
}
