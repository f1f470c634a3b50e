/*
 * Maps JSON for the "contentclass-ad" widget to a DCWidgetContentAd through EntiyMapper, giving
 * null when parsing fails.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentAd;

public class ADWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseAd(jsonStr);
    }



    public DCWidgetContentAd parseAd(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentAd.class);
    }
}
