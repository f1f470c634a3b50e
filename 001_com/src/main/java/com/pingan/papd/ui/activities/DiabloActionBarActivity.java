/*
 * Base screen that the other activities extend; it supplies the shared title bar, error and empty
 * panels, the loading dialog, image-loader scroll pausing and a broadcast receiver. Every layout
 * set through setContentView(int) is bound at once, so subclasses call setContentView before any
 * title or error helper. onResume registers the receiver and attaches scroll listeners to
 * whichever list fields a subclass has assigned, and onPause unregisters the receiver. Each
 * activity adds itself to the application in onCreate and removes itself in finish.
 */
package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.pingan.error.CrashHandler;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.utils.AppConstants;
import com.pingan.papd.utils.AppUtils;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import org.fentanex.util.MessageUtil;

public class DiabloActionBarActivity extends FragmentActivity{
    private TextView titleView;
    private TextView stateView;
    private Button leftButton;
    private Button rightButton;
    private ImageView leftIconView;
    protected ImageView rightIconView;
    protected RelativeLayout actionBarLayout;
    private int halfScreenWidth;
    protected LinearLayout importingLayout;
    protected TextView importingText;
    protected TextView beginText;

    private Button refreshDataButton;
    private Button refreshNetButton;

    private LinearLayout topNetErrorLayout;
    private LinearLayout netErrorLayout;
    private LinearLayout emptyLayout;
    private LinearLayout sourceErrorLayout;

    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
     */
    private BroadcastReceiver receiver = new NotifyReceiver(this);

    /**
     * Subclasses assign these three lists before onResume so that updateScrollListeners can find
     * them. Any that stay null are skipped.
     */
    protected ListView listView;
    protected PullToRefreshListView refreshListView;
    protected PullToRefreshListView refreshListViewAlt;
    private LoadingDialog loadingDialog;
    /**
     * Set to false while a loading dialog has been requested and back to true by hideLoading.
     */
    protected boolean loadingEnabled = true;

    protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * Created when the field is initialised, with this activity as the context.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageLoader(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every image loaded with these options shows a placeholder while loading, a separate
        // image for an empty URI and another for a failure, is cached in memory and on disk, and
        // follows the EXIF orientation.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageDefaultBG())
                .showImageForEmptyUri(com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageEmpty())
                .showImageOnFail(com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageErrorBG())
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        // Below API 11 the window title is removed, because the title bar comes from the layout.
        if (Build.VERSION.SDK_INT < 11) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The default uncaught-exception handler is set for the whole process, so each activity
        // created replaces the handler installed by the one before it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        PriDocApplication application = (PriDocApplication) getApplicationContext();
        // The matching removeActivity call is in finish.
        application.addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 内部方法：请勿调用！
     */
    private void updateScrollListeners() {
        // Only the plain list view also gets the subclass listener from createScrollListener. Each
        // listener pauses image loading while the list scrolls and while it flings. Because this
        // runs on every onResume, each call replaces the previous listener.
        if (listView != null) {
            listView.setOnScrollListener(
                    new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
        }
        if (refreshListView != null) {
            refreshListView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
        }
        if (refreshListViewAlt != null) {
            refreshListViewAlt.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
        }
    }
    /**
     * Default hook that returns null, which means no extra listener is chained.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        ((PriDocApplication) getApplicationContext()).removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding runs after every layout change. findViewById returns null for ids a layout
        // lacks, which is why some helpers check for null. setTitleText, setTitle, the
        // right-button and left-icon helpers, hideSourceError and hideNetError do not check, so
        // they need the title bar and error views to be in the layout.
        super.setContentView(layoutResID);
        bindViews();
    }

    private void bindViews() {
        sourceErrorLayout = (LinearLayout) findViewById(R.id.ll_source_error);
        netErrorLayout = (LinearLayout) findViewById(R.id.ll_net_error);
        importingLayout = (LinearLayout) findViewById(R.id.ll_being_import);
        importingText = (TextView) findViewById(R.id.tv_being_import);
        beginText = (TextView) findViewById(R.id.tv_begin_text);
        refreshDataButton = (Button) findViewById(R.id.btn_refresh_data);
        refreshNetButton = (Button) findViewById(R.id.btn_refresh_net);
        topNetErrorLayout = (LinearLayout) findViewById(R.id.top_net_error_msg);

        leftButton = (Button) findViewById(R.id.title_bar_btn_left);
        rightButton = (Button) findViewById(R.id.title_bar_btn_right);
        leftIconView = (ImageView) findViewById(R.id.title_bar_iv_left);
        rightIconView = (ImageView) findViewById(R.id.title_bar_iv_right);
        titleView = (TextView) findViewById(R.id.title_bar_name);
        stateView = (TextView) findViewById(R.id.title_bar_state);
        actionBarLayout =(RelativeLayout)findViewById(R.id.rl_action_bar);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_message_layout);
        // The cast truncates the result; for example, a screen width of 1081 gives 540.
        halfScreenWidth = (int) (AppUtils.getScreenWidth(this) * 0.5);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // This writes into the custom title view, not the window title.
        titleView.setText(getResources().getString(titleId));
    }
    public void setRightButton(String texts, View.OnClickListener listener) {
        // The right icon and the right button are never shown together by this method; the icon is
        // hidden first.
        rightIconView.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(texts);
        rightButton.setOnClickListener(listener);
    }

    /**
     * The title bar's left icon goes back.
     */
    public void initActionBar() {
        setBackListener();
    }

    public void setActionBarTitle(String title) {
        setTitleText(title);
    }

    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setBackListener() {
        setLeftIconListener(new BackClickListener(this));
    }

    public void setLeftIconListener(View.OnClickListener listener) {
        // The left icon and the left button replace each other; this method and
        // setLeftButtonListener each hide the other view.
        leftButton.setVisibility(View.GONE);
        leftIconView.setVisibility(View.VISIBLE);
        leftIconView.setOnClickListener(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftIconView.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Ends a pull-to-refresh in progress and shows the net error view with its retry listener.
     */
    public void showErrorView(View.OnClickListener listener) {
        // Only refreshListView is completed here; refreshListViewAlt is left as it is.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        showNetError(listener);
    }

    public void showEmptyView(){
    	
        if (emptyLayout != null) {
             emptyLayout.setVisibility(View.VISIBLE);
         }
    }

    public void showSourceError(View.OnClickListener listener){
        if (sourceErrorLayout != null) {
            sourceErrorLayout.setVisibility(View.VISIBLE);
        }
    	// The retry listener goes on the refresh-data button inside the source error panel.
    	if(refreshDataButton != null) {
    		refreshDataButton.setOnClickListener(listener);
    	}
    }

    public void hideSourceError(){
        sourceErrorLayout.setVisibility(View.GONE);
    }

    public void hideNetError(){
        netErrorLayout.setVisibility(View.GONE);
    }
    /**
     * 4097 hides the source error panel, and 4099 and 4101 both hide the net error panel. Any
     * other code does nothing.
     */
    public void hideError(int errorCode) {
        switch (errorCode) {
            case 4097:
                hideSourceError();
                break;
            case 4099:
                hideNetError();
                break;
            case 4101:
                hideNetError();
                break;
            default:
                break;
        }
    }

    /**
     * 4097 shows the source error panel, and 4099 and 4101 show the net error panel with the retry
     * listener. 4100 and 4102 to 4104 show fixed toasts, and any other code shows nothing.
     */
    public void showError(int errorCode, String errorMsg, View.OnClickListener listener){
        switch (errorCode){
            case 4097:
                showSourceError(listener);
                break;
            case 4099:
            	showNetError(listener);
            	break;
            case 4101:
            	showNetError(listener);
            	break;
            case 4100:
                MessageUtil.showShortToast(getBaseContext(), "DEVICE_TOKEN_MISSING");
                break;
            case 4102:
                MessageUtil.showShortToast(getBaseContext(), "NOT_LOGIN");
                break;
            case 4103:
                MessageUtil.showShortToast(getBaseContext(), "NO_RECOMMAND_DOCTORS");
                break;
            case 4104:
                MessageUtil.showShortToast(getBaseContext(), "NO_GET_DOCTOR_INFO");
                break;
        }
    }
    
    public void showNetError(View.OnClickListener listener){
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    	if(refreshNetButton  != null) {
    		refreshNetButton.setOnClickListener(listener);
    	}
    }

    //显示loading
    protected void showLoading(String text) {
    	// The flag is cleared even when the activity is finishing, before the isFinishing check.
    	loadingEnabled = false;
    	if (!isFinishing()){
            // The dialog is created once and reused; its text is updated on every call.
            if(loadingDialog ==null){
                loadingDialog =  DialogUtil.createLoadingDialog(this, text, true);
            }
            loadingDialog.setLoadingText(text);
            // show is called only when the dialog is not already showing, so repeated calls do not
            // stack dialogs.
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
    	}
    }
    
    protected void showLoadingDialog(String message) {
        showLoading(message);
    }

    protected void dismissLoadingDialog() {
        hideLoading();
    }

  //隐藏loading
    public void hideLoading(){
    	loadingEnabled = true;
    	// The nested if has no braces. The dialog is dismissed only when the activity is not
    	// finishing, the dialog exists and it is showing.
    	if (!isFinishing())
    	if(loadingDialog!=null && loadingDialog.isShowing()){
    		loadingDialog.dismiss();
    	}
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_BROADCAST);
        intentFilter.addAction("com.ixrovo.usercenter.action_notify_credits");
        intentFilter.addAction("com.ixrovo.usercenter.action_notify_message");
        // Only senders that hold the package-derived permission can deliver to this receiver.
        registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        // The scroll listeners are attached again on each resume, so lists assigned after onCreate
        // are still covered.
        updateScrollListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        unregisterReceiver(receiver);
        PriDocApplication app = (PriDocApplication) getApplication();
        // When the application does not report itself as in the foreground, a Background event
        // goes to both trackers and the foreground flag is set to false.
        if (!app.isForeground()) {
            EventTracker.onEvent(this, "Background");
            TCAgent.onEvent(this, "Background");
            app.setForeground(false);
        }
    }
}
