/*
 * Reports whether the app is in a grey state, what that status is, and the previous and current
 * statuses as a list.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * the server for grey info.
 */

public interface GreyService {

    /**
     * Fallback that is never grey: isGrey returns false and getGreyStatus returns the literal
     * "nogrey", so checks against that string pass.
     */
    GreyService DEFAULT = new GreyService() {
        @Override
        public boolean isGrey(Context context) {
            return false;
        }

        @Override
        public String getGreyStatus(Context context) {
            return "nogrey";
        }

        @Override
        public List<String> getPreviousAndCurrentGreyStatus(Context context) {
            // A new ArrayList is built on each call, so the result is empty, mutable and not
            // shared between callers.
            return new ArrayList<>();
        }
    };

    List<String> getPreviousAndCurrentGreyStatus(Context context);

    boolean isGrey(Context context);

    String getGreyStatus(Context context);

}
