/*
 * Routes navigation requests and URL schemes to registered handlers, and starts plugin activities
 * through DLPluginManager. Router and scheme handlers sit in two separate deques, and each deque
 * is locked on itself. router and processScheme walk their deque in insertion order and stop at
 * the first handler that returns true, so earlier registrations take precedence. The plugin-start
 * methods turn any exception into a false result instead of throwing.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class RouterManager {

    /**
     * Package-private singleton; the constructor is private, so this is the only instance.
     */
    static final RouterManager INSTANCE = new RouterManager();

    /**
     * register appends to the tail and router asks handlers from the head, so the oldest handler
     * is asked first; ArrayDeque rejects null, so registering null throws NullPointerException.
     */
    private Deque<RouterService> mRouterServices = new ArrayDeque<>();

    private Deque<SchemeService> mSchemeServices = new ArrayDeque<>();

    private RouterManager() {
    }


    public void registerRouterService(RouterService routerService) {
        // Locks the same deque object that router iterates under, so another thread cannot add or
        // remove a handler while a dispatch is running.
        synchronized (mRouterServices) {
            mRouterServices.add(routerService);
        }
    }

    public void unregisterRouterService(RouterService routerService) {
        synchronized (mRouterServices) {
            // remove drops only the first occurrence, so a service registered twice is still
            // registered once afterwards.
            mRouterServices.remove(routerService);
        }
    }

    public void registerSchemeService(SchemeService schemeService) {
        synchronized (mSchemeServices) {
            mSchemeServices.add(schemeService);
        }
    }

    public void unregisterSchemeService(SchemeService schemeService) {
        synchronized (mSchemeServices) {
            mSchemeServices.remove(schemeService);
        }
    }


    public boolean startPluginActivity(Context context, DLIntent dlIntent) {
        try {
            DLPluginManager pluginManager = DLPluginManager.getInstance(context);
            // true only means no exception was thrown; a failure in getInstance or in the start
            // call both yield false.
            pluginManager.startPluginActivity(context, dlIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        try {
            DLPluginManager pluginManager = DLPluginManager.getInstance(context);
            pluginManager.startPluginActivityForResult(context, dlIntent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean router(RouteIntent routeIntent) {
        synchronized (mRouterServices) {
            for (Iterator<RouterService> itr = mRouterServices.iterator(); itr.hasNext(); ) {
                final RouterService next = itr.next();
                // For example, with A then B registered, if A returns false and B returns true,
                // the result is true and any handler after B is not asked; handlers run with the
                // lock held.
                if (next.router(routeIntent)) return true;
            }
            // Also the result when no handler is registered.
            return false;
        }
    }

    public boolean processScheme(UrlScheme urlScheme) {
        synchronized (mSchemeServices) {
            for (Iterator<SchemeService> itr = mSchemeServices.iterator(); itr.hasNext(); ) {
                final SchemeService next = itr.next();
                if (next.processScheme(urlScheme)) return true;
            }
            return false;
        }
    }

    public boolean processScheme(Context context, String url) {
        // Wraps the pair in a new UrlScheme and uses the same first-match dispatch.
        return processScheme(UrlScheme.create(context, url));
    }
}
