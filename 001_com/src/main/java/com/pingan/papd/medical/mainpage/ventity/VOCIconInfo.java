/*
 * Plain data for one order-center icon: its code, image, jump link and title.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class VOCIconInfo {//OrderCenterIconInfo
    public String code;
    public String icon;
    public String jumpUrl;
    public String title;

}
