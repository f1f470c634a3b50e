/*
 * Parses the legal-case widget JSON into a DCWidgetContentLegalBottom through
 * EntiyMapper.fromJson; a parsing exception leads to a null result.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentLegalBottom;

public class LegalWidgetFactory extends WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseLegal(jsonStr);
    }

    public DCWidgetContentLegalBottom parseLegal(String jsonStr) {
        DCWidgetContentLegalBottom result = EntiyMapper.fromJson(jsonStr, DCWidgetContentLegalBottom.class);
        return result;
    }
}
