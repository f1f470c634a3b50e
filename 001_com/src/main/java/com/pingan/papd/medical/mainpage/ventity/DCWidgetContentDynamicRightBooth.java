/*
 * Widget content that wraps a dynamic right-side booth response.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentDynamicRightBooth extends DCWidgetContent {

    public VDynamicRightBoothsResp vDynamicRightBoothsResp;
}
