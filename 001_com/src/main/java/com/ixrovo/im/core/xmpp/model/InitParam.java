/*
 * Holds a mode number and a list of Activity classes. Instances come only from the nested Builder,
 * because the constructor is private.
 */
package com.ixrovo.im.core.xmpp.model;

import android.app.Activity;

import java.util.List;

public class InitParam {

    private int mode = 0;

    private List<Class<? extends Activity>> activityClasses;

    private InitParam() {
    }

    public int getMode() {
        return mode;
    }

    public List<Class<? extends Activity>> getActivityClasses() {
        return activityClasses;
    }

    public static class Builder {

        /**
         * build returns this same instance, so setter calls made after build still change it. If
         * nothing is set, mode is 0 and the list is null.
         */
        private InitParam param = new InitParam();

        public Builder setActivityClasses(List<Class<? extends Activity>> activityClasses) {
            param.activityClasses = activityClasses;
            return this;
        }

        public Builder setMode(int mode) {
            param.mode = mode;
            return this;
        }

        public InitParam build() {
            return param;
        }
    }
}
