/*
 * Routes calls for the module named h5Container to static methods of H5Interface by reflection. A
 * single lazily created instance keeps the route passed to init. postEvent takes the method name
 * from the URI path and the JSON text from the param query, and reports any failure through the
 * callback.
 */
package com.pingan.anydoor.hybird;

import android.content.Context;
import android.net.Uri;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.route.IModule;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;

/**
 * h5Container模块接口类
 *
 */
public class H5ContainerModule implements IModule {
    private Class h5Interface = H5Interface.class;
    private IRoute mRoute;
    private static H5ContainerModule instance;

    private H5ContainerModule() {
    }

    public synchronized static H5ContainerModule getInstance() {
        if (null == instance) {
            instance = new H5ContainerModule();
        }
        return instance;
    }

    @Override
    public boolean init(IRoute route) {
        this.mRoute = route;
        return true;
    }

    @Override
    public void postEvent(Uri uri, Context context, IModuleCallback moduleCallback) {
        try {
            // Index 1 of the path segments is the method name, e.g. the path /h5Container/openUrl
            // gives openUrl; a path with fewer than two segments throws and lands in the catch.
            String method = uri.getPathSegments().get(1);
            String json = uri.getQueryParameter("param");
            // invoke(null, ...) only works for static methods with a (String, Context,
            // IModuleCallback) signature; an unknown name throws NoSuchMethodException.
            h5Interface.getMethod(method, String.class, Context.class, IModuleCallback.class).invoke(null, json, context, moduleCallback);
        } catch (Exception e) {
            Logger.e(e);
            if (moduleCallback != null)
                moduleCallback.callback(false, e.toString());
        }
    }

    public IRoute getRoute() {
        return mRoute;
    }

    @Override
    public String getModuleName() {
        return "h5Container";
    }
}
