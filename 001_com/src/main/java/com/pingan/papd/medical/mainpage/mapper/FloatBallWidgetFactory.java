/*
 * Parses the float-ball widget JSON into a DCWidgetContentFloatBall using EntiyMapper.fromJson;
 * the result is null if parsing throws.
 */
package com.pingan.papd.medical.mainpage.mapper;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentFloatBall;

public class FloatBallWidgetFactory extends WidgetClassFactory {
    @Override
    public DCWidgetContent parseContent(String jsonStr) {
        return parseFloatBall(jsonStr);
    }

    public DCWidgetContentFloatBall parseFloatBall(String jsonStr) {
        DCWidgetContentFloatBall floatBall = EntiyMapper.fromJson(jsonStr, DCWidgetContentFloatBall.class);
        return floatBall;
    }

}
