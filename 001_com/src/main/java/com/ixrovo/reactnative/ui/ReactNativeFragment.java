/*
 * Hosts one React Native component, named by the plugin, module and component ids in its
 * arguments, inside a fragment. loadContent creates the delegate and module info. It then either
 * wires a debug host and attaches the root view at once, or fetches a host, registers this
 * fragment as load listener and starts the bundle load; onLoadResult attaches the root view on
 * success. Visibility hints decide when non-main fragments load, forward resume and pause to the
 * delegate, and for recycling fragments release the delegate when hidden. A non-null reactDelegate
 * marks content as loaded or loading, and releaseDelegate clears it so the next loadContent starts
 * over.
 */
package com.ixrovo.reactnative.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.facebook.react.ReactRootView;
import com.ixrovo.reactnative.R;
import com.ixrovo.reactnative.base.PingAnReactDelegate;
import com.ixrovo.reactnative.base.PingAnReactNativeHost;
import com.ixrovo.reactnative.base.ReactEnvManager;
import com.ixrovo.reactnative.base.debug.ReactDebugEnvManager;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.utils.ReactLoadUtils;
import com.ixrovo.reactnative.utils.ReactUtils;

@Instrumented
public class ReactNativeFragment extends Fragment implements ReactLoadUtils.OnLoadScriptListener {

    protected Button refreshButton;
    protected LinearLayout contentLayout; //显示的内容页面
    protected View errorView;//加载错误时显示的view
    /**
     * Null until loadContent runs, and again after releaseDelegate or a failed host lookup.
     * loadContent and the lifecycle forwards check it.
     */
    protected PingAnReactDelegate reactDelegate;
    /**
     * True between onCreateView and onDestroyView; hint and lifecycle callbacks do nothing outside
     * that span.
     */
    protected boolean viewCreated = false;
    protected PlugModuleInfo moduleInfo;
    protected boolean isMain = false;
    protected boolean needRecycle = false;//不可见时是否回收
    protected Activity hostActivity; //使用这个类的activity

    /**
     * Same as the full overload, with isUseEvent set to true.
     */
    public static ReactNativeFragment newInstance(String pluginId, String moduleId,
                                                  String componentName, Bundle params,
                                                  boolean isMain,boolean needRecycle) {
        return newInstance(pluginId, moduleId, componentName, params, true,isMain,needRecycle);
    }

