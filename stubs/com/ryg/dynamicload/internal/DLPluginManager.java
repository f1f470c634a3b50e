/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.DLBasePluginFragmentActivity;
import com.ryg.dynamicload.DLPluginHostBridge;
import com.ryg.dynamicload.DLProxyActivity;
import com.ryg.dynamicload.DLProxyFragmentActivity;

import java.util.HashMap;

/**
 * Loads plugin packages and starts their activities inside host proxy activities. A plugin file's
 * package is read from its manifest; its classes are those of the host's class path.
 */
public class DLPluginManager {
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    private static DLPluginManager sInstance;

    private final Context mContext;
    private final HashMap<String, DLPluginPackage> mPackagesHolder = new HashMap<>();
    private DLPluginHostBridge mPluginHostBridge;
    private DLPluginDelegate mDelegate;
    private IGetProxyActivityClass mGetProxyClassInterface;

    private DLPluginManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DLPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new DLPluginManager(context);
                }
            }
        }
        return sInstance;
    }

    public DLPluginPackage loadApk(String dexPath) {
        return loadApk(dexPath, true);
    }

    /** Null when the file is no plugin package. */
    public DLPluginPackage loadApk(String dexPath, boolean hasSoLib) {
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
            return null;
        }
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageInfo.packageName);
        if (pluginPackage == null) {
            pluginPackage = new DLPluginPackage(DLPluginManager.class.getClassLoader(), mContext.getResources(), packageInfo);
            mPackagesHolder.put(packageInfo.packageName, pluginPackage);
        }
        return pluginPackage;
    }

    public DLPluginPackage getPackage(String packageName) {
        return mPackagesHolder.get(packageName);
    }

    public void removePluginPKGFromManagerByPKGKey(String packageName) {
        mPackagesHolder.remove(packageName);
    }

    public void setPluginHostBridge(DLPluginHostBridge bridge) {
        mPluginHostBridge = bridge;
    }

    /** Without a bridge of the host's own, plugins talk to a plain one that answers nothing. */
    public DLPluginHostBridge getPluginHostBridge() {
        if (mPluginHostBridge == null) {
            mPluginHostBridge = new DLPluginHostBridge(mContext);
        }
        return mPluginHostBridge;
    }

    public void setDelegate(DLPluginDelegate delegate) {
        mDelegate = delegate;
    }

    public DLPluginDelegate getDelegate() {
        return mDelegate;
    }

    public void setGetProxyClassInterface(IGetProxyActivityClass getProxyClassInterface) {
        mGetProxyClassInterface = getProxyClassInterface;
    }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
        return startPluginActivityForResult(context, dlIntent, -1);
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        DLPluginPackage pluginPackage = mPackagesHolder.get(dlIntent.getPluginPackage());
        if (pluginPackage == null) {
            return START_RESULT_NO_PKG;
        }
        String className = dlIntent.getPluginClass();
        if (TextUtils.isEmpty(className)) {
            className = pluginPackage.defaultActivity;
        }
        if (className != null && className.startsWith(".")) {
            className = dlIntent.getPluginPackage() + className;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(className, false, pluginPackage.classLoader);
        } catch (Exception e) {
            return START_RESULT_NO_CLASS;
        }
        Class<? extends Activity> proxyClass = getProxyActivityClass(clazz);
        if (proxyClass == null) {
            return START_RESULT_TYPE_ERROR;
        }
        dlIntent.putExtra(DLConstants.EXTRA_CLASS, className);
        dlIntent.putExtra(DLConstants.EXTRA_PACKAGE, pluginPackage.packageName);
        dlIntent.setClass(context, proxyClass);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(dlIntent, requestCode);
        } else {
            dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dlIntent);
        }
        return START_RESULT_SUCCESS;
    }

    private Class<? extends Activity> getProxyActivityClass(Class<?> clazz) {
        if (mGetProxyClassInterface != null) {
            Class<? extends Activity> proxy = mGetProxyClassInterface.getProxyActivityClass(clazz);
            if (proxy != null) {
                return proxy;
            }
        }
        if (DLBasePluginFragmentActivity.class.isAssignableFrom(clazz)) {
            return DLProxyFragmentActivity.class;
        } else if (DLBasePluginActivity.class.isAssignableFrom(clazz)) {
            return DLProxyActivity.class;
        }
        return null;
    }
}
