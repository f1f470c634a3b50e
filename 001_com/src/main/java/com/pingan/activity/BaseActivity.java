/*
 * Gives every subclass screen a shared frame with a title bar, an error/empty panel and a top
 * offline banner, and wires screen lifecycle events to app-level handlers. Either setContentView
 * overload inflates base_activity_layout_new, puts the subclass content inside it and then caches
 * the frame's views through initTitleInfo, so the title and error helpers only work after
 * setContentView. onCreate installs the custom action bar title and the shared DbUtils. onResume
 * registers mBroadcastReceiver for user-center broadcasts and onPause unregisters it, handing
 * device-expiry and credits events to BaseApplication. A single loadingDialog field tracks the one
 * loading dialog a screen may show.
 */
package com.pingan.activity;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lidroid.xutils.DbUtils;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventAppCompatActivity;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.BaseApplication;
import com.pingan.common.EventHelper;
import com.pingan.db.DBManager;

public abstract class BaseActivity extends AutoEventAppCompatActivity {
    private static final String TAG = "BaseActivity";

    private RelativeLayout title_bar;
    protected ImageView backIcon;
    private TextView backText;
    private ImageView moreIcon;
    private TextView moreText;
    private TextView titleView;
    private LinearLayout backViewLL;
    private LinearLayout title_bar_iv_right;
    private LinearLayout top_net_error_msg; // 网络出错时，顶部提示信息
    private ImageView title_more_second_icon;
    private TextView title_more_second_text;
    private Button btn_refresh_net;
    private LinearLayout ll_net_error;

    /**
     * Static, so every instance shares it; each onCreate overwrites it, and it keeps its previous
     * value (null on first run) if opening the database throws SQLiteException.
     */
    public static DbUtils mDbUtils; // 数据库操作类
    private TextView tv_error;
    private LoadingDialog loadingDialog;
    public Context mContext; // 上下文
    /**
     * Also decides whether onDestroy unregisters ConnectionChangeReceiver, so it must stay true
     * exactly while that receiver is registered.
     */
    private Boolean NeedErrorMsg = false;// 是否满足断网提示需求

    /**
     * Set true by registerNoActiveDevideReceiver on each onResume; onPause checks it before
     * unregistering mBroadcastReceiver.
     */
    private boolean isReceiverRegister = false;

    protected boolean isInitCreate = false; // 供子类使用

