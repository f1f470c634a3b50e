/*
 * Parses the doctor-headline widget JSON into a DCWidgetContentDoctorHeadLine through
 * EntiyMapper.fromJson, so malformed JSON yields null instead of throwing.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.dnews.DCWidgetContentDoctorHeadLine;

public class DoctorHeadLineWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseDoctorHeadLine(jsonStr);
    }

    public DCWidgetContentDoctorHeadLine parseDoctorHeadLine(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentDoctorHeadLine.class);
    }
}
