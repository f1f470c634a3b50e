/*
 * Holds the shared login SDK configuration bean. The getter never returns null: when none has been
 * assigned, it gives back a new bean that is not stored.
 */
package com.pingan.anydoor.rymlogin.sdk.common;

import com.pingan.anydoor.rymlogin.sdk.model.YztLoginSdkBean;

public class Constants {
    public static final String SDK_VERSION = "1.0.1";// sdk版本号
    public static final String DATE = "2018-02-06";// sdk修改时间

    public static YztLoginSdkBean yztLoginSdkBean;//登录sdk的配置（Bean）

    public static YztLoginSdkBean getYztLoginSdkBean() {
        if (yztLoginSdkBean == null) {
            return new YztLoginSdkBean();
        }
        return yztLoginSdkBean;
    }
}
