/*
 * Route handler; returning true stops RouterManager.router from asking later handlers.
 */
package com.ixrovo.consultation.connectionplug;

public interface RouterService {
    public boolean router(RouteIntent routeIntent);
}
