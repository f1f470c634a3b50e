/*
 * Answers every routing request with false and performs no navigation.
 */
package com.pingan.papd.plugin;

import com.ixrovo.consultation.connectionplug.RouteIntent;
import com.ixrovo.consultation.connectionplug.RouterService;

public class RouterServiceImpl implements RouterService {
    @Override
    public boolean router(RouteIntent routeIntent) {
        return false;
    }
}
