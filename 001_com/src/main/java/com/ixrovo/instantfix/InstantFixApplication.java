/*
 * Application base class that starts the patch loader from attachBaseContext, the earliest hook it
 * overrides, and passes a host version and id that subclasses may override.
 */
package com.ixrovo.instantfix;

import android.app.Application;
import android.content.Context;

import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class InstantFixApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        AppStaticUtils.onAppStarted(base);
        super.attachBaseContext(base);
        // Called after super.attachBaseContext so the base context is attached before the loader
        // stores it. By default the host version is the app version code and the host id is 1.
        InstantLoaderManager.init(base, getHostVersion(base), getHostId());
    }

    protected long getHostVersion(Context context) {
        return PatchUtils.getAppVersionCode(context);
    }

    protected long getHostId() {
        return 1;
    }
}
