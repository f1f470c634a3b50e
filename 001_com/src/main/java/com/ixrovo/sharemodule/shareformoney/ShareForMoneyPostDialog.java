/*
 * Shows a borderless share dialog. Bits of the share-for-money channel value from ShareConfig
 * decide which channel rows appear, and the icon and label of each visible row launch that
 * channel's app. Callers build it with an item id, may set an OnShareActionListener, then call
 * showDialog; the item id only feeds the analytics calls. A tap records analytics, tries to launch
 * the app, calls the listener only when the launch returns without throwing, shows a toast when
 * the app is missing, and dismisses the dialog in every case. The lifecycle overrides wrap the
 * framework calls with ActivityInfo trace calls.
 */
package com.ixrovo.sharemodule.shareformoney;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.api.ShareChannelTracker;
import com.ixrovo.sharemodule.sns.ShareConfig;
import com.ixrovo.sharemodule.sns.weibo.WeiBoController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.support.logger.PajkLogger;

@Instrumented
public class ShareForMoneyPostDialog extends DialogFragment {
    private ImageView weixinIcon;
    private ImageView weiboIcon;
    private TextView weixinLabel;
    private TextView weiboLabel;
    private RelativeLayout weixinLayout;
    private RelativeLayout weiboLayout;
    /**
     * Item id sent with each analytics event; stays 0 when the no-argument constructor is used,
     * because it is held only in this field and not in the fragment arguments.
     */
    private long itemId;
    /**
     * Optional; while null, a successful launch notifies no one.
     */
    private OnShareActionListener listener;
    
    public ShareForMoneyPostDialog() {
    }

    public ShareForMoneyPostDialog(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Shows the dialog tagged with its simple class name. Any exception from show is caught and
     * only logged, so the caller gets no error and no dialog appears.
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            this.show(fragmentManager, ShareForMoneyPostDialog.class.getSimpleName());
        }catch (Exception e) {
            PajkLogger.log("ShareForMoneyPostDialog", "commitAllowingStateLoss");
        }
    }

    public void setListener(OnShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ActivityInfo.startTraceFragment(getClass().getName());

        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns; requesting a window feature after content is set throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // A transparent window background lets the inflated layout's own background decide what is
        // drawn, instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.share_sfm_post_dialog_layout, container, false);
        weixinIcon = (ImageView) view.findViewById(R.id.iv_wx);
        weixinLabel = (TextView) view.findViewById(R.id.tv_wx);
        weiboIcon = (ImageView) view.findViewById(R.id.iv_wb);
        weiboLabel = (TextView) view.findViewById(R.id.tv_wb);
        weiboLayout = (RelativeLayout) view.findViewById(R.id.rl_weibo);
        weixinLayout = (RelativeLayout) view.findViewById(R.id.rl_weixin);

        // bit 1: WeChat channel enabled
        if ((ShareConfig.getInstance().getShareForMoneyChannel() & 1) != 0) {
            weixinLayout.setVisibility(View.VISIBLE);
            // One listener serves both the icon and the label; the row layout itself gets no click
            // handler.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,ShareForMoneyPostDialog.class);
                    ShareAnalytics.trackPopWeixinClick(getContext(), itemId);

                    ShareChannelTracker.trackShareChannel(getContext().getApplicationContext(), "wechat");

                    try {
                        // The controller is fetched again for each call; the listener fires only
                        // if openWXApp returns without throwing.
                        if (WeiXinController.getInstance(getContext()).isSupported()) {

                            WeiXinController.getInstance(getContext()).openWXApp();
                            if(listener != null) {
                                listener.onShared();
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.weixin_not_installed_please_install, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Failures are only printed; the dialog still closes below.
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Runs after every outcome, including the missing-app toast, so a tap always
                    // closes the dialog.
                    ShareForMoneyPostDialog.this.dismiss();
                }
            };
            weixinIcon.setOnClickListener(onClickListener);
            weixinLabel.setOnClickListener(onClickListener);
        } else {
            weixinLayout.setVisibility(View.GONE);
        }

        // bit 4: Weibo channel enabled
        if ((ShareConfig.getInstance().getShareForMoneyChannel() & 4) != 0) {
            weiboLayout.setVisibility(View.VISIBLE);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,ShareForMoneyPostDialog.class);
                    ShareAnalytics.trackPopWeiboClick(getContext(), itemId);

                    ShareChannelTracker.trackShareChannel(getContext().getApplicationContext(), "weibo");

                    try {
                        WeiBoController weiboController =  WeiBoController.getInstance(getActivity());
                        // init is given the host activity and its intent before the install check
                        // is made.
                        weiboController.init(getActivity().getIntent(), getActivity());
                        if (weiboController.isWeiboAppInstalled()) {
                            weiboController.launchWeibo(getActivity());
                            if(listener != null) {
                                listener.onShared();
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.weibo_not_installed_please_install, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    ShareForMoneyPostDialog.this.dismiss();
                }
            };
            weiboIcon.setOnClickListener(onClickListener);
            weiboLabel.setOnClickListener(onClickListener);
        } else {
            weiboLayout.setVisibility(View.GONE);
        }
        // Recorded on each view creation, so a view rebuilt after a configuration change logs the
        // load again.
        ShareAnalytics.trackPopOnload(getContext(), itemId);

        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this
                .getClass().getName() );
        super.onResume();
        ActivityInfo.endResumeTrace( this.getClass().getName());

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // super.onStop runs before the stop trace, while the start and resume hooks trace both
        // before and after super.
        ActivityInfo.stopActivity();
    }

    /**
     * Called only after a channel app launch returns without an exception; not called on
     * outside-touch dismissal or when the app is missing.
     */
    public interface OnShareActionListener {
        void onShared();
    }
}
