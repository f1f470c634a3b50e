/*
 * Parses the pdoctor-service widget JSON into a DCWidgetContentPdTopService through
 * EntiyMapper.fromJson, which gives null on a parsing exception.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentPdTopService;

public class PDcotorTopWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parsePDoctorTop(jsonStr);
    }

    public DCWidgetContentPdTopService parsePDoctorTop(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentPdTopService.class);
    }
}
