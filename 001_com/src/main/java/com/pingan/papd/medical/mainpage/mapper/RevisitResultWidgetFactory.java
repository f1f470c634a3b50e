/*
 * Returns a new, empty DCWidgetContentRevisitResult on each call without reading the JSON string,
 * so the revisit reminder content carries no parsed fields.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentRevisitResult;

public class RevisitResultWidgetFactory extends WidgetClassFactory {

    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseRevisitResult(jsonStr);
    }

    public DCWidgetContentRevisitResult parseRevisitResult(String jsonStr) {
        DCWidgetContentRevisitResult result = new DCWidgetContentRevisitResult();
        return result;
    }
}
