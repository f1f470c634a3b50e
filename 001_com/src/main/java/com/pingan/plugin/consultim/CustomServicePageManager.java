/*
 * Watches for activity destruction and resets the IM client's custom-service-page flag when a
 * WebViewActivity closes.
 */
package com.pingan.plugin.consultim;

import android.app.Activity;
import android.app.Application;

import com.ixrovo.consult.im.ConsultImClient;
import com.pingan.plugin.rn.page.BaseActivityLifecycleCallbacks;

public class CustomServicePageManager {

    /**
     * A single shared callback instance, so the unregister call below can find it.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new BaseActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            clearCustomServiceState(activity);
        }
    };

    public static void init(Application app) {
        registerLifecycleCallbacks(app);
    }

    /**
     * Resets the flag only when it is set and the destroyed activity's class name ends with
     * "WebViewActivity".
     */
    private static void clearCustomServiceState(Activity activity) {
        if (ConsultImClient.get().getConsultingStateConfig().isCustomServicePage()) {
            if (activity.getComponentName().getClassName().endsWith("WebViewActivity")) {
                ConsultImClient.get().getConsultingStateConfig().setCustomServicePage(false);
            }
        }
    }

    private static void registerLifecycleCallbacks(Application app) {
        // Unregistering first keeps repeated init calls from registering the same callback twice.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
