/*
 * A process-wide singleton that is the entry point to the RN environment. initWithDebug loads
 * native libraries through SoLoader and builds the ReactHostManager, and every other public method
 * forwards to that manager. Each forwarding method asserts that the manager exists, so init or
 * initWithDebug must run first.
 */
package com.ixrovo.reactnative.base;

import android.app.Application;

import com.facebook.infer.annotation.Assertions;
import com.facebook.soloader.SoLoader;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.ReactUtils;

/**
 * 用户RN环境的入口类
 */
public class ReactEnvManager
{
    /**
     * Created when the class loads, so getInstance never returns null, although the manager may
     * still be uninitialised.
     */
    protected static ReactEnvManager instance = new ReactEnvManager();
    protected ReactHostManager hostManager;

    public static ReactEnvManager getInstance()
    {
        return instance;
    }

    public void init(Application application)
    {
        // The same as initWithDebug with isDebug false.
        initWithDebug(application, false);
    }

    /*
     * RN入口：app的base application必须显式调用该方法初始化RN SDK
     */
    public void initWithDebug(Application application, boolean isDebug)
    {
        // 初始化RN SDK到SoLoader
        ReactUtils.logError("react native SoLoader.init");
        // SoLoader has to be initialised before the ReactHostManager is built, because its
        // constructor immediately creates a host and starts its React context. Calling this again
        // builds a new manager and drops every cached host.
        SoLoader.init(application, isDebug);
        // 初始化hostManager
        hostManager = new ReactHostManager(application);
    }

    public PingAnReactNativeHost getCommonHost()
    {
        // Throws with this message when init has not run, instead of failing later on a null
        // manager.
        ReactHostManager hostManager = Assertions.assertNotNull(this.hostManager,
                "ReactEnvManager.getInstance().init() method must be called first!");
        return hostManager.getCommonHost();
    }

    public PingAnReactNativeHost getHost(PlugModuleInfo info)
    {
        ReactHostManager hostManager = Assertions.assertNotNull(this.hostManager,
                "ReactEnvManager.getInstance().init() method must be called first!");
        return hostManager.getHost(info);
    }

    public boolean removeHost(String pluginId)
    {
        ReactHostManager hostManager = Assertions.assertNotNull(this.hostManager,
                "ReactEnvManager.getInstance().init() method must be called first!");
        return hostManager.removeHost(pluginId);
    }

    public PingAnReactNativeHost getDebugHost()
    {
        ReactHostManager hostManager = Assertions.assertNotNull(this.hostManager,
                "ReactEnvManager.getInstance().init() method must be called first!");
        // Returns a new, uncached debug host on every call.
        return hostManager.createDebugHost();
    }

    public void setCurrentPluginId(String pluginId)
    {
        ReactHostManager hostManager = Assertions.assertNotNull(this.hostManager,
                "ReactEnvManager.getInstance().init() method must be called first!");
        // Only stores the id on the manager.
        hostManager.setCurrentPluginId(pluginId);
    }

}
