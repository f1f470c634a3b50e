/*
 * Base activity that opens one React Native component named by extras in its launching Intent.
 * onCreate parses the module info and finishes on a missing intent, a failed parse, empty ids or a
 * missing host. In debug mode it loads from the debug host and reloads at once. Otherwise it
 * registers itself as load listener and starts the bundle load; onLoadResult then reloads on
 * success, carries on after a timeout, and on other failures reports and finishes unless a debug
 * host is set. Non-production builds overlay a faint label naming the page, and finish applies a
 * slide transition chosen by the module's animation type.
 */
package com.ixrovo.reactnative.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.R;
import com.ixrovo.reactnative.base.BaseReactActivity;
import com.ixrovo.reactnative.base.PingAnReactNativeHost;
import com.ixrovo.reactnative.base.ReactEnvManager;
import com.ixrovo.reactnative.base.debug.ReactDebugEnvManager;
import com.ixrovo.reactnative.conts.RNPageTag;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.RNPageTagUtil;
import com.ixrovo.reactnative.utils.ReactLoadUtils;
import com.ixrovo.reactnative.utils.ReactUtils;

public abstract class RnBaseActivity extends BaseReactActivity implements RNPageTag, ReactLoadUtils.OnLoadScriptListener {

    protected RnBaseActivity self = this;
    /**
     * Null until onCreate parses the intent; setContentView and finish check for that.
     */
    protected PlugModuleInfo moduleInfo;
    //页面打开时生成的tag,并放到bundle中
    protected String pageTag;
    //调用方在参数中传入的pageTag
    private String extraPageTag;
    /**
     * Non-empty only in debug mode; see hasDebugHost.
     */
    private String debugHost;

    /**
     * Reads the intent extras into a PlugModuleInfo; any exception is logged and null is returned,
     * which makes onCreate finish. The caller's pageTag is kept in extraPageTag and replaced in
     * params by a freshly generated tag, so the component sees the generated one.
     */
    protected PlugModuleInfo parseModuleInfo(Intent intent) {

        PlugModuleInfo moduleInfo = null;
        try {
            String pluginId = intent.getStringExtra("intent_key_plugin_id");
            String moduleId = intent.getStringExtra("intent_key_module_id");
            String componentName = intent.getStringExtra("intent_key_component_name");
            Bundle params = intent.getBundleExtra("intent_key_params");
            if (params == null) {
                params = new Bundle();
            }
            extraPageTag = params.getString("pageTag", "");
            pageTag = RNPageTagUtil.generateTag(pluginId, moduleId, componentName);
            params.putString("pageTag", pageTag);

            // Events default to on when the extra is absent.
            boolean isUseEvent = intent.getBooleanExtra("intent_key_eventflag", true);
            String baseBusBundleFile = DLPluginManagement.getBizPluginUnpacking(self, pluginId);
            moduleInfo = new PlugModuleInfo(pluginId, moduleId, componentName, params, baseBusBundleFile, isUseEvent);
            String pluginVersion = DLPluginManagement.getBizVersion(self, pluginId);
            String pluginBundleVersion = DLPluginManagement.getLocalBizVersion(self, pluginId);
            String pluginPath = DLPluginManagement.getBizFilePath(self, pluginId);
            moduleInfo.setBundlePathAndVersion(self, pluginPath, pluginVersion, pluginBundleVersion);
            ReactUtils.logError("RnBaseActivity initInfoData " + moduleInfo.toString());
        } catch (Exception exception) {
            ReactUtils.logError("RnBaseActivity initInfoData Exception e=" + exception.toString());
        }
        return moduleInfo;
    }

