/*
 * Returns the device's global position as a pair of doubles, and its fallback has no position to
 * give.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.util.Pair;

/**
 * the server for location info.
 */

public interface LocationService {

    /**
     * Returns null instead of a Pair, so reading first or second without a null check throws
     * NullPointerException.
     */
    LocationService DEFAULT = new LocationService() {
        @Override
        public Pair<Double, Double> getGlobalPosition(Context context) {
            return null;
        }
    };

    Pair<Double, Double> getGlobalPosition(Context context);

}
