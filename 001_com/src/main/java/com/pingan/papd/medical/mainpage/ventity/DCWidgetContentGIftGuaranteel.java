/*
 * Widget content that carries a dynamic right booth response under its own field name.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentGIftGuaranteel extends DCWidgetContent {

    public VDynamicRightBoothsResp dynamicRightBoothsResp;

}
