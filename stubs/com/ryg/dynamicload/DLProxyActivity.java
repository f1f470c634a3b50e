/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ryg.dynamicload.internal.DLConstants;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

/**
 * The host activity a plugin activity runs in: builds the plugin class named by the intent, attaches
 * itself to it and passes its lifecycle on.
 */
public class DLProxyActivity extends android.app.Activity {
    protected DLPlugin mRemoteActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String packageName = intent.getStringExtra(DLConstants.EXTRA_PACKAGE);
        String className = intent.getStringExtra(DLConstants.EXTRA_CLASS);
        DLPluginPackage pluginPackage = DLPluginManager.getInstance(this).getPackage(packageName);
        if (pluginPackage == null || className == null) {
            finish();
            return;
        }
        try {
            Class<?> clazz = Class.forName(className, true, pluginPackage.classLoader);
            mRemoteActivity = (DLPlugin) clazz.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build plugin activity " + className, e);
        }
        mRemoteActivity.attach(this, pluginPackage);
        Bundle bundle = new Bundle();
        bundle.putInt(DLConstants.FROM, DLConstants.FROM_EXTERNAL);
        mRemoteActivity.onCreate(bundle);
    }

    public DLPlugin getRemoteActivity() {
        return mRemoteActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRemoteActivity != null) {
            mRemoteActivity.onStart();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mRemoteActivity != null) {
            mRemoteActivity.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRemoteActivity != null) {
            mRemoteActivity.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRemoteActivity != null) {
            mRemoteActivity.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mRemoteActivity != null) {
            mRemoteActivity.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        return mRemoteActivity != null && mRemoteActivity.onKeyUp(keyCode, event);
    }
}
