/*
 * Parses the upgrade-active widget JSON into a DCWidgetContentPdTopGuide through
 * EntiyMapper.fromJson, which gives null on a parsing exception.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentPdTopGuide;

public class NormalTopWidgetFactory extends  WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseNormalTop(jsonStr);
    }

    public DCWidgetContentPdTopGuide parseNormalTop(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentPdTopGuide.class);
    }

}
