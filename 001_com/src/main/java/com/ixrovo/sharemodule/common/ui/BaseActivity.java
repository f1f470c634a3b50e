/*
 * Gives screens a shared frame and a set of helpers. Each setContentView overload inflates a
 * common base layout and places the subclass content inside its container. It then calls initViews
 * to bind the title bar, error panels and buttons. The title, button and banner helpers do nothing
 * while their views are still null, so they take effect only after setContentView.
 * setNetworkListening registers a connectivity receiver that shows or hides the network-error
 * banner, and onDestroy unregisters it; receiverRegistered keeps these two in step. Lifecycle
 * overrides wrap their super calls with ActivityInfo trace calls, and getResources pins the font
 * scale to 1.0.
 */
package com.ixrovo.sharemodule.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.sharemodule.R;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.sharemodule.ui.view.LoadingDialog;

/**
 * 统一的Activity基类
 */
@Instrumented
public abstract class  BaseActivity extends AppCompatActivity {
    private static final String TAG = "a";
    /**
     * These frame views stay null until initViews runs from setContentView, and findViewById
     * leaves a field null if the current layout has no view with that id.
     */
    private RelativeLayout titleBar;
    protected ImageView backIcon;
    private TextView titleText;
    private TextView backText;
    private TextView closeText;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private ImageView moreIcon;
    private TextView moreText;
    private LinearLayout sourceErrorLayout;
    private LinearLayout netErrorLayout;
    private LinearLayout noContentLayout;
    private Button refreshButton;
    private ImageView nativeLeftIcon;

    private LoadingDialog loadingDialog;

    /**
     * True while connectivityReceiver is registered; setNetworkListening and onDestroy read it so
     * that unregisterReceiver runs only for a live registration.
     */
    private Boolean receiverRegistered = false;
    private boolean pendingFlag = false;
    protected boolean fullScreenFlag = false;

    private ImageView searchIconView;
    private ImageView searchIcon;

    /**
     * The cast to T is unchecked, so the view's real type is checked only where the caller stores
     * the result.
     */
    public <T extends View> T findViewOrThrow(int id) {
        try {
            return (T) findViewById(id);
        } catch (Exception e) {
            throw new NullPointerException("Not find the view by id:" + id);
        }
    }

