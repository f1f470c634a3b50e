/*
 * Supplies the APM monitor with app, user and device identity: the app id, user id and device
 * token are read from the shared config singletons on each call, and the version code is read
 * through the application context.
 */
package com.pingan.papd.monitor;

import com.ixrovo.android.base.monitor.ApmInfoInterface;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Library.DevInfoUtil;
import com.pingan.papd.PriDocApplication;

public class MobileApiApmInfoInterface implements ApmInfoInterface {

    @Override
    public String getAppId() {
        return JkConfigManager.getInstance().getAppId();
    }

    @Override
    public long getUserId() {
        return MobileApiConfig.GetInstant().getUserId();
    }

    @Override
    public String getDtk() {
        return MobileApiConfig.GetInstant().GetDeviceToken();
    }

    @Override
    public long getVersionCode() {
        // Get Version code
        return DevInfoUtil.getVersionCode(PriDocApplication.getAppContext());
    }
}
