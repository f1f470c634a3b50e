/*
 * A ReactNativeHost that tracks which component names are mounted on it and which have loaded, and
 * passes React context initialisation and native-module exceptions to a single replaceable
 * listener. setLoadScriptListener installs a listener that loads the plugin's bundle through
 * ReactLoadUtils once the context is ready. Removing the last component name takes the host out of
 * the debug or release env manager and clears it. Developer support is off by default, and the
 * host registers MainReactPackage plus ReactModulesPackage.
 */
package com.ixrovo.reactnative.base;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.ixrovo.reactnative.base.debug.ReactDebugEnvManager;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.ReactLoadUtils;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 插件使用的 ReactNativeHost，记录挂载在其上的组件
 */
public class PingAnReactNativeHost extends ReactNativeHost
{
    /**
     * A plain list that may hold duplicates; remove drops one occurrence, so a name added twice
     * must be removed twice before the host is torn down.
     */
    protected ArrayList<String> componentNames = new ArrayList<>();
    /**
     * Has no duplicates, because addLoadedComponent checks isComponentLoaded before adding.
     */
    protected ArrayList<String> loadedComponents = new ArrayList<>();
    /**
     * Read when a callback fires, not when one is registered; null means context and exception
     * events are only logged.
     */
    protected OnReactNativeHostListener listener;

    public PingAnReactNativeHost(Application application)
    {
        super(application);
        // Reads the listener field when the callback fires, so a listener set later by
        // setLoadScriptListener still gets the initialisation event.
        ReactInstanceManager.ReactInstanceEventListener eventListener = new ReactInstanceManager.ReactInstanceEventListener()
        {
            @Override
            public void onReactContextInitialized(ReactContext context)
            {
                ReactUtils.logLegacy(context.toString() + " is init now");
                if (listener != null)
                {
                    listener.onReactContextInit(context);
                }
            }
        };
        // getReactInstanceManager builds the instance manager here, during construction, and the
        // event listener is attached to it.
        getReactInstanceManager().addReactInstanceEventListener(eventListener);
    }

    @Override
    public boolean getUseDeveloperSupport()
    {
        // Also chooses which env manager removeComponentName deregisters from:
        // ReactDebugEnvManager when true, ReactEnvManager otherwise.
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages()
    {
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new ReactModulesPackage());
    }

    @Override
    protected NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler()
    {
        // Each call returns a new handler, and all of them forward to the current listener.
        return new NativeModuleCallExceptionHandler()
        {
            @Override
            public void handleException(Exception e)
            {
                ReactUtils.logLegacy(e.toString());
                if (listener != null)
                {
                    listener.onException(e);
                }
            }
        };
    }

    /**
     * Null or empty names are ignored, and duplicates are kept.
     */
    public void addComponentName(String componentName)
    {
        if (!TextUtils.isEmpty(componentName))
        {
            componentNames.add(componentName);
        }
    }

    public void removeComponentName(String componentName, String pluginId)
    {
        // Both arguments must be non-empty, otherwise nothing happens even if the name is present.
        if (!TextUtils.isEmpty(componentName) && !TextUtils.isEmpty(pluginId))
        {
            componentNames.remove(componentName);

            // Example: names [A, B]; removing A leaves [B] and logs size 1; removing B empties the
            // list, so the host is deregistered under pluginId and fully reset.
            if (componentNames.isEmpty())
            {
                // 彻底销毁当前cache的javascript context
                if (getUseDeveloperSupport())
                {
                    ReactUtils.logLegacy("removeComponentName ReactDebugEnvManager pluginId:" + pluginId + " ,result:" + ReactDebugEnvManager.getInstance().removeHost(pluginId));
                }
                else
                {
                    ReactUtils.logLegacy("removeComponentName ReactEnvManager pluginId:" + pluginId + " ,result:" + ReactEnvManager.getInstance().removeHost(pluginId));
                }
                // remove所有componentName记录
                componentNames.clear();
                loadedComponents.clear();
                // Dropping the listener before clear() stops further context or exception events
                // from reaching the plugin's callbacks; clear() then destroys the instance manager
                // held by ReactNativeHost.
                listener = null;
                clear();
            }
            else
            {
                ReactUtils.logLegacy("removeComponentName pluginId:" + pluginId + " ,mLoadedComponents:" + componentNames.size());
            }
        }
    }

    public boolean isComponentLoaded(String componentName)
    {
        // Matches with equals, so a null name matches only a stored null.
        return loadedComponents.indexOf(componentName) != -1;
    }

    public void addLoadedComponent(String componentName)
    {
        if (!isComponentLoaded(componentName))
        {
            loadedComponents.add(componentName);
        }
    }

    public void setLoadScriptListener(final PlugModuleInfo info, final ReactLoadUtils.OnLoadScriptListener loadScriptListener)
    {
        listener = null;
        // Replaces any previous listener, so only the most recently registered plugin receives
        // this host's events.
        listener = new OnReactNativeHostListener()
        {
            @Override
            public void onException(final Exception e)
            {
                // Native-module exceptions are handed on as message text only.
                ReactUtils.onBizBundleFailureNoop(getApplication(), info, e.toString());
            }

            @Override
            public void onReactContextInit(ReactContext context)
            {
                // Bundle loading is driven only by this callback, so the listener must be in place
                // before context initialisation finishes for the plugin bundle to load.
                ReactUtils.reportBizBundleFailure(getApplication(), info, "ReactContext init completed now");
                ReactLoadUtils.loadBundle(PingAnReactNativeHost.this, loadScriptListener, info);
            }
        };
    }

    /**
     * The callbacks the host forwards: context initialisation and native-module exceptions.
     */
    public interface OnReactNativeHostListener
    {
        void onReactContextInit(ReactContext context);

        void onException(Exception e);
    }


}
