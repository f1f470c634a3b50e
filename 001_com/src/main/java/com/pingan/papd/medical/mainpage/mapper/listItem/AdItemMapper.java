/*
 * Builds an ad list item from a widget module and picks its item type while doing so. The type
 * given to the constructor is kept, unless the ad content asks for replacement and the current
 * user is a doctor. In that case the item is built with type 112.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentAd;
import com.pingan.papd.medical.mainpage.ventity.listitem.AdItemInfo;

public class AdItemMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {

    public AdItemMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        return new AdItemInfo(resolveItemType(dcWidgetModuleInfo, moduleType), dcWidgetModuleInfo);
    }

    /**
     * Returns moduleType unchanged when the widget content is null, when the converted content is
     * null, or when the IM client has no app context. The cast throws if the content is not an ad.
     */
    private int resolveItemType(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType) {
        if (dcWidgetModuleInfo.realWidgetContent != null) {
            DCWidgetContentAd adContent = (DCWidgetContentAd) dcWidgetModuleInfo.realWidgetContent.toRealDCWidgetContent();
            if (adContent != null && ConsultImClient.get().getAppContext() != null) {
                boolean isDoctor = UserInfoUtil.isDoctor(ConsultImClient.get().getAppContext());
                if (adContent.needReplace && isDoctor) {
                    moduleType = 112;
                }
            }
        }
        return moduleType;
    }

}
