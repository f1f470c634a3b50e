/*
 * Presents a full-screen popup of agreement links. Each of the three entries logs an analytics
 * event, looks up a URL in environment configuration by key, opens it through ExecuteSchemeUtil,
 * and then closes the popup. The class is its own click listener for the entries, the cancel text
 * and the root view. A tap on the cancel text or the root's own area therefore logs the cancel
 * event and dismisses. show closes the soft keyboard before displaying the popup, and it does
 * nothing while the popup is already showing.
 */
package com.pingan.papd.ui.activities.login.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

@Instrumented
public class ProtocolWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView hysView;
    private TextView privacyView;
    private TextView yztView;
    private TextView cancelView;

    public ProtocolWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_protocol_window, null);
        hysView = (TextView) view.findViewById(R.id.txtProtocolHYS);
        privacyView = (TextView) view.findViewById(R.id.txtProtocolPrivacy);
        yztView = (TextView) view.findViewById(R.id.txtProtocolYZT);
        cancelView = (TextView) view.findViewById(R.id.txtCancel);

        hysView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        yztView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The root listener makes a tap on the dimmed area behave like cancel, because its id
        // falls to the default branch.
        view.setOnClickListener(this);
        setContentView(view);
        setClippingEnabled(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, ProtocolWindow.class);
        // Every branch dismisses after acting, so the window never stays open after a handled tap.
        switch (view.getId()) {
            case R.id.txtProtocolHYS:
                openLicense();
                dismiss();
                break;
            case R.id.txtProtocolPrivacy:
                openPrivacyProtocol();
                dismiss();
                break;
            case R.id.txtProtocolYZT:
                openYztAgreement();
                dismiss();
                break;
            // Covers txtCancel, the root view, and any other view given this listener whose id is
            // not one of the three entries.
            default:
                EventHelper.onEvent(context, "pajk_member_service_agreement_cancel_click");
                dismiss();
                break;
        }
    }

    private void openLicense() {
        EventHelper.onEvent(context, "pajk_member_service_agreement_pajk_click");

        // The link is not fixed in code; it is read from environment configuration under this key
        // and handed to ExecuteSchemeUtil to open.
        String url = EnvWrapper.getConfigContent("License");
        ExecuteSchemeUtil.openSchemeUrl(context, url);
    }

    private void openYztAgreement() {
        EventHelper.onEvent(context, "pajk_member_service_agreement_one_click");

        // Same lookup-then-open pattern as openLicense, using the agreement URL key.
        String url = EnvWrapper.getConfigContent("YiZhangTongServiceAgreeUrl");
        ExecuteSchemeUtil.openSchemeUrl(context, url);
    }

    private void openPrivacyProtocol() {
        EventHelper.onEvent(context, "pajk_member_service_agreement_one_click");

        String url = EnvWrapper.getConfigContent("PrivacyProtocolURL");
        ExecuteSchemeUtil.openSchemeUrl(context, url);
    }

    public void show(View view) {
        // The guard keeps a visible window from being shown again.
        if (!isShowing()) {
            try {
                // The keyboard is closed against the anchor view's window token before the popup
                // appears.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                showAtLocation(view, Gravity.BOTTOM, 0, 0);

                EventHelper.onEvent(context, "pajk_member_service_agreement_load");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
