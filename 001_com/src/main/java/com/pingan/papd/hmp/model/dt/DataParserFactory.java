/*
 * Static factory that chooses a parser by module id: ids 1030 and 1031 get a new
 * DynamicTemplateDataParser, and every other id gets a new DefaultTemplateDataParser.
 */
package com.pingan.papd.hmp.model.dt;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.entity.PageModuleInfoWrapper;

public class DataParserFactory {

    /**
     * Private so that the class is only used through its static method.
     */
    private DataParserFactory() {

    }

    public static IDataParse<OPMMainPageInfo, PageModuleInfoWrapper> getParser(int dt) {
        switch (dt) {
            case 1030:
            case 1031: {
                return new DynamicTemplateDataParser();
            }
            default: {
                return new DefaultTemplateDataParser();
            }
        }
    }
}