    @Override
    public void setContentView(View view) {
        // Outside production, the view is wrapped in a FrameLayout with a full-width label on top.
        boolean isProdLevel = ServiceManager.get().getPluginService().isProdLevel(getApplicationContext());
        if (!isProdLevel) {
            FrameLayout innerFrameLayout = new FrameLayout(this);
            innerFrameLayout.addView(view);
            FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            TextView infoShowTextView = new TextView(this);
            // The label shows the module id, component name and version when a version exists, the
            // component name alone when it does not, and the page tag when there is no module info
            // yet.
            if (moduleInfo != null) {
                String version = moduleInfo.getPluginVersion();
                if (TextUtils.isEmpty(version)) {
                    infoShowTextView.setText(moduleInfo.getComponentName());
                } else {
                    //moduleId,componentName,pluginVersion
                    infoShowTextView.setText(moduleInfo.getModuleId() + " " + moduleInfo.getComponentName() + " " + version);
                }
            } else {
                infoShowTextView.setText(pageTag);
            }

            // The view alpha of 0.4 stacks on the color's own alpha, so the text is fainter than
            // either would make it alone.
            infoShowTextView.setAlpha(0.4f);
            infoShowTextView.setTextColor(Color.parseColor("#55FF0000"));
            infoShowTextView.setBackgroundColor(0);
            infoShowTextView.setGravity(Gravity.CENTER);
            infoShowTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams textLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            innerFrameLayout.addView(infoShowTextView, textLayoutParams1);
            // The wrapper fills the window; textLayoutParams holds the outer params, not the
            // label's.
            super.setContentView(innerFrameLayout, textLayoutParams);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent or unparseable extras there is nothing to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }

        moduleInfo = parseModuleInfo(intent);
        if (moduleInfo == null) {
            finish();
            return;
        }

        // Debug mode skips id validation and bundle loading: it uses the plugin's debug host, and
        // reloadReactNative runs at once.
        debugHost = ReactUtils.getDebugIp(self, moduleInfo.getPluginId());
        if (hasDebugHost()) {
            saveDebugHost();
            ReactUtils.logError("RnBaseActivity debugStatue:true plugin:" + moduleInfo.getPluginId()
                    + " ,ip:" + debugHost);
            PingAnReactNativeHost reactNativeHost = ReactDebugEnvManager.getInstance().getHost(moduleInfo.getPluginId());
            reactNativeHost.addLoadedComponent(moduleInfo.getModuleId());
            super.loadPlugin(reactNativeHost, moduleInfo);
            reloadReactNative();
            return;
        }

        // Outside debug mode all three ids are required.
        if (TextUtils.isEmpty(moduleInfo.getPluginId()) ||
                TextUtils.isEmpty(moduleInfo.getModuleId()) ||
                TextUtils.isEmpty(moduleInfo.getComponentName())) {
            ReactUtils.logError("RnBaseActivity params is illegal:" + moduleInfo.toString());
            finish();
            return;
        }

        PingAnReactNativeHost reactNativeHost = ReactEnvManager.getInstance().getHost(moduleInfo);
        if (reactNativeHost == null) {
            ReactUtils.reportBizBundleFailure(self, moduleInfo, "bundle\u6587\u4ef6\u627e\u4e0d\u5230");
            finish();
            return;
        }
        // The listener is set before the bundle load so that the result reaches onLoadResult.
        reactNativeHost.setLoadScriptListener(moduleInfo, this);
        super.loadPlugin(reactNativeHost, moduleInfo);
        ReactLoadUtils.loadBundle(getReactNativeHost(), self, moduleInfo);
        ReactUtils.logError("RnBaseActivity start debugStatue= false plugin:" + moduleInfo.getPluginId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (getReactNativeHost() != null) {
            // Drops this component's name from its host after destruction.
            getReactNativeHost().removeComponentName(moduleInfo.getComponentName(), moduleInfo.getPluginId());
        }
    }

    //将debugHost保存到sp中
    protected void saveDebugHost() {

        // Nothing is written without a debug host.
        if (TextUtils.isEmpty(debugHost)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(self).edit()
                .putString("debug_http_host", debugHost)
                .apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the shared debug key on each resume, since other pages, ReactNativeFragment
        // included, write the same key.
        if (hasDebugHost()) {
            saveDebugHost();
        }
        // Marks this page's plugin as current each time it comes to the front.
        ReactEnvManager.getInstance().setCurrentPluginId(moduleInfo.getPluginId());
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish so that it applies to this close. Type 2
        // uses the left-to-screen and screen-to-right animations, type 1 the mirrored pair, and
        // other types keep the default.
        super.finish();
        // finish can run from onCreate before module info exists.
        if (moduleInfo == null) {
            return;
        }
        switch (moduleInfo.getAnimationType()) {
            case 2:
                this.overridePendingTransition(R.anim.rn_common_animation_left_to_screen, R.anim.rn_common_animation_screen_to_right);
                break;
            case 1:
                this.overridePendingTransition(R.anim.rn_common_animation_right_to_screen, R.anim.rn_common_animation_screen_to_left);
                break;
            default:
        }
    }

    @Override
    public void onLoadResult(int status, String msg) {

        ReactUtils.logError("RnBaseActivity onResponse responseStatus:" + status + " ,msg:" + msg);
        // Status 0 reloads the component. Any status other than 0 or -3 reports and finishes,
        // except in debug mode, where the page stays open.
        if (status == 0) {
            reloadReactNative();
        } else if (status == -3) {
            //如果bundle加载超时,还是继续向下执行
        } else {
            if (hasDebugHost()) {
                return;
            }
            ReactUtils.reportBizBundleFailure(self, moduleInfo, msg);
            finish();
        }
    }

    private boolean hasDebugHost() {
        return !TextUtils.isEmpty(debugHost);
    }

    @Override
    public boolean isAutoEventEnable() {
        return ServiceManager.get().getPluginService().isAutoEventEnable(moduleInfo.getPluginId());
    }

    @Override
    public String getAutoEventPageID() {
        // Example: plugin a, module b and component c give a-b-c.
        return String.format("%s-%s-%s", moduleInfo.getPluginId(), moduleInfo.getModuleId(), moduleInfo.getComponentName());
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

}
