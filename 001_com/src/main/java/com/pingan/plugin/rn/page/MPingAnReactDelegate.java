package com.pingan.plugin.rn.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.base.PingAnReactDelegate;
import com.ixrovo.reactnative.base.PingAnReactNativeHost;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.imoffline.OffLineMessageManager;

public class MPingAnReactDelegate extends PingAnReactDelegate {
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(reactRootView != null){
                reactRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emitRefreshEvent();
                    }
                },1000);
            }

        }
    };

    public MPingAnReactDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        boolean handled = super.onNewIntent(intent);
        if (reactRootView == null) {
            if (activity != null) {
                activity.finish();
            } else if (ownerActivity != null) {
                ownerActivity.finish();
            }
            PajkLogger.error("MPingAnReactDelegate", "Im Consult Activity  onNewIntent open failed!");
        } else {
            if (handled) {
                PlugModuleInfo newModuleInfo = parseModuleInfo(intent);
                updateModuleParams(newModuleInfo);
            }
        }

        return handled;
    }

    public void updateModuleParams(PlugModuleInfo newModuleInfo) {
        Bundle oldProperties = reactRootView.getAppProperties();
        Bundle newParams = newModuleInfo.getParams();
        boolean isIntellgentDoctor = newParams != null && newParams.getBundle("ext") != null && newParams.getBundle("ext").getBoolean("refresh");
        if (newParams != null && newParams.getBoolean("notify")
                && oldProperties != null && !oldProperties.getBoolean("intelligentDoctorMode")
                && isSameDoctor(oldProperties, newParams)) {
            //需要重新刷新
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(buildRefreshIntent());
        } else {
            if (isSameDoctor(oldProperties, newParams) && !isIntellgentDoctor) {
                final Intent intent = new Intent("action_msg_native_to_rn");
                intent.putExtra("action_msg_key_name", "pajk.native.updateConsultInfo");
                intent.putExtra("action_msg_key_params", newParams);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            } else {
                if (isIntellgentDoctor) {
                    newParams.remove("ext");
                }
                Bundle finalProperties;
                boolean isMergeParams = newParams.getBoolean("isMergeParams", false);
                if (isMergeParams) {
                    oldProperties.putAll(newModuleInfo.getParams());
                    finalProperties = oldProperties;
                } else {
                    Bundle newProperties = new Bundle(newParams);
                    String pageTag = oldProperties.getString("pageTag");
                    String pluginId = oldProperties.getString("intent_key_plugin_id");
                    String moduleId = oldProperties.getString("intent_key_module_id");
                    String componentName = oldProperties.getString("intent_key_component_name");
                    newProperties.putString("pageTag", pageTag);
                    if (!TextUtils.isEmpty(pluginId)) {
                        newProperties.putString("intent_key_plugin_id", pluginId);
                        if (!TextUtils.isEmpty(moduleId)) {
                            newProperties.putString("intent_key_module_id", moduleId);
                            if (!TextUtils.isEmpty(componentName)) {
                                newProperties.putString("intent_key_component_name", componentName);
                            }
                        }
                    }
                    oldProperties.clear();
                    oldProperties.putAll(newProperties);
                    finalProperties = oldProperties;
                }
                this.launchOptions = finalProperties;
                loadOffLineMessages(finalProperties);
                reloadReactView();
            }
        }
    }

    protected boolean isSameDoctor(Bundle oldParams, Bundle newParams) {
        long oldDoc = DoctorIdFinder.getDoctorId(oldParams);
        long newDoc = DoctorIdFinder.getDoctorId(newParams);
        PajkLogger.debug("MPingAnReactDelegate", "MPingAnReactDelegate.compareSameDoctor--===-oldDoc:" + oldDoc + "==newDoc:" + newDoc + "=" + (oldDoc == newDoc));
        return oldDoc == newDoc;
    }

    //加载新的RN界面
    public void reloadReactView() {
        ReactRootView preView = this.reactRootView;
        this.reactRootView = null;
        reactRootView = createRootView();
        reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), this.mainComponentName, this.launchOptions);
        getActivity().setContentView(reactRootView);
        if (preView != null)
            preView.unmountReactApplication();
    }

    protected PlugModuleInfo parseModuleInfo(Intent intent) {
        PlugModuleInfo moduleInfo = null;
        try {
            // 解析数据
            String pluginId = intent.getStringExtra("intent_key_plugin_id");
            String moduleId = intent.getStringExtra("intent_key_module_id");
            String componentName = intent.getStringExtra("intent_key_component_name");

            Bundle params = intent.getBundleExtra("intent_key_params");
            if (params == null) {
                params = new Bundle();
            }

            boolean eventFlag = intent.getBooleanExtra("intent_key_eventflag", true);

            String assetsPath = DLPluginManagement.getBizPluginUnpacking(getContext(), pluginId);
            moduleInfo = new PlugModuleInfo(pluginId, moduleId, componentName, params, assetsPath, eventFlag);

            String version = DLPluginManagement.getBizVersion(getContext(), pluginId);
            String shortVersion = DLPluginManagement.getLocalBizVersion(getContext(), pluginId);
            String bundlePath = DLPluginManagement.getBizFilePath(getContext(), pluginId);
            moduleInfo.setBundlePathAndVersion(activity, bundlePath, version, shortVersion);

            ReactUtils.logLegacy(moduleInfo.toString());

        } catch (Exception ex) {
            ReactUtils.logLegacy("initInfoData Exception" + ex.toString());
        }
        return moduleInfo;
    }

    @Override
    public void loadApp(PingAnReactNativeHost mRNHost, PlugModuleInfo moduleInfo) {
        super.loadApp(mRNHost, moduleInfo);
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("com.pingan.plugin.rn.page.ACTION_REFRESH_CONSULT_CONTEXT"));
        Bundle bundle = moduleInfo != null ? moduleInfo.getParams() : null;
        loadOffLineMessages(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    public static Intent buildRefreshIntent() {
        Intent intent = new Intent("com.pingan.plugin.rn.page.ACTION_REFRESH_CONSULT_CONTEXT");
        return intent;
    }

    protected void emitRefreshEvent() {
        if (getReactNativeHost() == null || getReactNativeHost().getReactInstanceManager() == null) {
            return;
        }
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("com.pingan.plugin.rn.page.ACTION_REFRESH_CONSULT_CONTEXT", params);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    protected long resolveDoctorId(Bundle bundle) {
        if (bundle != null) {
            return DoctorIdFinder.getDoctorId(bundle);
        } else {
            return getCurrentDoctorId();
        }
    }

    protected long getCurrentDoctorId() {
        Bundle currentProperties = reactRootView != null ? reactRootView.getAppProperties() : null;
        return currentProperties != null ? DoctorIdFinder.getDoctorId(currentProperties) : 0L;
    }

    protected void loadOffLineMessages(Bundle bundle) {
        long docId = resolveDoctorId(bundle);
        if (docId > 0) {
            PajkLogger.debug("MPingAnReactDelegate", "loadOffLineMessage by doctorId:" + docId);
            OffLineMessageManager.getInstance().loadOffLineMessageByChatId(docId);
        }
    }
}
