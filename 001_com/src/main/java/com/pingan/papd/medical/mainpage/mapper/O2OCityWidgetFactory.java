/*
 * Parses the o2o-city widget JSON into a DCWidgetContentO2OCity through EntiyMapper.fromJson,
 * which gives null on a parsing exception.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentO2OCity;

public class O2OCityWidgetFactory extends WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseO2OCity(jsonStr);
    }

    public DCWidgetContentO2OCity parseO2OCity(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentO2OCity.class);
    }
}
