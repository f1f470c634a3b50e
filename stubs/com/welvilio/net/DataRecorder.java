// Stand-in for the renamed APM agent's network data recorder (not served): the agent keeps each
// instrumented call for its report; here nothing is reported, the call is written to the log only.
package com.welvilio.net;

import android.util.Log;

public class DataRecorder {

    private static final String TAG = "welvilio";

    public static void record(Object owner, String kind, Object target) {
        Log.d(TAG, kind + " " + target);
    }
}
