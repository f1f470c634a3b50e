/*
 * Base screen that wires each subclass into shared services. onCreate builds an ApiPresenter with
 * the activity as its MessageListener, keeps that presenter's handler, and adds the activity to
 * the application's activity list; onDestroy undoes this. setContentView never shows the given
 * layout directly: it inflates it into a title-bar frame, then installs the default back action
 * and calls the setupActionBar hook. Every title-bar helper does nothing until setContentView has
 * run. Each onResume attaches image-pausing scroll listeners to whichever list or grid field a
 * subclass has set, resumes TCAgent tracking, and registers the notification receiver, which
 * onDestroy unregisters.
 */
package com.pingan.shopmall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.UserCenterApplication;
import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.pingan.jktcard.R;
import com.pingan.shopmall.util.ApiPresenter;
import com.pingan.shopmall.ui.view.titlebar.BaseContentView;
import com.pingan.shopmall.ui.view.titlebar.TitleBar;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

/**
 * 基础类
 */
public class BaseActivity extends FragmentActivity implements ApiPresenter.MessageListener {

    /**
     * The same object as this, set first in onCreate. showLoading builds its dialog from it, so
     * showLoading cannot work before onCreate.
     */
    public Context context;
    /**
     * Created by the first showLoading call and reused afterwards. It stays null until then, which
     * dismissLoading checks.
     */
    protected LoadingDialog loadingDialog;
    public ApiPresenter presenter;
    /** Hands messages to handleMessage on the main thread (through the presenter). */
    protected Handler handler;
    protected PullToRefreshListView pullListView;
    protected PullToRefreshGridView pullGridView;
    protected ListView listView;

    /**
     * Read only inside setContentView, to choose between the layout with a title bar and the one
     * without. A subclass must change it before calling setContentView.
     */
    protected boolean hasTitle = true;
    /**
     * The root of the frame, looked up in setContentView. It is null before then, and every
     * title-bar helper below checks for that.
     */
    private BaseContentView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new ApiPresenter(this);
        handler = presenter.getHandler();
        ((UserCenterApplication) getApplicationContext()).addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {

        if (hasTitle) {
            super.setContentView(R.layout.sm_main_layout);
        } else {
            super.setContentView(R.layout.sm_main_no_title_layout);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both frame layouts must contain a BaseContentView with this id, because it is cast and
        // used without a null check.
        titleBar = (BaseContentView) findViewById(R.id.sm_main_root_view);
        // Inflated without a parent; setMainContentView is what places it in the hierarchy.
        View contentView = inflater.inflate(layoutResID, null);
        titleBar.setMainContentView(contentView);
        // The default back action is installed before setupActionBar, so a subclass that calls
        // setBackListener there replaces it instead of being overwritten.
        initTitleBar();
        setupActionBar();
    }

    /**
     * Sets the title bar of the screen: called at the end of setContentView, where the bar
     * exists. Screens override it to set their title and buttons.
     */
    protected void setupActionBar() {
    }

    public void setHeaderTitle(int strId) {
        setTitleTextRes(strId);
    }

    public void setHeaderTitleText(String str) {
        setTitleText(str);
    }

    /** A text button at the right of the title bar. */
    public void setRightButton(String text, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightText(text, listener);
        }
    }

    /**
     * Unlike setRightButton(int, ...), which passes the id on as a resource for the title bar,
     * this resolves the id to a string first and shows it as button text.
     */
    public void setRightButtonRes(int strId, View.OnClickListener listener) {
        setRightButton(getString(strId), listener);
    }

