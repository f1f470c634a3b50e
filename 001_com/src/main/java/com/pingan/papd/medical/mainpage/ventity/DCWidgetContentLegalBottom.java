/*
 * Widget content holding a single legalCase string.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentLegalBottom extends DCWidgetContent {
    public String legalCase;
}
