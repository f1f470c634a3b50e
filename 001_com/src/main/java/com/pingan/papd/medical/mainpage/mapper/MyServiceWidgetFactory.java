/*
 * Ignores the JSON string and returns a new, empty DCWidgetContentMyService on each call, so none
 * of the server content reaches it.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentMyService;

public class MyServiceWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseMyService(jsonStr);
    }

    public DCWidgetContentMyService parseMyService(String jsonStr) {
        DCWidgetContentMyService result = new DCWidgetContentMyService();
        return result;
    }
}
