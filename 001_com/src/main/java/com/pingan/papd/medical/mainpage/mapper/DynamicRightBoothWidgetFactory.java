/*
 * Returns a fresh DCWidgetContentDynamicRightBooth for each call without reading the JSON string,
 * so the content object carries none of the server data.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentDynamicRightBooth;

public class DynamicRightBoothWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseDynamicRightBooth(jsonStr);
    }

    public DCWidgetContentDynamicRightBooth parseDynamicRightBooth(String jsonStr) {
        return new DCWidgetContentDynamicRightBooth();
    }
}
