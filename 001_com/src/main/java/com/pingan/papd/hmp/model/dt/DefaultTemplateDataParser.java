/*
 * Fallback parser for module ids other than 1030 and 1031; its parse returns null for any input.
 */
package com.pingan.papd.hmp.model.dt;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.entity.PageModuleInfoWrapper;

public class DefaultTemplateDataParser implements IDataParse<OPMMainPageInfo, PageModuleInfoWrapper> {

    @Override
    public PageModuleInfoWrapper parse(OPMMainPageInfo data) {

        return null;
    }
}
