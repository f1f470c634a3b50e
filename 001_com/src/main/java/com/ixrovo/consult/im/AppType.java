/*
 * Holds a process-wide client type flag, PAPD (1) by default or DOCTOR (2), in one instance
 * supplied by create().
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.internal.common.Singleton;

public class AppType {

    private static final Singleton<AppType> instance = new Singleton<AppType>() {
        @Override
        protected AppType create() {
            return new AppType();
        }
    };

    private AppType() {
    }

    public static final AppType getInstance() {
        return instance.get();
    }


    public interface TYPE {
        int PAPD = 1;
        int DOCTOR = 2;
    }

    /**
     * Plain int; setClient stores any value, not only the TYPE constants.
     */
    int client = TYPE.PAPD;

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

}
