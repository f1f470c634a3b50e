/*
 * Widget content with a title and a rights link, both package-private.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentPdTopService extends DCWidgetContent {
    /**
     * 顶部PD权益组装信息：
     */
    String pdsTitle;

    String pdsRightsUrl;
}
