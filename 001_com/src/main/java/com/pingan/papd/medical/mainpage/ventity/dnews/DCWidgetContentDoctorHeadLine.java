/*
 * Widget content for the doctor headline section, holding a title and two tab labels; toString
 * lists all three in declaration order.
 */
package com.pingan.papd.medical.mainpage.ventity.dnews;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;

public class DCWidgetContentDoctorHeadLine extends DCWidgetContent {
    public String title;
    public String tabText1;
    public String tabText2;

    @Override
    public String toString() {
        return "DCWidgetContentDoctorHeadLine{" +
                "title='" + title + '\'' +
                ", tabText1='" + tabText1 + '\'' +
                ", tabText2='" + tabText2 + '\'' +
                '}';
    }
}
