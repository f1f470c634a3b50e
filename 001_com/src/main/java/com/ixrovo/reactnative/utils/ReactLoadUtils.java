/*
 * Loads a plugin module's JavaScript bundle into the running React Native instance and reports the
 * outcome through OnLoadScriptListener as a flag and a message. The flag is 0 on success, -1 for
 * missing input, a missing runtime object or an exception, -2 for a bundle not found, and -3 when
 * there is no current ReactContext. loadBundle is the entry point; when isUnpacking() is true it
 * checks the host's loaded-component set and otherwise delegates to loadBundleScript.
 * loadBundleScript records the module as loaded after its script runs, so later calls skip it.
 */
package com.ixrovo.reactnative.utils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.base.PingAnReactNativeHost;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;

/**
 * 负责把bundleFile写到ReactInstanceManager中的代码逻辑
 */

public class ReactLoadUtils {
    /**
     * The listener may be null; every result path checks it before calling.
     */
    public static void loadBundle(PingAnReactNativeHost reactNativeHost, OnLoadScriptListener onLoadScriptListener, PlugModuleInfo plugModuleInfo) {
        if (reactNativeHost == null || plugModuleInfo == null) {
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, "loadBundle plugModuleInfo = null or host = null");
            }
            return;
        }

        // When isUnpacking() is false, no script is loaded here and success only means a current
        // React context exists.
        if (plugModuleInfo.isUnpacking()) {
            // 如果这个模块已经加载过了，直接跳过即可
            if (reactNativeHost.isComponentLoaded(plugModuleInfo.getModuleId())) {
                if (onLoadScriptListener != null) {
                    onLoadScriptListener.onLoadResult(0,"loadBundleForUnPacking success");
                }
                return;
            } else {
                // No result is sent from here; loadBundleScript reports through the same listener.
                loadBundleScript(reactNativeHost, onLoadScriptListener, plugModuleInfo);
            }
        } else {
            ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();

            if (reactInstanceManager == null) {
                if (onLoadScriptListener != null) {
                    onLoadScriptListener.onLoadResult(-1, "loadBundleScript ReactInstanceManager is null");
                }
                return;
            }
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext == null) {
                if (onLoadScriptListener != null) {
                    onLoadScriptListener.onLoadResult(-3, "loadBundleScript ReactContext is null");
                }
                return;
            }
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(0, "loadBundleForPacking success");
            }
        }
    }

    /**
     * Walks host, manager, context and CatalystInstance in order, stopping at the first missing
     * one with its failure flag, before any script is run.
     */
    private static void loadBundleScript(PingAnReactNativeHost reactNativeHost, OnLoadScriptListener onLoadScriptListener, PlugModuleInfo plugModuleInfo) {
        if (reactNativeHost == null) {
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, "loadBundleScript ReactNativeHost is null");
            }
            return;
        }
        if (plugModuleInfo == null) {
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, "loadBundleScript PlugModuleInfo is null");
            }
            return;
        }

        // 每次都根据getCurrentReactContext获取CatalystInstance
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        if (reactInstanceManager == null) {
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, "loadBundleScript ReactInstanceManager is null");
            }
            return;
        }

        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            if (onLoadScriptListener != null) {
               onLoadScriptListener.onLoadResult(-3, "loadBundleScript ReactContext is null");
            }
            return;
        }

        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
        if (catalystInstance == null) {
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, "loadBundleScript CatalystInstance is null");
            }
            return;
        }

        try {
            // A CatalystInstance that is not a CatalystInstanceImpl throws ClassCastException
            // here, which the catch below turns into flag -1 and a failure report.
            CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl) catalystInstance;
            String bundleFileName = plugModuleInfo.getBundlePath();
            // isEventFlag picks the source: when true, a file at bundleFileName is tried first,
            // with the asset of the same name as fallback.
            if (!plugModuleInfo.isEventFlag()) {
                // 只从asset中加载
                if (ReactUtils.checkAssetsFileExist(reactContext, bundleFileName)) {
                    // The false argument is createAssetLoader's loadSynchronously flag.
                    JSBundleLoader.createAssetLoader(
                            reactContext,
                            bundleFileName,
                            false).loadScript(catalystInstanceImpl);
                    // Recording the module id after loadScript lets loadBundle skip this module
                    // next time through isComponentLoaded.
                    reactNativeHost.addLoadedComponent(plugModuleInfo.getModuleId());
                    if (onLoadScriptListener != null) {
                        ReactUtils.reportBizBundleSuccess(reactContext, plugModuleInfo);
                        onLoadScriptListener.onLoadResult(0, "assetLoader success, bundle file path is " + bundleFileName);
                    }
                } else {
                    if (onLoadScriptListener != null) {
                        onLoadScriptListener.onLoadResult(-2, "assetLoader failed, bundle file path is " + bundleFileName);
                    }
                }
            } else {

                // bundleFileName 是 bundle文件的路径
                if (ReactUtils.isFileExists(bundleFileName)) {
                    // Here bundleFileName is treated as a file-system path; in the asset branches
                    // the same string is used as an asset name.
                    JSBundleLoader.createFileLoader(bundleFileName).loadScript(catalystInstanceImpl);
                    reactNativeHost.addLoadedComponent(plugModuleInfo.getModuleId());
                    if (onLoadScriptListener != null) {
                        ReactUtils.reportBizBundleSuccess(reactContext, plugModuleInfo);
                        onLoadScriptListener.onLoadResult(0, "fileLoader success, bundle file path is " + bundleFileName);
                    }
                } else {
                    // assets中加载
                    if (ReactUtils.checkAssetsFileExist(reactContext, bundleFileName)) {
                        JSBundleLoader.createAssetLoader(
                                reactContext,
                                bundleFileName,
                                false).loadScript(catalystInstanceImpl);
                        reactNativeHost.addLoadedComponent(plugModuleInfo.getModuleId());
                        // When unzipBizPlugin returns true, a failure report with this message is
                        // filed, and the success report below still follows if a listener is
                        // present.
                        if (DLPluginManagement.unzipBizPlugin(reactContext, plugModuleInfo.getPluginId())) {
                            ReactUtils.reportBizBundleFailure(reactContext, plugModuleInfo, "can not find sd card biz bundle");
                        }
                        if (onLoadScriptListener != null) {
                            ReactUtils.reportBizBundleSuccess(reactContext, plugModuleInfo);
                            onLoadScriptListener.onLoadResult(0, "assetLoader success, bundle file path is " + bundleFileName);
                        }
                    } else {
                        if (onLoadScriptListener != null) {
                            onLoadScriptListener.onLoadResult(-2, "assetLoader failed, bundle file path is " + bundleFileName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown by loadScript comes before addLoadedComponent, so the module
            // stays unrecorded and a later loadBundle call will try it again; the failure report
            // is sent even without a listener.
            if (onLoadScriptListener != null) {
                onLoadScriptListener.onLoadResult(-1, e.toString());
            }
            ReactUtils.reportBizBundleFailure(reactContext, plugModuleInfo, e.toString());
        }
    }

    /**
     * flag is 0 on success and negative on failure; message names the cause or the bundle path
     * used.
     */
    public interface OnLoadScriptListener {
        void onLoadResult(int flag, String message);
    }
}
