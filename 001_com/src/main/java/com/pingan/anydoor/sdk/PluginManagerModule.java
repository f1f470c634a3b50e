package com.pingan.anydoor.sdk;

import android.content.Context;
import android.net.Uri;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.route.IModule;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;

/**
 * The plugin module of the route ("anydoorsdk://anydoor/pluginManager/openPlugin?param=<plugin
 * id>"), and the way SDK code reaches the route.
 */
public class PluginManagerModule implements IModule {
    private static final PluginManagerModule INSTANCE = new PluginManagerModule();
    private IRoute mRoute;

    private PluginManagerModule() {
    }

    public static PluginManagerModule getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean init(IRoute route) {
        mRoute = route;
        return true;
    }

    @Override
    public void postEvent(Uri uri, Context context, IModuleCallback callback) {
        String fun = uri.getPathSegments().get(1);
        String param = uri.getQueryParameter("param");
        boolean done = false;
        if ("openPlugin".equals(fun) && param != null) {
            done = ADOpenPluginManager.getInstance().openPlugin(param);
        } else {
            Logger.i("PluginManagerModule", "unknown function " + fun);
        }
        if (callback != null) {
            callback.callback(done, done ? "success" : "failed: " + fun);
        }
    }

    @Override
    public String getModuleName() {
        return "pluginManager";
    }

    @Override
    public IRoute getRoute() {
        return mRoute;
    }

    public IRoute getRymRoute() {
        return mRoute;
    }
}
