/*
 * Widget content wrapping a revisit result for the revisit reminder.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentRevisitResult extends DCWidgetContent {
    /**
     * 复诊信息
     */
    public VConsultRevisitResult vConsultRevisitResult;
}
