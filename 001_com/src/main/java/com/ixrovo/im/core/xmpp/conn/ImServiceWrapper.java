package com.ixrovo.im.core.xmpp.conn;

import android.app.Application;

import com.ixrovo.im.core.xmpp.model.InitParam;
import com.ixrovo.im.core.xmpp.xmpp.ImActivityLifeCircleCallback;

/**
 * Entry of the XMPP core for the app: init() keeps the application and starts the IM core when
 * one of the listed activities is created.
 */
public class ImServiceWrapper {

    private static final ImServiceWrapper INSTANCE = new ImServiceWrapper();

    private final Config config = new Config();
    private InitParam initParam;
    private ImActivityLifeCircleCallback lifeCircleCallback;

    private ImServiceWrapper() {
    }

    public static ImServiceWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app, InitParam param) {
        ApplicationWrapper.init(app);
        initParam = param;
        if (lifeCircleCallback != null) {
            app.unregisterActivityLifecycleCallbacks(lifeCircleCallback);
        }
        lifeCircleCallback = new ImActivityLifeCircleCallback(param == null ? null : param.getActivityClasses());
        app.registerActivityLifecycleCallbacks(lifeCircleCallback);
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Settings of the core; log level 0 writes only level-0 records to the log file.
     */
    public static class Config {
        private int logLevel = 0;

        public int getLogLevel() {
            return logLevel;
        }

        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }
    }
}