    /**
     * Called by both setContentView overloads once the base frame is inflated; running it again
     * rebinds every field to the current frame.
     */
    public void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backIcon = (ImageView) findViewById(R.id.title_back_icon);
        backText = (TextView) findViewById(R.id.title_back_text);
        closeText = (TextView) findViewById(R.id.title_close_text);
        leftLayout = (LinearLayout) findViewById(R.id.title_bar_iv_left);
        titleText = (TextView) findViewById(R.id.title_bar_name);
        searchIcon = (ImageView) findViewById(R.id.title_search_icon);
        moreIcon = (ImageView) findViewById(R.id.title_more_icon);
        moreText = (TextView) findViewById(R.id.title_more_text);
        rightLayout = (LinearLayout) findViewById(R.id.title_bar_iv_right);
        sourceErrorLayout = (LinearLayout) findViewById(R.id.ll_source_error);
        netErrorLayout = (LinearLayout) findViewById(R.id.top_net_error_msg);
        noContentLayout = (LinearLayout) findViewById(R.id.ll_no_content);
        refreshButton = (Button) findViewById(R.id.btn_refresh_data);
        searchIconView = findViewOrThrow(R.id.search_icon_iv);
    }

    /**
     * Puts the right-hand area in icon mode: the text slot is hidden and moreIcon gets the image
     * and click listener. It returns without change if any of the three views is missing.
     */
    public void setRightButton(int resId, View.OnClickListener onClickListener) {
        if (rightLayout == null || moreText == null || moreIcon == null) {
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setImageResource(resId);
        moreIcon.setOnClickListener(onClickListener);
    }

    /**
     * Shares leftLayout with setBackClickListener, so whichever of the two runs last decides what
     * a left click does.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener) {
        if (leftLayout == null) {
            return;
        }
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(onClickListener);
    }

    /**
     * Registering also checks connectivity at once so the banner is right before any broadcast
     * arrives. Passing false unregisters the receiver if it is currently registered.
     */
    public void setNetworkListening(Boolean flag) {
        // Unregistering only when a registration exists matters, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (!flag && receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
        }
        // Recorded before registering so that onDestroy later knows to unregister.
        receiverRegistered = flag;
        if (receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
            if (!NetworkUtil.isNetworkConnected(this)) {
                showNetError();
            } else {
                hideNetError();
            }
        }
    }

    /**
     * View.post queues the update for the UI thread, so this may be called from any thread; the
     * call is dropped if initViews has not found the title view.
     */
    public void setTitleText(final String title)
    {
        if(titleText != null){
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(title);
                }
            });
        }
    }

    /**
     * Makes the left area act as Back: each click is reported to CrashTrail and then sent to
     * goBack, which a subclass can override to change the back action without rewiring the
     * listener.
     */
    public void setBackClickListener() {
        if (leftLayout == null) {
            return;
        }
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseActivity.class);
                goBack();
            }
        });
    }

    protected void goBack() {
        finish();
    }

    /**
     * Returns early once the activity is finishing. finish() calls this before super.finish(), so
     * isFinishing is still false at that point and the dialog does get dismissed. The field is
     * cleared only after a dismiss, and any exception from dismiss is printed, not rethrown.
     */
    public void dismissDialog() {
        if (isFinishing())
            return;
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes visibility only when the banner is GONE; an INVISIBLE banner stays as it is.
     */
    public void showNetError() {
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.GONE) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only a VISIBLE banner, the mirror of showNetError.
     */
    public void hideNetError() {
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
            netErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides from the active network at the moment of delivery, not from the broadcast's extras.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }

            if (intent == null) {
                return;
            }
            // The first broadcast that reaches this instance is dropped, because
            // setNetworkListening(true) already set the banner. The flag is never set back to
            // true, so broadcasts after a later re-registration are not skipped.
            if (skipFirstBroadcast) {
                skipFirstBroadcast = false;
                return;
            }
            if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
                // 获得网络连接服务
                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network (no connection) or one reporting unavailable shows the
                // banner; any available network hides it.
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    hideNetError();
                } else {
                    showNetError();
                }

            }
        }
    };
    /**
     * Although it is declared after the receiver, its initializer has already run by the time
     * onReceive can read it.
     */
    private boolean skipFirstBroadcast = true;

    /**
     * Notifies the trace agent first, then dismisses the loading dialog while isFinishing is still
     * false, because dismissDialog returns early once finishing.
     */
    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        dismissDialog();
        super.finish();
    }

    /**
     * Runs on every resource lookup and forces fontScale back to 1.0, so text sizes ignore the
     * system font-size setting. updateConfiguration runs only when the scale differs; for example,
     * a user scale of 1.15 is rewritten to 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config;
        if (res != null) {
            config = res.getConfiguration();
            if (res != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setCustomView(R.layout.share_activity_title);
            getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // This records false and drops any earlier registration; subclasses call
        // setNetworkListening(true) to register.
        setNetworkListening(false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matters, because the system reports a receiver
        // still registered at destruction as leaked.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Start and end trace calls surround super so that the agent times the framework's own
        // callback; onStart follows the same pattern.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
        ActivityInfo.stopActivity();
    }


    /**
     * Makes the base frame the real content view and nests the subclass layout inside
     * ll_content_new at full width and height. Inflating with a null parent drops the root
     * layout's own params, so mParams sets its size. initViews must follow, because the frame
     * views exist only from this point.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.share_base_activity_layout_new);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        View contextView = inflater.inflate(layoutResID, null);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content_new);
        linearLayout.addView(contextView, mParams);
        initViews();
    }



    /**
     * Builds the same frame as the int overload, but addView(view) uses the view's own layout
     * params or the container's defaults. It also binds the native left icon, which the int
     * overload does not.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.share_base_activity_layout_new); // 加载布局文件
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content_new);
        linearLayout.addView(view);
        initViews();
        nativeLeftIcon = (ImageView) findViewById(R.id.native_title_bar_iv_left);
    }

    /**
     * Resolves the string inside the posted runnable, like setTitleText. super.setTitle is not
     * called, so the window and action-bar title stay unchanged.
     */
    @Override
    public void setTitle(final int titleId) {
        if(titleText != null){
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(getString(titleId));
                }
            });
        }

    }
}
