/*
 * Acts as the "ui" route module, turning a route URI into a call on a UIInterface static method
 * chosen by name at runtime. init must run first to store the route, which the two getters then
 * return.
 */
package com.pingan.anydoor.anydoorui;

import android.content.Context;
import android.net.Uri;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.route.IModule;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;

import java.lang.reflect.Method;
import java.util.List;

public class UIModule implements IModule{

    private IRoute mRoute;

    /**
     * Created eagerly when the class loads, so getInstance always returns the same non-null
     * object.
     */
    private static UIModule instance = new UIModule();
    public static UIModule getInstance(){
        return instance;
    }

    @Override
    public boolean init(IRoute route) {
        mRoute = route;
        return true;
    }

    /**
     * Example: path segments [x, goToSceen] with ?param=p invokes UIInterface.goToSceen(p,
     * context, callback). A URI with fewer than two segments, an unknown name or a wrong signature
     * throws. The exception is caught, logged and reported as false with its text.
     */
    @Override
    public void postEvent(Uri uri, Context context, IModuleCallback callback) {
        try {
            List<String> paths = uri.getPathSegments();
            String fun = paths.get(1);
            String param = uri.getQueryParameter("param");
            Class clazz = UIInterface.class;
            Method m = clazz.getMethod(fun, String.class, Context.class, IModuleCallback.class);
            // The receiver is null because the target must be static.
            m.invoke(null, param, context, callback);
        }catch (Exception e){
            Logger.e(e);
            if(callback!=null) {
                callback.callback(false, e.toString());
            }
        }
    }

    @Override
    public String getModuleName() {
        return "ui";
    }

    public IRoute getRoute() {
        return mRoute;
    }

    /**
     * Returns the same route object as getRoute.
     */
    public IRoute getRymRoute() {
        return mRoute;
    }
}
