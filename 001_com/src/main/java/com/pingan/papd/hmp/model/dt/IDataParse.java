/*
 * Contract that converts an OPMMainPageInfo, or a subtype, into a PageModuleInfoWrapper, or a
 * subtype, through a single parse call.
 */
package com.pingan.papd.hmp.model.dt;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.entity.PageModuleInfoWrapper;

/**
 * 解析模块数据
 */
public interface IDataParse<P extends OPMMainPageInfo, T extends PageModuleInfoWrapper> {

    T parse(P data);
}
