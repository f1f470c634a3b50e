/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload.internal;

import android.app.Activity;

/** Picks the host proxy activity for a plugin activity class; null when none fits. */
public interface IGetProxyActivityClass {
    Class<? extends Activity> getProxyActivityClass(Class<?> activityClass);
}