    public void showLoadingDialog(String text) {
        showLoading(text);
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * Empty default: results posted through the presenter's handler arrive here, and screens
     * override it and switch on msg.what.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Reusing one dialog means repeated calls only replace its text: showLoading("a") followed by
     * showLoading("b") leaves one dialog reading "b". The show step is skipped when the dialog is
     * already visible or the activity is finishing.
     */
    public void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(context, text, true);
        }
        loadingDialog.setLoadingText(text);

        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when there is no dialog, when it is hidden, or when the activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing()
                && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so list fields assigned after onCreate are still covered; fields
        // that are still null are skipped.
        applyScrollListener();
        TCAgent.onResume(this);
        // Registered here on each resume; the matching unregistration is in onDestroy.
        registerNotifyReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * Each PauseOnScrollListener is built with both flags true, so ImageLoader pauses loading both
     * while the view scrolls and while it flings. Only the plain listView also forwards events to
     * the listener from createScrollListener.
     */
    private void applyScrollListener() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (listView != null) {
            PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true, createScrollListener());
            listView.setOnScrollListener(listener);
        }

        if (pullGridView != null) {
            PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
            pullGridView.setOnScrollListener(listener);
        }

        if (pullListView != null) {
            PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
            pullListView.setOnScrollListener(listener);
        }
    }

    /**
     * Hook for an extra scroll listener on listView, which PauseOnScrollListener forwards scroll
     * events to. The default returns null.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    private void initTitleBar() {
        setDefaultBackListener();
    }

    /**
     * The back action installed by setContentView, given this activity. Subclasses can override
     * this to install a different action.
     */
    protected void setDefaultBackListener() {
        ActivityBackListener backListener = new ActivityBackListener(this);
        applyBackListener(backListener);
    }

    private void applyBackListener(View.OnClickListener backListener) {
        if (titleBar != null) {
            titleBar.setDefaultBackActoin(backListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told it is destroyed before the framework's own teardown runs.
        if (presenter != null) {
            presenter.setDestroyed(true);
        }
        super.onDestroy();
        unregisterNotifyReceiver();
        ((UserCenterApplication) getApplication()).removeActivity(this);
    }

    public void setTitleText(String str) {
        if (titleBar != null) {
            titleBar.setTitleText(str);
        }
    }

    public void setTitleTextRes(int strId) {
        if (titleBar != null) {
            titleBar.setTitleText(strId);
        }
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setLeftButton(resId, listener);
        }
    }

    public void setRightButton(int resId, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightButton(resId, listener);
        }
    }

    /**
     * 设置menu按钮
     */
    public void setMenuButton(int resId, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setMenuButton(resId, listener);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        applyBackListener(listener);
    }

    /**
     * true shows the EMPTYVIEW type of title view; false calls hideTitleView, which takes no type.
     */
    public void setEmptyViewVisible(boolean visible) {
        if (titleBar != null) {
            if (visible) {
                titleBar.showTitleView(TitleBar.TitleButtonType.EMPTYVIEW);
            } else {
                titleBar.hideTitleView();
            }
        }
    }

    /**
     * 添加title 按钮
     */
    public void addTitleButton(TitleBar.TitleButtonType type, String colorName, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.addTitleButton(type, colorName, listener);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int textId) {
        Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setTitleBarVisible(visible);
        }
    }

    public void setBackVisible(boolean visible, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setBackVisible(visible, listener);
        }
    }

    /****************************************************************************************
     * 监听通知有关代码
     ***************************************************************************************/

    // BroadcastReceiver
    private BroadcastReceiver notifyReceiver = new NotifyReceiver(this);

    /**
     * 注册通知接收器
     */
    private void registerNotifyReceiver() {
        // Listens for three actions: the no-active-device action from Preference and two
        // user-center notification actions.
        IntentFilter intentFilter = new IntentFilter(Preference.BC_ACTION_NO_ACTIVE_DEVICE);
        intentFilter.addAction("com.ixrovo.usercenter.action_notify_credits");
        intentFilter.addAction("com.ixrovo.usercenter.action_notify_message");
        // From Android 13 (TIRAMISU) the exported flag exists, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app. Older versions have no such flag, so the receiver
        // is guarded by a permission named after the package instead, and a null scheduler
        // delivers on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notifyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notifyReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 取消通知接收器
     */
    private void unregisterNotifyReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when the activity is destroyed without ever reaching onResume.
        // That exception is swallowed here.
        try {
            unregisterReceiver(notifyReceiver);
        } catch (Exception e) {
            // ignore
        }
    }

}
