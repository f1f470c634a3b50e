/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The host service a plugin service runs in; with no plugin service class attached it binds nothing. */
public class DLProxyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
