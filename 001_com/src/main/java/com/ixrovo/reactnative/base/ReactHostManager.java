/*
 * Creates and caches PingAnReactNativeHost instances keyed by plugin id, and keeps one spare host
 * preloaded from the common asset bundle under a fixed key in the same map. getHost returns the
 * cached host, or builds one: unpacking plugins take the spare common host, and other plugins get
 * a host for their own bundle path. Each host built for a bundle starts creating its React context
 * in the background straight away. currentPluginId is only ever written in this class.
 */
package com.ixrovo.reactnative.base;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.ReactUtils;

import javax.annotation.Nullable;

public class ReactHostManager
{
    protected Application application;
    /**
     * Plugin ids and the fixed common-host key share this one map.
     */
    protected ArrayMap<String, PingAnReactNativeHost> hostCache = new ArrayMap<>();
    protected String currentPluginId;

    public ReactHostManager(Application application)
    {
        this.application = application;
        // Preloads the spare common host; if the common asset is missing, nothing is cached and a
        // failure is reported.
        cacheCommonHost();
    }

    public void setCurrentPluginId(String currentPluginId)
    {
        this.currentPluginId = currentPluginId;
    }

    public PingAnReactNativeHost getHost(PlugModuleInfo info)
    {
        // A null info gives null and caches nothing.
        if (info == null)
        {
            return null;
        }
        PingAnReactNativeHost cacheHost = hostCache.get(info.getPluginId());
        PingAnReactNativeHost host;
        if (cacheHost == null)
        {
            ReactUtils.logLegacy("plugin:" + info.getPluginId() + " cacheHost is null");
            // Example: the first call for unpacking plugin "p1" hands over the spare common host,
            // caches it as "p1", and builds a fresh spare; later calls for "p1" hit the cache.
            if (info.isUnpacking())
            {
                host = getCommonHost();
                if (host != null)
                {
                    cacheHost(info, host);
                }
            }
            else
            {
                host = createHost(info);
                if (host != null)
                {
                    cacheHost(info, host);
                }
            }
        }
        else
        {
            ReactUtils.logLegacy("plugin:" + info.getPluginId() + " cacheHost is " + cacheHost.toString());
            host = cacheHost;
        }
        // Null when no host could be built, for example because the bundle is missing; nothing is
        // cached then.
        return host;
    }

    public void cacheHost(PlugModuleInfo info, PingAnReactNativeHost host)
    {
        // Null arguments are ignored, and an existing entry for the same plugin id is replaced.
        if (info != null && host != null)
        {
            hostCache.put(info.getPluginId(), host);
        }
    }

    public boolean removeHost(String pluginId)
    {
        if (!TextUtils.isEmpty(pluginId))
        {
            // The current id is reset whenever a non-empty id is passed, even when nothing is
            // cached under it; the result is true only if an entry was removed.
            setCurrentPluginId("");
            return hostCache.remove(pluginId) != null;
        }
        return false;
    }

    public PingAnReactNativeHost getCommonHost()
    {
        // Each call hands out a host and builds a new spare. With a spare present, the spare is
        // returned and one new host is built. With no spare, two hosts are built, one returned and
        // one cached. If the asset is missing, both builds fail and null is returned.
        PingAnReactNativeHost host = hostCache.get("react_native_common_host");
        if (host != null)
        {
            hostCache.remove("react_native_common_host");
            cacheCommonHost();
        }
        else
        {
            host = createCommonHost();
            if (host != null)
            {
                cacheCommonHost();
            }
        }
        return host;
    }

    protected void cacheCommonHost()
    {
        PingAnReactNativeHost host = createCommonHost();
        if (host != null)
        {
            hostCache.put("react_native_common_host", host);
        }
    }

    protected PingAnReactNativeHost createCommonHost()
    {
        // Without the common asset no common host is built and the failure is reported each time.
        if (!ReactUtils.checkAssetsFileExist(application, "common-rn/common.android.jsbundle"))
        {
            ReactUtils.logLegacy("createCommonReactNativeHost failed by common-rn/common.android.jsbundle isn't exist");
            ReactUtils.reportCommonBundleFailure(application);
            return null;
        }
        PingAnReactNativeHost rnHost = new PingAnReactNativeHost(application)
        {

            @Nullable
            @Override
            protected String getJSBundleFile()
            {
                return "assets://common-rn/common.android.jsbundle";
            }
        };
        // 提前创建ReactInstanceManager
        ReactInstanceManager mReactInstanceManager = rnHost.getReactInstanceManager();
        // The guard avoids starting a second context creation on the same instance manager.
        if (!mReactInstanceManager.hasStartedCreatingInitialContext())
        {
            mReactInstanceManager.createReactContextInBackground();
        }
        return rnHost;
    }

    protected PingAnReactNativeHost createHost(final PlugModuleInfo info)
    {
        if (info == null)
        {
            ReactUtils.logLegacy("createReactNativeHost failed by PlugModuleInfo is null");
            return null;
        }
        PingAnReactNativeHost rnHost = null;
        final String bundlePath = info.getBundlePath();

        // Without the event flag, bundlePath is treated only as an asset path. With it, a file at
        // bundlePath is preferred and the asset is the fallback.
        if (!info.isEventFlag())
        {
            if (ReactUtils.checkAssetsFileExist(application, bundlePath))
            {
                rnHost = new PingAnReactNativeHost(application)
                {
                    @Nullable
                    @Override
                    protected String getJSBundleFile()
                    {
                        return bundlePath;
                    }
                };
            }
            else
            {
                ReactUtils.logLegacy("createReactNativeHost failed, bundle file path is " + bundlePath);
            }

        }
        else
        {
            if (ReactUtils.isFileExists(bundlePath))
            {
                rnHost = new PingAnReactNativeHost(application)
                {
                    @Nullable
                    @Override
                    protected String getJSBundleFile()
                    {
                        return bundlePath;
                    }
                };
            }
            else if (ReactUtils.checkAssetsFileExist(application, bundlePath))
            {
                // The report is sent when unzipBizPlugin returns true; either way, the host is
                // built from the same bundlePath.
                if (DLPluginManagement.unzipBizPlugin(application, info.getPluginId()))
                {
                    ReactUtils.reportBizBundleFailure(application, info, "can not find sd card biz bundle");
                }
                rnHost = new PingAnReactNativeHost(application)
                {
                    @Nullable
                    @Override
                    protected String getJSBundleFile()
                    {
                        return bundlePath;
                    }
                };
            }
            else
            {
                ReactUtils.logLegacy("createReactNativeHost failed, bundle file path is " + bundlePath);
            }

        }
        if (rnHost != null)
        {
            // 提前创建ReactInstanceManager
            ReactInstanceManager mReactInstanceManager = rnHost.getReactInstanceManager();
            // Starts loading the JS context in the background now, so it may already be ready when
            // a screen asks for the host.
            if (!mReactInstanceManager.hasStartedCreatingInitialContext())
            {
                mReactInstanceManager.createReactContextInBackground();
            }
        }
        return rnHost;
    }

    public PingAnReactNativeHost createDebugHost()
    {
        // The debug host is neither cached nor given a bundle path, and its context is not started
        // here; developer support is enabled on it.
        PingAnReactNativeHost rnHost = new PingAnReactNativeHost(application)
        {
            @Override
            public boolean getUseDeveloperSupport()
            {
                return true;
            }
        };
        return rnHost;
    }

}
