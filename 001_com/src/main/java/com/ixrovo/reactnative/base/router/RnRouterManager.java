/*
 * Dispatches a scheme model to the first registered router whose canRoute accepts it, checking
 * routers in registration order. When no router accepts it, the model falls back to
 * ReactUtils.openRnScheme.
 */
package com.ixrovo.reactnative.base.router;

import android.content.Context;

import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;

public final class RnRouterManager {

    private static final ArrayList<RnRouterInterface> routers = new ArrayList<>();

    public static synchronized void route(Context context, RnSchemeModel schemeModel) {
        for (RnRouterInterface routerInterface : routers) {
            if (routerInterface.canRoute(schemeModel)) {
                routerInterface.route(context, schemeModel);
                return;
            }
        }

        // Reached only when no router accepted the model, including when no routers are registered
        // at all.
        ReactUtils.openRnScheme(context, schemeModel);
    }

    public static void register(RnRouterInterface routerInterface) {
        if (null == routerInterface) {
            return;
        }

        routers.add(routerInterface);
    }
}
