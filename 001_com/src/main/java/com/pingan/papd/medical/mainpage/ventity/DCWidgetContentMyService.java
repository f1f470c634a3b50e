/*
 * Widget content holding an icon info list for the service section.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContentMyService extends DCWidgetContent {

    /**
     * 我的服务的内容：
     */
    public VOCIconInfoList vocIconInfoList;
}
