/*
 * Holds one app's id, whether it is open, and the ids of apps barred from talking to Anydoor.
 */
package com.pingan.anydoor.module.app.model;

import java.util.List;

public class AppItem {

    /**
     * 应用ID
     */
    public String appId;

    /**
     * 应用打开状态
     */
    public boolean appIsOpen;

    /**
     * 禁止与Anydoor通信的应用列表
     */
    public List<String> appForbiddenSdkList;

    @Override
    public String toString() {
        // Fields that were never set print as "null".
        return "AppItem [appId=" + appId + ", appIsOpen=" + appIsOpen + ", appForbiddenSdkList=" + appForbiddenSdkList
                + "]";
    }

}