    public static ReactNativeFragment newInstance(String pluginId, String moduleId,
                                                  String componentName, Bundle params,
                                                  boolean isUseEvent, boolean isMain,boolean needRecycle) {
        // These keys must match the ones read in onCreateView and createModuleInfo.
        Bundle args = new Bundle();
        args.putString("rn_key_plugin_id", pluginId);
        args.putString("rn_key_module_id", moduleId);
        args.putString("rn_key_component_name", componentName);
        args.putBundle("rn_key_params", params);
        args.putBoolean("rn_key_eventflag", isUseEvent);
        args.putBoolean("key_ismain", isMain);
        args.putBoolean("key_need_recycle", needRecycle);
        ReactNativeFragment fragment = new ReactNativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the debug ip lookup, shared preferences and module info; other places use
        // getActivity.
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View rootView = inflater.inflate(R.layout.rn_common_fragment_headline, container, false);
        errorView = rootView.findViewById(R.id.rn_error);
        refreshButton = (Button) rootView.findViewById(R.id.btn_error_refresh);
        // Retry path: the failed host lookup in loadContent nulls the delegate, so loadContent
        // runs again instead of returning early.
        refreshButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ReactNativeFragment.class);
                errorView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadContent();
            }
        });

        contentLayout = (LinearLayout) rootView.findViewById(R.id.rn_content);
        // A delegate that outlived the previous view has its root view re-added here.
        // onDestroyView removed that root view from the old layout.
        if (reactDelegate != null && reactDelegate.getReactRootView() != null) {
            contentLayout.addView(reactDelegate.getReactRootView());
        }

        viewCreated = true;
        // The flags are read here because setUserVisibleHint may already have run and returned
        // early. Main fragments load right away; the others wait for their first visible hint.
        isMain = getArguments().getBoolean("key_ismain");
        needRecycle = getArguments().getBoolean("key_need_recycle");
        if (isMain) {
            loadContent();
        }
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (!viewCreated) {
            return;
        }
        errorView = null;
        if (contentLayout != null) {
            // Only detaches the views; the delegate survives until onDestroy, or until a hidden
            // hint when needRecycle is set.
            contentLayout.removeAllViews();
            contentLayout = null;
        }

        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints can arrive before onCreateView; they are ignored then, and onCreateView does the
        // main fragment's first load.
        if (!viewCreated) {
            return;
        }

        if (isVisibleToUser) {

            // Recycling fragments reload on every show, since hiding released them. Otherwise only
            // non-main fragments load here: main ones loaded in onCreateView, and repeat calls
            // return early while the delegate exists.
            if (needRecycle) {//需要处理重复加载的问题
                loadContent();
            }else {
                if (!isMain) {
                    loadContent();
                }
            }

            // The delegate is null when loading failed, so there is nothing to resume.
            if (reactDelegate == null) {
                return;
            }
            reactDelegate.onHostResume();
        }else {

            if (reactDelegate == null) {
                return;
            }
            reactDelegate.onHostPause();
            // Pauses first, then releases, so the next visible hint builds a new delegate.
            if (needRecycle) {
                releaseDelegate();
            }
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        // Resumes only a delegate whose view is present; before loading there is nothing to
        // forward.
        if (viewCreated && reactDelegate != null) {
            reactDelegate.onHostResume();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        if (!viewCreated) {
            return;
        }
        if (reactDelegate == null) {
            return;
        }
        reactDelegate.onHostPause();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final release for every fragment, including those without needRecycle.
        releaseDelegate();
    }

    //加载组件
    protected void loadContent() {
        if (reactDelegate != null) {//避免重复加载
            return;
        }
        // From here on, the non-null delegate blocks further calls until releaseDelegate or the
        // failure path below clears it.
        reactDelegate = new PingAnReactDelegate(getActivity());
        moduleInfo = createModuleInfo(getActivity());
        if (moduleInfo == null) {
            return;
        }
        // A non-empty debug ip switches to debug mode. The host then comes from
        // ReactDebugEnvManager, and the root view is attached at once instead of waiting for
        // onLoadResult.
        String debugIp = ReactUtils.getDebugIp(hostActivity, moduleInfo.getPluginId());
        if (!TextUtils.isEmpty(debugIp)) {
            saveDebugHost(debugIp);
            ReactUtils.logError("ReactNativeFragment debugStatue:true plugin:" + moduleInfo.getPluginId() + " ,ip:" + debugIp);
            PingAnReactNativeHost reactNativeHost = ReactDebugEnvManager.getInstance().getHost(moduleInfo.getPluginId());
            reactNativeHost.addLoadedComponent(moduleInfo.getModuleId());
            reactDelegate.loadPlugin(reactNativeHost, moduleInfo);

            ReactRootView rootView = reactDelegate.createRootView();
            if (contentLayout != null) {
                // Clears the layout first so that it holds exactly one root view, filling it in
                // both directions.
                contentLayout.removeAllViews();
                contentLayout.addView(rootView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            return;
        }
        // Outside debug mode all three ids are required; any empty one is logged and loading
        // stops.
        if (TextUtils.isEmpty(moduleInfo.getPluginId())
                || TextUtils.isEmpty(moduleInfo.getModuleId())
                || TextUtils.isEmpty(moduleInfo.getComponentName())) {
            ReactUtils.logError("params is illegal:" + moduleInfo.toString());
            return;
        }

        PingAnReactNativeHost reactNativeHost = ReactEnvManager.getInstance().getHost(moduleInfo);
        // With no host for this module, the code reports the failure, swaps to the error view and
        // nulls the delegate so that the refresh button can retry.
        if (reactNativeHost == null) {
            ReactUtils.reportBizBundleFailure(getActivity(), moduleInfo, "bundle\u6587\u4ef6\u627e\u4e0d\u5230");
            errorView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reactDelegate = null;
            return;
        }
        // The listener is registered before loadBundle so that the load result reaches
        // onLoadResult.
        reactNativeHost.setLoadScriptListener(moduleInfo,this);
        reactDelegate.loadPlugin(reactNativeHost, moduleInfo);
        ReactLoadUtils.loadBundle(reactDelegate.getReactNativeHost(), this, moduleInfo);
        ReactUtils.logError("ReactNativeFragment debugStatue:false plugin:" + moduleInfo.getPluginId());
    }

    //将debugHost保存到sp中
    protected void saveDebugHost(String debugIp) {
        // Writes the same preference key as RnBaseActivity.saveDebugHost; apply stores it
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit()
                .putString("debug_http_host", debugIp)
                .apply();
    }

    /**
     * Tears down in order: destroy the delegate, drop this component from its host, detach the
     * views, then null the delegate. Does nothing when nothing is loaded.
     */
    protected void releaseDelegate() {

        if (reactDelegate == null) {
            return;
        }

        reactDelegate.onHostDestroy();

        if (reactDelegate.getReactNativeHost() != null) {
            reactDelegate.getReactNativeHost().removeComponentName(moduleInfo.getComponentName(),moduleInfo.getPluginId());
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        reactDelegate = null;
    }


    @Override
    public void onLoadResult(int responseStatus,String msg) {

        ReactUtils.logError("ReactNativeFragment onResponse responseStatus:" + responseStatus + " ,msg:" + msg);
        // A result that arrives after release is ignored.
        if (reactDelegate == null) {
            return;
        }
        // Status 0 means success, and only then is the root view created. Any other status is
        // reported, but the error view stays hidden.
        if (responseStatus == 0) {
            ReactRootView rootView = reactDelegate.createRootView();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(rootView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            ReactUtils.reportBizBundleFailure(hostActivity, moduleInfo,msg);
        }
    }

    /**
     * Builds module info from the arguments and plugin storage lookups; any exception is logged
     * and null is returned, which stops loadContent. It also refreshes isMain and needRecycle from
     * the arguments.
     */
    protected PlugModuleInfo createModuleInfo(Activity activity) {

        PlugModuleInfo moduleInfo = null;
        try {
            Bundle arguments = getArguments();
            String pluginId = arguments.getString("rn_key_plugin_id");
            String moduleId = arguments.getString("rn_key_module_id");
            String componentName = arguments.getString("rn_key_component_name");
            Bundle params = arguments.getBundle("rn_key_params");
            if (params == null) {
                params = new Bundle();
            }
            // hideNavigationBar is always set to false in the params passed on, whatever the
            // caller supplied.
            params.putBoolean("hideNavigationBar", false);
            boolean isUseEvent = arguments.getBoolean("rn_key_eventflag");
            isMain = arguments.getBoolean("key_ismain");
            needRecycle = arguments.getBoolean("key_need_recycle");

            String baseBusBundleFile = DLPluginManagement.getBizPluginUnpacking(activity, pluginId);
            moduleInfo = new PlugModuleInfo(pluginId, moduleId, componentName, params, baseBusBundleFile, isUseEvent);
            String pluginVersion = DLPluginManagement.getBizVersion(activity, pluginId);
            String pluginBundleVersion = DLPluginManagement.getLocalBizVersion(activity, pluginId);
            String pluginPath = DLPluginManagement.getBizFilePath(activity, pluginId);
            // Pairs the plugin path with both the plugin version and the local bundle version from
            // DLPluginManagement.
            moduleInfo.setBundlePathAndVersion(hostActivity ,pluginPath, pluginVersion, pluginBundleVersion);
            ReactUtils.logError(moduleInfo.toString());
        } catch (Exception exception) {
            ReactUtils.logError("initInfoData Exception:" + exception.toString());
        }
        return moduleInfo;
    }

    /**
     * Null until loadContent has built the module info.
     */
    public String getPluginId() {
        if (moduleInfo != null) {
            return moduleInfo.getPluginId();
        }
        return null;
    }

    /**
     * Returns false when nothing is loaded, so the caller can handle the key itself.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (reactDelegate != null) {
            return reactDelegate.onKeyDown(keyCode, event);
        }
        return false;
    }
}
