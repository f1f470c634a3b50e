/*
 * Turns health-manage widget JSON into a DCWidgetContentHealthManage via EntiyMapper.fromJson,
 * returning null when the JSON cannot be parsed.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentHealthManage;

public class HealthManageWidgetFactory extends WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseHealthManage(jsonStr);
    }

    public DCWidgetContentHealthManage parseHealthManage(String jsonStr) {
        return EntiyMapper.fromJson(jsonStr, DCWidgetContentHealthManage.class);
    }

}
