/*
 * Parses the template-v widget JSON into a DCWidgetContentTemplateV through EntiyMapper.fromJson,
 * which gives null on a parsing exception.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentTemplateV;

public class TemplateVWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseTemplateV(jsonStr);
    }

    public DCWidgetContentTemplateV parseTemplateV(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentTemplateV.class);
    }
}
