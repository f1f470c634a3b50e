/*
 * Widget content for the change-city corner, with a display text and an action string, and a
 * toString listing both.
 */
package com.pingan.papd.medical.mainpage.ventity.dcwc;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;

/**
 * 更换城市的右上角
 *
 */
public class DCWidgetContentO2OCity extends DCWidgetContent {
    public String content;
    public String actionContent;

    @Override
    public String toString() {
        return "DCWidgetContentO2OCity{" +
                "content='" + content + '\'' +
                ", actionContent='" + actionContent + '\'' +
                '}';
    }
}
