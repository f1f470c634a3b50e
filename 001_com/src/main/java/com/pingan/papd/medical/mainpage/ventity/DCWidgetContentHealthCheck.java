package com.pingan.papd.medical.mainpage.ventity;

/**
 * 健康体检内容
 */
public class DCWidgetContentHealthCheck extends DCWidgetContent {
}
