/*
 * Holds the purchased-service detail list, widget info and an add URL for the 「我的服务」 module;
 * toString prints only the detail list.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

import java.util.List;

/**
 * 「我的服务」Module
 */
public class PersonServiceModule {
    public List<PersonServiceDetail> personServiceDetailList; // 购买详情
    public DCWidgetModuleInfo widgetModuleInfo; // 「我的服务」Widget信息
    public String addUrl;

    @Override
    public String toString() {
        return "PersonServiceModule{" +
                "personServiceDetailList=" + personServiceDetailList +
                '}';
    }
}
