/*
 * Serves bridge calls for a fixed set of modules by passing the arguments unchanged to static
 * RnBasicOperation helpers. Module and function names are compared case-insensitively. attach
 * stores the context that most helpers receive; if dispatch runs before attach, they receive null.
 * An unknown module name is logged. An unknown function under a known module is ignored. Any
 * exception from a helper is caught and logged, so it does not reach the bridge caller.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.utils.ReactUtils;

import rn.pajk.com.basemodules.bridge.RnBasicExecutorInterface;

public class RnBasicExecutorImpl implements RnBasicExecutorInterface {
    private ReactApplicationContext reactContext;
    public RnBasicExecutorImpl(){}
    @Override
    public void attach(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void dispatch(String moduleName, String functionName, Object... args) {
        // Empty names return before anything is logged.
        if(TextUtils.isEmpty(moduleName)||TextUtils.isEmpty(functionName)){return;}
        try {
            if ("ApiDispatcher".equalsIgnoreCase(moduleName)) {
                if ("sendRequest".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.callApi(reactContext,args);
                }
            }else if ("ApiManager".equalsIgnoreCase(moduleName)){
                if ("getConstants".equalsIgnoreCase(functionName)) {
                    // The helpers for getConstants under ApiManager and RNSDKVersion take only the
                    // arguments, not the context.
                    RnBasicOperation.putSecurityConstants(args);
                }
            } else if ("RNCurrentBundle".equalsIgnoreCase(moduleName)){
                if ("path".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.getSourceUrl(reactContext,args);
                }
            } else if ("RNDeviceInfoManager".equalsIgnoreCase(moduleName)){
                if ("getAppVersionCode".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.getVersionCode(reactContext,args);
                } else if ("getConstants".equalsIgnoreCase(functionName)) {
                    // Under RNDeviceInfoManager, getConstants goes to getDeviceInfo, while under
                    // RNUserInfoManager it goes to putUserInfo. The function name alone does not
                    // pick the helper.
                    RnBasicOperation.getDeviceInfo(reactContext,args);
                }
            } else if ("RNEvent".equalsIgnoreCase(moduleName)){
                if ("onResume".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.reportPageResume(reactContext,args);
                } else if ("onPause".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.reportPagePause(reactContext,args);
                } else if ("onEvent".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.reportEvent(reactContext,args);
                } else if ("onRealtimeEvent".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.reportRealTimeEvent(reactContext,args);
                } else if ("log".equalsIgnoreCase(functionName)) {
                    // Routing goes by the literal names here. "log" under RNEvent calls
                    // clearSession, while "log" under RNLog calls removeRnCache.
                    RnBasicOperation.clearSession(args);
                }
            } else if ("RNNavigator".equalsIgnoreCase(moduleName)){
                if ("openNewRNView".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.openPluginComponent(reactContext,args);
                } else if ("finishRNView".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.closeCurrentPage(reactContext,args);
                }
            } else if ("RNSDKVersion".equalsIgnoreCase(moduleName)){
                if ("getConstants".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.putVersionConstants(args);
                }
            } else if ("RNUserInfoManager".equalsIgnoreCase(moduleName)){
                if ("getConstants".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.putUserInfo(reactContext,args);
                }else if ("getUserInfo".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.getUserInfo(reactContext,args);
                }
            } else if ("RNLog".equalsIgnoreCase(moduleName)){
                if ("log".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.removeRnCache(reactContext,args);
                }else if ("error".equalsIgnoreCase(functionName)) {
                    RnBasicOperation.clearRnCache(reactContext,args);
                }else if("log2File".equalsIgnoreCase(functionName)){
                    RnBasicOperation.refreshRnCache(reactContext,args);
                }
            } else {ReactUtils.logLegacy("ModuleName:"+moduleName+" ,MethodName:"+functionName+" is not called");}
        }catch (Exception e){
            // The log line holds the module name, function name and exception text. The arguments
            // are not included.
            ReactUtils.logLegacy("ModuleName:"+moduleName+" ,MethodName:"+functionName+" ,Exception:"+e.toString());
        }
    }

    /**
     * Does nothing, so the stored context stays in place after detach.
     */
    @Override
    public void detach(ReactApplicationContext reactContext) {
    }
}
