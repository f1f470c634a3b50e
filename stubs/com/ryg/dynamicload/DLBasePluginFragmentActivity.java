/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ryg.dynamicload.internal.DLConstants;
import com.ryg.dynamicload.internal.DLPluginDelegate;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

/**
 * Base of a plugin activity. Started by the host through a proxy activity, it is no activity of the
 * system: `that` is the proxy, and the window, views, intent and resources are the proxy's. Started
 * on its own (FROM_INTERNAL) it is a plain activity and `that` is itself.
 */
public class DLBasePluginFragmentActivity extends android.support.v4.app.FragmentActivity implements DLPlugin {
    protected Activity mProxyActivity;
    protected Activity that;
    protected DLPluginManager mPluginManager;
    protected DLPluginPackage mPluginPackage;
    protected DLPluginDelegate mDelegate;
    protected int mFrom = DLConstants.FROM_INTERNAL;

    @Override
    public void attach(Activity proxyActivity, DLPluginPackage pluginPackage) {
        mProxyActivity = proxyActivity;
        that = mProxyActivity;
        mPluginPackage = pluginPackage;
    }

    private boolean isExternal() {
        return mFrom == DLConstants.FROM_EXTERNAL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mFrom = savedInstanceState.getInt(DLConstants.FROM, DLConstants.FROM_INTERNAL);
        }
        if (!isExternal()) {
            super.onCreate(savedInstanceState);
            mProxyActivity = this;
            that = mProxyActivity;
        }
        mPluginManager = DLPluginManager.getInstance(that);
        mDelegate = mPluginManager.getDelegate();
    }

    @Override
    public void setContentView(View view) {
        if (isExternal()) {
            mProxyActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isExternal()) {
            mProxyActivity.setContentView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isExternal()) {
            mProxyActivity.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (isExternal()) {
            mProxyActivity.addContentView(view, params);
        } else {
            super.addContentView(view, params);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return isExternal() ? (T) mProxyActivity.findViewById(id) : (T) super.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        return isExternal() ? mProxyActivity.getIntent() : super.getIntent();
    }

    @Override
    public ClassLoader getClassLoader() {
        return isExternal() ? mProxyActivity.getClassLoader() : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return isExternal() ? mProxyActivity.getResources() : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return isExternal() ? mProxyActivity.getAssets() : super.getAssets();
    }

    @Override
    public String getPackageName() {
        return isExternal() ? mPluginPackage.packageName : super.getPackageName();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return isExternal() ? mProxyActivity.getLayoutInflater() : super.getLayoutInflater();
    }

    @Override
    public Context getApplicationContext() {
        return isExternal() ? mProxyActivity.getApplicationContext() : super.getApplicationContext();
    }

    @Override
    public WindowManager getWindowManager() {
        return isExternal() ? mProxyActivity.getWindowManager() : super.getWindowManager();
    }

    @Override
    public Window getWindow() {
        return isExternal() ? mProxyActivity.getWindow() : super.getWindow();
    }

    @Override
    public Object getSystemService(String name) {
        return isExternal() ? mProxyActivity.getSystemService(name) : super.getSystemService(name);
    }

    @Override
    public boolean isFinishing() {
        return isExternal() ? mProxyActivity.isFinishing() : super.isFinishing();
    }

    @Override
    public void finish() {
        if (isExternal()) {
            mProxyActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isExternal()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        if (!isExternal()) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (!isExternal()) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isExternal()) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isExternal()) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!isExternal()) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        if (!isExternal()) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!isExternal()) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!isExternal()) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!isExternal()) {
            super.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isExternal()) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return !isExternal() && super.onKeyUp(keyCode, event);
    }
}
