package com.pingan.anydoor.route;

import android.content.Context;
import android.net.Uri;

/**
 * A module that the route hands the calls of its name to.
 */
public interface IModule {
    boolean init(IRoute route);

    void postEvent(Uri uri, Context context, IModuleCallback callback);

    String getModuleName();

    IRoute getRoute();
}
