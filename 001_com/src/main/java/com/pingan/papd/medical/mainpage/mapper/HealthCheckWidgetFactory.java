/*
 * Turns health-check widget JSON into a DCWidgetContentHealthCheck via EntiyMapper.fromJson,
 * returning null when the JSON cannot be parsed.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentHealthCheck;

public class HealthCheckWidgetFactory extends WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseHealthCheck(jsonStr);
    }

    public DCWidgetContentHealthCheck parseHealthCheck(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentHealthCheck.class);
    }
}
