/*
 * Forwards every lifecycle, key, back, new-intent, activity-result and permission callback of a
 * React Native screen to one PingAnReactDelegate built at construction. For back presses, key-up
 * and new intents, the delegate decides first, and the activity's own handling runs only when the
 * delegate returns false. Subclasses attach a plugin's host through loadPlugin and reach or reload
 * that host through the final accessors.
 */
package com.ixrovo.reactnative.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.reactnative.model.PlugModuleInfo;

/**
 * 承载RN界面所有 Activity 的基类
 */
public abstract class BaseReactActivity extends AutoEventActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity
{

    protected final PingAnReactDelegate reactDelegate;

    protected BaseReactActivity()
    {
        // createReactDelegate runs inside the constructor, before any subclass field initialisers,
        // so an override must not read subclass instance state; the result is stored once in the
        // final field.
        this.reactDelegate = createReactDelegate();
    }

    protected PingAnReactDelegate createReactDelegate()
    {
        return new PingAnReactDelegate(this);
    }

    protected void loadPlugin(PingAnReactNativeHost reactNativeHost, PlugModuleInfo plugModuleInfo)
    {
        reactDelegate.loadPlugin(reactNativeHost, plugModuleInfo);
    }

    @Override
    public void onPause()
    {
        super.onPause();


        // The delegate is paused only after the platform pause has run.
        reactDelegate.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        reactDelegate.onResume();

    }

    @Override
    protected void onDestroy()
    {
        // The delegate is torn down before the platform onDestroy runs.
        reactDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go only to the delegate; super.onActivityResult is not called.
        reactDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Short-circuits: when the delegate consumes the key, the platform onKeyUp is skipped.
        return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        if (!reactDelegate.onBackPressed())
        {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed()
    {
        // Calls the platform back handling directly and skips reactDelegate.onBackPressed, so the
        // React side can fall back to the default without re-entering the delegate.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        if (!reactDelegate.onNewIntent(intent))
        {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener)
    {
        reactDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults)
    {
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected final PingAnReactNativeHost getReactNativeHost()
    {
        return reactDelegate.getReactNativeHost();
    }

    protected final void reloadReactNative()
    {
        reactDelegate.reloadReactNative();
    }

    @Override
    public boolean isRNPage() {
        // Every subclass reports itself as an RN page unless it overrides this.
        return true;
    }

}
