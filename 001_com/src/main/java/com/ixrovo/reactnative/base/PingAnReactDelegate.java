package com.ixrovo.reactnative.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.ixrovo.reactnative.model.PlugModuleInfo;

/**
 * Does the React work of one page, for an activity (BaseReactActivity) or a fragment
 * (ReactNativeFragment): keeps the plugin's host and component, builds the root view that shows the
 * component, and passes the page's lifecycle, back key, results and permissions to the host.
 */
public class PingAnReactDelegate
{
    protected Activity activity;
    // the activity that holds this one when it is embedded (ActivityGroup), else null
    protected Activity ownerActivity;
    protected PingAnReactNativeHost reactNativeHost;
    protected PlugModuleInfo moduleInfo;
    protected ReactRootView reactRootView;
    protected String mainComponentName;
    protected Bundle launchOptions;
    private PermissionListener permissionListener;

    public PingAnReactDelegate(Activity activity)
    {
        this.activity = activity;
        this.ownerActivity = activity != null ? activity.getParent() : null;
    }

    /**
     * The host and component of the page; the component is counted on the host so that the host is
     * released when its last page goes.
     */
    public void loadPlugin(PingAnReactNativeHost reactNativeHost, PlugModuleInfo moduleInfo)
    {
        loadApp(reactNativeHost, moduleInfo);
    }

    public void loadApp(PingAnReactNativeHost reactNativeHost, PlugModuleInfo moduleInfo)
    {
        this.reactNativeHost = reactNativeHost;
        this.moduleInfo = moduleInfo;
        if (moduleInfo != null)
        {
            this.mainComponentName = moduleInfo.getComponentName();
            this.launchOptions = moduleInfo.getParams();
        }
        if (reactNativeHost != null)
        {
            reactNativeHost.addComponentName(mainComponentName);
        }
    }

    /**
     * A new root view that runs the page's component with its launch options on the host.
     */
    public ReactRootView createRootView()
    {
        if (reactRootView != null)
        {
            reactRootView.unmountReactApplication();
        }
        reactRootView = new ReactRootView(getContext());
        if (reactNativeHost != null)
        {
            reactRootView.startReactApplication(reactNativeHost.getReactInstanceManager(), mainComponentName, launchOptions);
        }
        return reactRootView;
    }

    public ReactRootView getReactRootView()
    {
        return reactRootView;
    }

    /**
     * Shows the component again (after its bundle is loaded) as the activity's content.
     */
    public void reloadReactNative()
    {
        if (reactNativeHost == null || activity == null)
        {
            return;
        }
        activity.setContentView(createRootView());
    }

    public PingAnReactNativeHost getReactNativeHost()
    {
        return reactNativeHost;
    }

    public Context getContext()
    {
        return activity;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void onResume()
    {
        onHostResume();
    }

    public void onPause()
    {
        onHostPause();
    }

    public void onDestroy()
    {
        onHostDestroy();
    }

    public void onHostResume()
    {
        if (hasInstance())
        {
            DefaultHardwareBackBtnHandler backHandler = activity instanceof DefaultHardwareBackBtnHandler
                    ? (DefaultHardwareBackBtnHandler) activity : null;
            reactNativeHost.getReactInstanceManager().onHostResume(activity, backHandler);
        }
    }

    public void onHostPause()
    {
        if (hasInstance())
        {
            reactNativeHost.getReactInstanceManager().onHostPause(activity);
        }
    }

    public void onHostDestroy()
    {
        if (reactRootView != null)
        {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (hasInstance())
        {
            reactNativeHost.getReactInstanceManager().onHostDestroy(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (hasInstance())
        {
            reactNativeHost.getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Release builds have no developer menu, so no key is taken here.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    public boolean onBackPressed()
    {
        if (hasInstance())
        {
            reactNativeHost.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent)
    {
        if (hasInstance())
        {
            reactNativeHost.getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener)
    {
        permissionListener = listener;
        if (activity != null)
        {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * The listener is dropped once it says it has handled the result.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults))
        {
            permissionListener = null;
        }
    }

    private boolean hasInstance()
    {
        return reactNativeHost != null && reactNativeHost.hasInstance();
    }
}