    /**
     * Looked up in setContentView; showNativeBackInH5 and setNativeBackIcon use it without a null
     * check, so they need setContentView to have run first.
     */
    private ImageView mIvBack; // h5原生返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only screens with a support action bar get the activity_title custom view; the rest skip
        // this block.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setCustomView(R.layout.activity_title);
            getSupportActionBar().setDisplayOptions(16); // 显示自定义标题视图
        }

        mContext = this;
        try {
            // A SQLiteException is swallowed so the screen still opens without a database.
            mDbUtils = DBManager.getOrCreateDb(this);
        } catch (SQLiteException e) {
            //ignore
        }
        // 默认先暂时不显示 断网提示信息
        setAutoNetErrorMsgOnTop(false);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration done in setAutoNetErrorMsgOnTop(true); when the flag is false
        // nothing was registered, so nothing is unregistered.
        if (NeedErrorMsg) {
            this.unregisterReceiver(this.ConnectionChangeReceiver);
        }
        super.onDestroy();
    }

    /**
     * 固定字体缩放为1，应用字体大小不随系统设置改变
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Mutates the Configuration object that Resources returned and pushes it back with
        // updateConfiguration; with a system scale of 1.3 the first call resets it to 1, and later
        // calls see 1 and skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = 1;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 重写setContentView在layout里面实现一次加载base_activity_layout
     *
     * @param layoutId 例如 R.layout.webview_activity_layout
     */
    @Override
    public void setContentView(int layoutId) {
        // The base frame replaces the requested layout as the window content; the requested layout
        // becomes a child of ll_content_new below.
        super.setContentView(R.layout.base_activity_layout_new);

        LayoutInflater mInflater = LayoutInflater.from(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout subLayout = (LinearLayout) findViewById(R.id.ll_content_new);

        // Inflated with a null parent, so the root's XML layout params are dropped; the
        // MATCH_PARENT params built above take their place when it is added.
        View retView = mInflater.inflate(layoutId, null);
        subLayout.addView(retView, params);

        // Must come after the base frame is set, because findViewById only finds the title bar and
        // error views once that layout is in the window.
        initTitleInfo();
        mIvBack = (ImageView) findViewById(R.id.native_title_bar_iv_left);
    }

    /**
     * 重写setContentView在layout里面实现一次加载base_activity_layout
     *
     * @param view 页面内容视图
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.base_activity_layout_new);

        LinearLayout subLayout = (LinearLayout) findViewById(R.id.ll_content_new);
        // Unlike the int overload, no MATCH_PARENT params are passed, so the view keeps its own
        // params or the container's defaults.
        subLayout.addView(view);

        initTitleInfo();
        mIvBack = (ImageView) findViewById(R.id.native_title_bar_iv_left);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume because onPause unregisters it, so the broadcasts only
        // reach the screen in the foreground.
        registerNoActiveDevideReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isReceiverRegister) {
            // Unregister failures are ignored so a pause never crashes the screen.
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception ex) {
                //ignore
            }
        }
        // Reports the move to background only when the app as a whole is no longer in front, not
        // on every switch between screens.
        if (!PackageInfoUtil.isForeground(getApplicationContext())) {
            EventHelper.onAppBackground(this);
        }
    }

    @Override
    public void finish() {
        // Must come before super.finish(): hideLoadingDialog returns early once isFinishing() is
        // true, so after finishing the dialog would stay up.
        hideLoadingDialog();
        super.finish();
    }

    /**
     * 检测页面是否存活
     *
     * @return activity是否存活
     */
    @TargetApi(17)
    public boolean isAlive() {
        // isDestroyed only exists from API 17, so older devices check only isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this != null && !this.isFinishing() && !this.isDestroyed();
        } else {
            return this != null && !this.isFinishing();
        }
    }

    // 显示H5原生返回键
    public void showNativeBackInH5(boolean isBackShow) {
        // The click is first recorded with CrashTrail and then handled like the system back key.
        if (isBackShow) {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,BaseActivity.class);
                    onBackPressed();
                }
            });
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the frame's views; any id missing from the loaded layout leaves its field null, and
     * the guarded helpers below then do nothing.
     */
    public void initTitleInfo() {
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);

        backIcon = (ImageView) findViewById(R.id.title_back_icon);
        backText = (TextView) findViewById(R.id.title_back_text);
        backViewLL = (LinearLayout) findViewById(R.id.title_bar_iv_left);

        titleView = (TextView) findViewById(R.id.title_bar_name);

        moreIcon = (ImageView) findViewById(R.id.title_more_icon);
        moreText = (TextView) findViewById(R.id.title_more_text);

        title_more_second_text = (TextView) findViewById(R.id.title_more_second_text);
        title_more_second_icon = (ImageView) findViewById(R.id.title_more_second_icon);
        title_bar_iv_right = (LinearLayout) findViewById(R.id.title_bar_iv_right);

        top_net_error_msg = (LinearLayout) findViewById(R.id.error_layout);

        ll_net_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        btn_refresh_net = (Button) findViewById(R.id.btn_error_refresh);
    }

    /**
     * 设置顶部名字文字
     *
     * @param title
     */
    public void setTitle(final String title) {
        // post queues the update on the view's UI thread, so callers on any thread can set the
        // title; before setContentView titleView is null and the call is dropped.
        if (titleView != null) {
            titleView.post(new Runnable() {

                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }
    }

    /**
     * 设置顶部名字文字
     *
     * @param id
     */
    @Override
    public void setTitle(final int id) {
        if (titleView != null) {
            titleView.post(new Runnable() {

                @Override
                public void run() {
                    // The string is looked up when the posted runnable runs, not when setTitle is
                    // called.
                    titleView.setText(getString(id));
                }
            });
        }
    }

    /**
     * 设置标题栏颜色
     */
    public void setTitleBarColor(int resId) {
        if (title_bar != null) {
            // resId must be a color resource id, not a color value; it is resolved through
            // getResources().
            title_bar.setBackgroundColor(getResources().getColor(resId));
        }
    }

    /**
     * 获取标题栏
     *
     * @return
     */
    protected RelativeLayout getTitlebar() {
        return title_bar;
    }

    /**
     * 加入回退的按钮事件
     */
    public void showBackView() {
        if (backViewLL == null) {
            return;
        }
        backViewLL.setVisibility(View.VISIBLE);
        // The default action goes through onBackCallback so subclasses can replace what back does
        // without building their own listener.
        backViewLL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,BaseActivity.class);
                onBackCallback();
            }
        });
    }

    /**
     * 显示回退按钮并且设置文本和图标
     *
     * @param sign
     * @param buttonText
     * @param drawableId
     * @param listener
     */
    public void showBackView(boolean sign, String buttonText,
                             int drawableId, View.OnClickListener listener) {
        if (backViewLL == null) {
            return;
        }
        // sign only toggles the arrow icon; text and container visibility are handled separately
        // below.
        if (sign) {
            this.backIcon.setVisibility(View.VISIBLE);
        } else {
            this.backIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            this.backText.setText(buttonText);
            this.backText.setVisibility(View.VISIBLE);
            // drawableId is used as a color resource for the label when positive; 0 or a negative
            // value gives black text.
            if (drawableId > 0) {
                this.backText.setTextColor(getResources().getColor(drawableId));
            } else {
                this.backText.setTextColor(Color.BLACK);
            }
        } else {
            this.backText.setText("");
            this.backText.setVisibility(View.GONE);
        }

        this.backViewLL.setVisibility(View.VISIBLE);
        // A null listener falls back to the same onBackCallback behaviour as showBackView().
        if (listener == null) {
            backViewLL.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view,BaseActivity.class);
                    onBackCallback();
                }
            });
        } else {
            backViewLL.setOnClickListener(listener);
        }
    }

    /**
     * Hook for the title bar back area; the default finishes the screen, and subclasses override
     * it to intercept back.
     */
    protected void onBackCallback() {
        finish();
    }

    /**
     * 重载showBackView方法
     *
     * @param listener
     */
    public void showBackView(View.OnClickListener listener) {
        if (backViewLL == null) {
            return;
        }
        backViewLL.setVisibility(View.VISIBLE);
        backViewLL.setOnClickListener(listener);
    }

    /**
     * 自定义回退按钮icon
     *
     * @param resId
     */
    public void showBackView(int resId) {
        if (backViewLL == null) {
            return;
        }
        // Changes only the arrow image, then reuses showBackView() for visibility and the
        // onBackCallback click handler.
        backIcon.setImageResource(resId);
        showBackView();
    }

    /**
     * 自定义原生返回键icon
     * @param resId
     */
    public void setNativeBackIcon(int resId) {
        mIvBack.setImageResource(resId);
    }

    public void hideBackView() {
        if (backViewLL == null) {
            return;
        }
        backViewLL.setVisibility(View.GONE);
    }

    /**
     * 显示”关闭“按钮
     */
    public void showCloseButton() {
        if (this.backText == null) {
            return;
        }

        this.backViewLL.setVisibility(View.VISIBLE);

        this.backText
                .setText(getString(R.string.title_lable_close));
        // The click listener sits on the text itself, so tapping the close label finishes the
        // screen directly instead of going through onBackCallback set on backViewLL.
        this.backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,BaseActivity.class);
                finish();
            }
        });
        this.backText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏“关闭”按钮
     */
    public void hideCloseButton() {
        if (this.backText == null) {
            return;
        }
        this.backText.setVisibility(View.GONE);
    }

    /**
     * Shows the back area with the given text in place of the back arrow's label.
     */
    public void setJustBackText(String text) {
        if (this.backText == null) {
            return;
        }
        // Changes only the label text and visibility; the container's visibility and click
        // listener stay as they were.
        this.backText.setText(text);
        this.backText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏回退图标
     */
    public void hideBackIcon() {
        if (this.backIcon == null) {
            return;
        }
        this.backIcon.setVisibility(View.GONE);
    }

    public void showMoreView(OnClickListener listener) {
        if (title_bar_iv_right == null) {
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        // The listener goes on the whole right container, not on the icon or text inside it.
        title_bar_iv_right.setOnClickListener(listener);
    }

    public void showSearchView(int resId, OnClickListener listener) {
        // Same as showMoreView(resId, listener); the search icon uses the primary "more" slot.
        showMoreView(resId, listener);
    }

    /**
     * 显示右上角按钮图标
     *
     * @param resId:图片id
     * @param listener
     */
    public void showMoreView(int resId, OnClickListener listener) {
        // Hides the text slot so the icon alone shows; the listener is set on the icon, so a
        // listener set earlier on the container still handles taps outside it.
        if (title_bar_iv_right == null || moreText == null || moreIcon == null) {
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setImageResource(resId);
        moreIcon.setOnClickListener(listener);
    }

    /**
     * 显示右上角双按钮图标
     *
     * @param resId:图片id
     * @param listener
     */
    public void showMoreView(int resId, OnClickListener listener,
                             int resId_2, OnClickListener listener2) {
        // All six views must exist; if any is missing nothing changes, so the two icons are never
        // half set up.
        if (title_bar_iv_right == null) {
            return;
        }
        if (moreText == null || moreIcon == null) {
            return;
        }
        if (title_more_second_icon == null || title_more_second_text == null) {
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setImageResource(resId);
        moreIcon.setOnClickListener(listener);
        title_more_second_text.setVisibility(View.GONE);
        title_more_second_icon.setVisibility(View.VISIBLE);
        title_more_second_icon.setImageResource(resId_2);
        title_more_second_icon.setOnClickListener(listener2);
    }

    /**
     * 显示或隐藏标题栏右侧的搜索图标（"更多"图标左边的第二个图标位）
     *
     * @param show
     * @param listener 点击搜索图标
     */
    public void showSearchIcon(boolean show, OnClickListener listener) {
        if (title_bar_iv_right == null || title_more_second_icon == null || title_more_second_text == null) {
            return;
        }
        // Hiding removes only the second icon; the right container and the primary "more" icon
        // stay as they are.
        if (!show) {
            title_more_second_icon.setVisibility(View.GONE);
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        title_more_second_text.setVisibility(View.GONE);
        title_more_second_icon.setVisibility(View.VISIBLE);
        // The image is fixed to the search drawable; only the click listener is supplied by the
        // caller.
        title_more_second_icon.setImageResource(R.drawable.search_title_search_icon);
        title_more_second_icon.setOnClickListener(listener);
    }

    /**
     * 显示右上角的按钮位单独的图标
     *
     * @param image
     * @param listener
     */
    public void showRightButton(int image, OnClickListener listener) {
        if (title_bar_iv_right == null || moreIcon == null) {
            return;
        }
        // Unlike showMoreView(resId, listener), moreText is not hidden, so text set earlier stays
        // visible next to the icon.
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setImageResource(image);
        moreIcon.setOnClickListener(listener);
    }

    /**
     * 获取Activity右上角的组件
     */
    public LinearLayout getMoreView() {
        return title_bar_iv_right;
    }

    /**
     * 设置右上角文字
     *
     * @param text
     * @param listener
     */
    public void setRightText(String text, OnClickListener listener, final int textColor) {
        // No null checks here, so this needs setContentView to have found the right-side views.
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        moreText.setText(text);
        moreText.setTextColor(textColor);
        moreText.setOnClickListener(listener);
    }

    /**
     * 隐藏"更多"按钮图片
     */
    public void hideMoreIcon() {
        if (moreIcon == null) {
            return;
        }
        moreIcon.setVisibility(View.GONE);
    }

    /**
     * 隐藏整个"更多"
     */
    public void hideMoreView() {
        if (title_bar_iv_right == null) {
            return;
        }

        title_bar_iv_right.setVisibility(View.GONE);
    }

    /**
     * 设置"更多"菜单的文字，而不显示图标
     *
     * @param text
     */
    public void setMoreText(String text) {
        if (title_bar_iv_right == null || moreIcon == null || moreText == null) {
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
        moreText.setText(text);
    }

    /**
     * 设置"更多"菜单的文字，而不显示图标
     *
     * @param text
     */
    public void setMoreText(String text, View.OnClickListener listener) {
        if (title_bar_iv_right == null || moreIcon == null || moreText == null) {
            return;
        }
        title_bar_iv_right.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
        moreText.setText(text);
        moreText.setOnClickListener(listener);
    }

    /**
     * 设置"更多"菜单的文字，而不显示图标
     *
     * @param text
     */
    public void setMoreText(String text, OnClickListener listener, int padding) {
        if (moreText == null) {
            return;
        }

        // Delegates visibility, text and listener, then overrides color and size; padding is
        // applied as a pixel text size, so 28 gives 28px text.
        setMoreText(text, listener);

        moreText.setTextColor(getResources().getColor(R.color.deep_gray));
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
    }

    /**
     * 设置"更多"菜单的文字，而不显示图标
     *
     * @param text
     */
    public void setMoreText(String text, int resId, OnClickListener listener) {
        if (moreText == null) {
            return;
        }

        // Color is set before delegating; setMoreText(text, listener) does not touch color, so
        // this color stays.
        moreText.setTextColor(getResources().getColor(resId));

        setMoreText(text, listener);
    }

    /**
     * 设置moreText的背景、边距和字体大小
     *
     * @param resId
     */
    public void setMoreTextBG(int resId) {
        if (title_bar_iv_right == null || moreIcon == null || moreText == null) {
            return;
        }

        // The params object is attached first and its margins changed afterwards; the same object
        // is shared, so the right margin from title_bar_right_icon_padding_right is what the view
        // gets.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreText.setLayoutParams(params);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.title_bar_right_icon_padding_right), 0);
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX instead of
        // being scaled again.
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_right_text_size));

        moreText.setBackgroundResource(resId);//设置背景
    }

    /**
     * 设置moreText字体大小
     *
     * @param size
     */
    public void setMoreTextSize(float size) {
        // This overload treats size as sp, unlike the pixel sizes used by setMoreText and
        // setMoreTextBG.
        moreText.setTextSize(size);
    }

    /**
     * 显示加载框,并支持修改导航栏颜色
     */
    public void showLoadingDialogWithLightStatus(String message, int statusBarResId) {
        try {
            // No dialog is created for a finishing screen, since showing one there could fail once
            // the window is gone.
            if (isFinishing()) {
                return;
            }
            // Any dialog already showing is dismissed first, so the single loadingDialog field
            // never loses track of a visible dialog.
            hideLoadingDialog();
            loadingDialog = null;
            loadingDialog = LoadingDialog.showWithMessage(BaseActivity.this, message, true);
            // The light status bar and its color are applied to the dialog's own window only on
            // API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PajkStatusBar.setLightStatusBar(loadingDialog.getWindow());
                PajkStatusBar.setStatusBarColor(loadingDialog.getWindow(), statusBarResId);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String message) {
        try {
            if (isFinishing()) {
                return;
            }
            hideLoadingDialog();
            loadingDialog = null;
            loadingDialog = LoadingDialog.showWithMessage(BaseActivity.this, message, true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
        try {
            // Once finishing, the dialog is left alone, which is why finish() calls this before
            // super.finish().
            if (isFinishing()) {
                return;
            }
            // Only a showing dialog is dismissed and released; a created but hidden one keeps its
            // reference.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断加载框是否显示中
     *
     * @return
     */
    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 展示页面无数据页面
     */
    public void showNullPage() {
        if (ll_net_error == null || btn_refresh_net == null || tv_error == null) {
            return;
        }

        // Reuses the network error panel as the empty state: the refresh button is hidden and
        // tv_error shows the no-data label.
        ll_net_error.setVisibility(View.VISIBLE);
        btn_refresh_net.setVisibility(View.GONE);
        tv_error.setText(R.string.label_popup_zwsj);
    }

    /**
     * 隐藏页面无数据页面
     */
    public void hideNullPage() {
        if (ll_net_error == null) {
            return;
        }

        ll_net_error.setVisibility(View.GONE);
    }

    /**
     * 展示页面请求数据异常界面
     */
    public void showHttpDataError(View.OnClickListener onClickListener) {
        if (ll_net_error == null || btn_refresh_net == null) {
            return;
        }

        ll_net_error.setVisibility(View.VISIBLE);
        // The panel's message text is not changed here, so tv_error keeps whatever an earlier call
        // set.
        btn_refresh_net.setVisibility(View.VISIBLE);
        btn_refresh_net.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏页面请求数据异常界面
     */
    public void hideHttpDataError() {
        if (ll_net_error == null) {
            return;
        }

        ll_net_error.setVisibility(View.GONE);
    }

    public void showErrorPage(int errorCode, String errorMessage, View.OnClickListener onClickListener) {

        // Maps request result codes to a UI reaction: -8, -7 and -1 show the panel with the
        // generic retry text (flag 1), -2 shows the no-network text (flag 0), 4097 shows the data
        // error panel, 4100 to 4104 show fixed toasts, and any other code, e.g. 4101, shows the
        // ApiErrorMessage text for it.
        switch (errorCode) {
            case -8:
            case -7:
            case -1:
                showNetWorkError(1, onClickListener);
                break;
            case -2:
                showNetWorkError(0, onClickListener);
                break;
            case 4097:
                showHttpDataError(onClickListener);
                break;
            //设备令牌为空
            case 4100:
                LocalUtils.showToast(getBaseContext(),"DEVICE_TOKEN_MISSING");
                break;
            case 4102:
                LocalUtils.showToast(getBaseContext(),"NOT_LOGIN");
                break;
            case 4103:
                LocalUtils.showToast(getBaseContext(),"NO_RECOMMAND_DOCTORS");
                break;
            case 4104:
                LocalUtils.showToast(getBaseContext(),"NO_GET_DOCTOR_INFO");
                break;
            default:
                LocalUtils.showToast(getBaseContext(), ApiErrorMessage.getErrorMessage(getBaseContext(), errorCode));
                break;
        }
    }

    public void hideErrorPage(int errorCode) {
        // Mirrors showErrorPage: the toast-only codes have nothing to hide, and an unknown code
        // hides both panels because it is not known which one was shown.
        switch (errorCode) {
            case -8:
            case -7:
            case -1:
            case -2:
                hideNetWorkError();
                break;
            case 4097:
                hideHttpDataError();
                break;
            case 4100:
            case 4102:
            case 4103:
            case 4104:
                break;
            default:
                hideNetWorkError();
                hideHttpDataError();
                break;
        }
    }

    /**
     * 网络异常显示在界面顶端
     */
    public void showNetWorkErrorOnTop() {
        if (top_net_error_msg == null) {
            return;
        }
        // Only GONE is switched to VISIBLE; an INVISIBLE banner is left unchanged.
        if (top_net_error_msg.getVisibility() == View.GONE) {
            top_net_error_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络不异常时：隐藏网络顶端异常
     */
    public void hideNetWorkErrorOnTop() {
        if (top_net_error_msg == null) {
            return;
        }
        if (top_net_error_msg.getVisibility() == View.VISIBLE) {
            top_net_error_msg.setVisibility(View.GONE);
        }
    }

    /**
     * 展示网络异常
     */
    public void showNetWorkError(int flag, View.OnClickListener onClickListener) {
        // No null checks, so this needs setContentView first; flag values other than 0 and 1 keep
        // the current text, and the refresh button's visibility is not changed, so after
        // showNullPage it stays hidden.
        ll_net_error.setVisibility(View.VISIBLE);
        if (flag == 0) {// 无网络
            ((TextView) ll_net_error.findViewById(R.id.tv_error)).setText(getString(R.string.recheck_textview_no_network));
        } else if (flag == 1) {
            ((TextView) ll_net_error.findViewById(R.id.tv_error)).setText(getString(R.string.recheck_textview));
        }
        btn_refresh_net.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏网络异常
     */
    public void hideNetWorkError() {
        ll_net_error.setVisibility(View.GONE);
    }

    /**
     * 定义：监听网络断开时，增加顶部断网提示需求
     *
     * @param NeedErrorMsg
     */
    public void setAutoNetErrorMsgOnTop(Boolean NeedErrorMsg) {
        this.NeedErrorMsg = NeedErrorMsg;
        // Registering for CONNECTIVITY_ACTION delivers the current sticky broadcast right away,
        // which the receiver skips as its first event, so the banner's starting state is set here
        // from a direct connectivity check.
        if (this.NeedErrorMsg) {//true 时才执行该逻辑
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(ConnectionChangeReceiver, filter);

            if (!NetworkUtil.isNetworkConnected(BaseActivity.this)) {
                showNetWorkErrorOnTop();
            } else {
                hideNetWorkErrorOnTop();
            }
        }
    }

    private BroadcastReceiver ConnectionChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (context == null) {
                return;
            }
            if (intent == null) {
                return;
            }
            // The first broadcast after registration only reports the state that
            // setAutoNetErrorMsgOnTop already checked, so it is skipped.
            if (is_first_net_change) {
                is_first_net_change = false;
            } else {
                if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
                    ConnectivityManager manager;
                    manager = (ConnectivityManager) BaseActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeWifi = manager.getActiveNetworkInfo();
                    // The banner is hidden only when an active network exists and reports itself
                    // available; no active network or an unavailable one shows it.
                    if ((activeWifi != null && activeWifi.isAvailable())) {
                        hideNetWorkErrorOnTop();
                    } else {
                        showNetWorkErrorOnTop();
                    }
                }
            }
        }
    };

    /**
     * Starts true and is cleared by the first broadcast; it is never reset, so only one broadcast
     * per screen instance is skipped.
     */
    private boolean is_first_net_change = true;// 注册后首次收到的网络变化广播不处理

    private void registerNoActiveDevideReceiver() {
        // Listens for three user-center actions; mBroadcastReceiver acts on the no-active-device
        // and credits actions.
        final IntentFilter filter = new IntentFilter(
                "com.ixrovo.usercenter.action_no_active_device");
        filter.addAction("com.ixrovo.usercenter.action_notify_credits");
        filter.addAction("com.ixrovo.usercenter.action_notify_message");

        //注册
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mBroadcastReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        isReceiverRegister = true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("com.ixrovo.usercenter.action_no_active_device"
                    .equals(intent.getAction())) {
                // The reaction is delegated to the application object; BaseApplication's default
                // handlers do nothing, so only an application subclass that overrides them changes
                // behaviour.
                final Application app = getApplication();

                if (app instanceof BaseApplication) {
                    final BaseApplication baseApp = (BaseApplication) app;
                    baseApp.handleDeviceExpired(BaseActivity.this);
                } else {
                    Log.w(TAG, "接收到设备过期的广播,但是app=" + app + ", 不是期望的类型!");
                }
            } else if ("com.ixrovo.usercenter.action_notify_credits"
                    .equals(intent.getAction())) {
                final Application app = getApplication();

                // For credits the intent is passed on so the application can read its extras; a
                // non-BaseApplication app ignores the broadcast without logging.
                if (app instanceof BaseApplication) {
                    final BaseApplication baseApp = (BaseApplication) app;
                    baseApp.handleCreditsNotification(BaseActivity.this, intent);
                }
            }
        }
    };

}
