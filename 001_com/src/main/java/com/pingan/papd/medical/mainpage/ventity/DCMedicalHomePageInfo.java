/*
 * Home page configuration: a code, a checksum and the list of widget modules to build.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

/**
 * 首页配置信息（使用Dynamic Control组装）
 */
public class DCMedicalHomePageInfo {
    public String code;
    public String checkSum;
    public List<DCWidgetModuleInfo> widgets;
}
