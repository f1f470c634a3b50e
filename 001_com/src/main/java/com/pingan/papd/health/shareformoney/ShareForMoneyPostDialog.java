/*
 * Bottom dialog offering WeChat and Weibo as targets for a share-for-money post. Each target's
 * icon and label share one click handler that records an analytics event, reports the channel
 * through addMyShareTimes, then launches the app if installed or shows a toast. The handler then
 * always dismisses the dialog, whether the app opened, was missing, or an exception was caught and
 * printed. A listener, if set, is told only when an app was actually launched.
 */
package com.pingan.papd.health.shareformoney;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.pedometer.view.BaseDialogFragment;
import com.ixrovo.sharemodule.sns.weibo.WeiBoController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.pingan.papd.R;

public class ShareForMoneyPostDialog extends BaseDialogFragment {

    private ImageView wxIcon;
    private TextView wxLabel;
    private ImageView wbIcon;
    private TextView wbLabel;

    private OnLaunchShareAppListener launchListener;

    /**
     * Set only by the one-argument constructor; a dialog made with the no-argument constructor
     * reports 0 in its analytics events.
     */
    private long shareId;

    public ShareForMoneyPostDialog() {
    }

    public ShareForMoneyPostDialog(long shareId) {
        this.shareId = shareId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup on the dialog is done here, before the content view is returned, with no
        // title, closing on an outside touch, and a transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.sfm_post_dialog_layout, container, false);
        wxIcon = (ImageView) view.findViewById(R.id.iv_wx);
        wxLabel = (TextView) view.findViewById(R.id.tv_wx);
        wbIcon = (ImageView) view.findViewById(R.id.iv_wb);
        wbLabel = (TextView) view.findViewById(R.id.tv_wb);
        View.OnClickListener wxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyPostDialog.class);
                ShareForMoneyEventHelper.recordEarnMoneyPopWeixinClick(getContext(), shareId);
                // The share count is reported before the install check, so it is sent even when
                // WeChat is missing.
                ShareForMoneyApiService.addMyShareTimes("wechat");
                try {
                    if (WeiXinController.getInstance(getContext()).isSupported()) {
                        WeiXinController.getInstance(getContext()).openWXApp();
                        if (null != launchListener) {
                            launchListener.onLaunchShareApp();
                        }
                    } else {
                        LocalUtils.showToast(getContext(), R.string.weixin_not_installed_please_install);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // Reached after the try block whatever its outcome, so the dialog closes on every
                // tap.
                dismiss();
            }
        };

        View.OnClickListener wbClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyPostDialog.class);
                ShareForMoneyEventHelper.recordEarnMoneyPopWeiboClick(getContext(), shareId);
                ShareForMoneyApiService.addMyShareTimes("weibo");
                try {
                    // Needs a live host activity: getActivity() is used both for the controller
                    // and for the intent passed to init before the install check.
                    WeiBoController wbController = WeiBoController.getInstance(getActivity());
                    wbController.init(getActivity().getIntent(), getActivity());
                    if (wbController.isWeiboAppInstalled()) {
                        wbController.launchWeibo(getActivity());
                        if (null != launchListener) {
                            launchListener.onLaunchShareApp();
                        }
                    } else {
                        LocalUtils.showToast(getContext(), R.string.weibo_not_installed_please_install);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                dismiss();
            }
        };
        wxIcon.setOnClickListener(wxClickListener);
        wxLabel.setOnClickListener(wxClickListener);
        wbIcon.setOnClickListener(wbClickListener);
        wbLabel.setOnClickListener(wbClickListener);

        // Recorded each time the content view is created, not once per dialog instance.
        ShareForMoneyEventHelper.recordEarnMoneyPopOnload(getContext(), shareId);
        return view;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void showDialog(FragmentManager fm) {
        show(fm, ShareForMoneyPostDialog.class.getSimpleName());
    }

    /**
     * Optional; the handlers null-check it, so leaving it unset just skips the callback.
     */
    public void setLaunchShareAppListener(OnLaunchShareAppListener listener) {
        this.launchListener = listener;
    }

    public interface OnLaunchShareAppListener {
        void onLaunchShareApp();
    }
}
