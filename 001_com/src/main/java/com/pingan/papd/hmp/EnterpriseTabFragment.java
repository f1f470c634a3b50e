/*
 * Shows a web page in a tab fragment built on WebViewTabFragment, with a switch image that asks
 * Tab0SwitcherManager to change tab. newInstance chooses the URL and packs it into the arguments.
 * createContentView inflates a merge layout holding the web view and the switch image. Each resume
 * logs a page-show event and an acknowledgement. Host code can reload the page with a new URL
 * through setUrl, or post a jsOnMessage call to the page through refreshWebView.
 */
package com.pingan.papd.hmp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.medical.manager.Tab0SwitcherManager;
import com.pingan.papd.ui.activities.web.WebActControl;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;

import java.util.HashMap;

import org.apache.cordova.h5setup.SystemWebView;

/**
 * 企业360
 *
 */

public class EnterpriseTabFragment extends WebViewTabFragment {
    /**
     * Set by bindSwitchView, which runs from both createContentView and onViewCreated. The later
     * call rebinds the field and its listener to the img_switch found in the view it is given.
     */
    private ImageView imgSwitch;

    public static EnterpriseTabFragment newInstance(String url) {
        EnterpriseTabFragment fragment = new EnterpriseTabFragment();
        fragment.setBackDisabled(true);
        Bundle args = new Bundle();
        // A null or empty url falls back to the config entry, so newInstance("") loads the
        // EnterpriseMainPageUrl value.
        url = TextUtils.isEmpty(url) ? EnvWrapper.getConfigContent("EnterpriseMainPageUrl") : url;
        args.putString(WebActControl.KEY_URL, url);
        args.putString("tab_name", "\u4f01\u4e1a360");
        args.putInt("bg_color", Color.WHITE);// 在页面初始化时使用的背景色
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSwitchView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        logPageShow();
        AckLogManger.sInstance.logAck(5);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 以 action=200, type=2 通知H5页面
     */
    public void refreshWebView() {
        // For example, about 500 ms later the page receives jsOnMessage({"action": 200,"type":
        // 2}).
        this.notifyWebView(200, 2);
    }

    /**
     * 通过jsOnMessage通知H5页面更新
     *
     * @param action action
     * @param type   type
     */
    private void notifyWebView(final int action, final int type) {
        // Without a web view the message is dropped, not queued for later.
        if (webView == null) {
            return;
        }
        // The Runnable reads the webView field when it runs, 500 ms after posting, not when it is
        // posted.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With action 200 and type 2 this builds javascript:jsOnMessage({"action":
                // 200,"type": 2}); which loadUrl runs as script in the page.
                String jsMsg = String.format("javascript:jsOnMessage({\"action\": %1$d,\"type\": %2$d});", action, type);
                Log.d("EnterpriseTabFragment", "notify2WebView: jsMsg=" + jsMsg);
                webView.loadUrl(jsMsg);
            }
        }, 500);
    }

    public void setUrl(String url) {
        // Before the web view exists, the new URL is ignored rather than stored for a later load.
        if (webView != null) {
            this.url = url;
            reloadUrl();
        }
    }

    @Override
    protected void createContentView(RelativeLayout contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns contentView itself, so both lookups search the
        // whole content view.
        View rootView = inflater.inflate(R.layout.frag_enterprise_merge, contentView, true);
        webView = (SystemWebView) ViewUtil.findView(rootView, R.id.webview);
        bindSwitchView(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_enterprise;
    }

    private void bindSwitchView(View contentView) {
        imgSwitch = (ImageView) ViewUtil.findView(contentView, R.id.img_switch);
        // The click is reported to CrashTrail before the tab switch is requested.
        imgSwitch.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, EnterpriseTabFragment.class);
                Tab0SwitcherManager.getInstance().switchTab(2000);
            }
        });
    }

    /**
     * 页面曝光埋点
     */
    private void logPageShow() {
        // The event carries a fixed source of medMain and an empty key.
        HashMap<String, Object> data = new HashMap<>();
        data.put("source", "medMain");
        EventHelper.trackEventWithMapAndKey(getActivity(), "pajk_med_revolve_page_show", "", data);
    }
}
