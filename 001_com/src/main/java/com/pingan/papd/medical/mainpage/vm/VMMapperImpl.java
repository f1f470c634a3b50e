/*
 * Adapts VMDataParser to VMMapper, building a new MainPageData from a MainPageModule.
 */
package com.pingan.papd.medical.mainpage.vm;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.log.AmpLoggerWrapper;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;

public class VMMapperImpl implements VMMapper<MainPageData, MainPageModule> {

    /**
     * VMDataParser has no fields, so one instance is reused for every map call.
     */
    private VMDataParser parser;

    public VMMapperImpl() {
        parser = new VMDataParser();
    }

    @Override
    public MainPageData map(MainPageModule module) {
        MainPageData pageData = new MainPageData();
        // Any Throwable from parsing is logged to both loggers, and the partly filled pageData is
        // still returned rather than null.
        try {
            parser.parseModule(module, pageData);
        } catch (Throwable e) {
            DLog.withTag("VMMapperImpl").setMessage("mapper-MainPageModule--error->>" + pageData).logThrowable(e);
            AmpLoggerWrapper.logError("parse_Booth_item_error","VMMapperImpl mapper data error:",e);
        }
        return pageData;
    }

}
