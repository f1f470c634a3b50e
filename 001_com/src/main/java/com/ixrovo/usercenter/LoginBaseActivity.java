/*
 * Base for screens with a shared title bar. Each layout set by resource id is followed by a lookup
 * of the title, tip, back icon and left and right button views, which the setters then write to.
 * The class also keeps one loading dialog, made on first use and reached through several show and
 * dismiss names, plus an optional callback run at the next onResume. Lifecycle methods report to
 * the ActivityInfo tracer around the framework calls.
 */
package com.ixrovo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.usercenter.dialog.LoadingDialog;
import com.ixrovo.usercenter.util.DialogHelper;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class LoginBaseActivity extends Activity {

    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private ImageView backIcon;
    private TextView tipView;
    private LoadingDialog loadingDialog;
    /**
     * Held until the next onResume, then cleared and run.
     */
    private Runnable initCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        if (initCallback != null) {
            // Cleared before running, so each set callback runs once; a callback that sets a new
            // one leaves that one for the following onResume.
            Runnable callback = initCallback;
            initCallback = null;
            callback.run();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindTitleViews();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定TitleBar上的View
     */
    private void bindTitleViews() {
        leftButton = (Button) findViewById(R.id.title_bar_btn_left);
        rightButton = (Button) findViewById(R.id.title_bar_btn_right);
        backIcon = (ImageView) findViewById(R.id.title_back_icon);
        titleView = (TextView) findViewById(R.id.title_bar_name);
        tipView = (TextView) findViewById(R.id.title_bar_tip);
    }

    /** The line of text under the title. */
    public void setTip(int tipRes) {
        tipView.setText(getString(tipRes));
    }

    /** Runs the callback once, when the screen is first shown. */
    public void setInitCallback(Runnable callback) {
        initCallback = callback;
    }

    /** The title and the back icon, which runs the listener. */
    public void setNavigationBar(String title, View.OnClickListener backListener) {
        setTitleText(title);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(backListener);
    }

    /** The title bar of a step screen: the back icon closes the screen. */
    public void initTitleBar() {
        initBackButton();
    }

    /** Shows the right button of the title bar with the text and the listener. */
    public void setRightButton(int textRes, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(textRes);
        rightButton.setOnClickListener(listener);
    }

    public Button getRightButton() {
        return rightButton;
    }

    /** Shows the loading dialog with the message (the last message where it is empty). */
    protected void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, message, true);
        }
        if (message != null && message.length() > 0) {
            loadingDialog.setLoadingText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // Does nothing before any showLoading, when the dialog is hidden, or once the activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * hideLoading, dismissProgressDialog and dismissProgress all lead to dismissLoading, just as
     * the show variants lead to showLoading.
     */
    public void hideLoading() {
        dismissLoading();
    }

    public void showProgressDialog(String message) {
        showLoading(message);
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void setTitleText(String titleTxt) {
        titleView.setText(titleTxt);
    }

    @Override
    public void setTitle(int titleRes) {
        titleView.setText(getString(titleRes));
    }

    /**
     * 显示标题栏回退按钮
     */
    public void initBackButton() {
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to CrashTrail before finish closes the screen.
                CrashTrail.getInstance().onClickEventEnter(v, LoginBaseActivity.class);
                finish();
            }
        });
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

}
