/*
 * Abstract base for search fragments that brackets lifecycle callbacks with ActivityInfo tracing
 * and creates a NoLeakHandler in onCreate, passing itself as the callback. It stores the attaching
 * Activity as both context and activity. On every onResume it binds image-pausing scroll listeners
 * to whichever list views a subclass has assigned. It also tracks a single loading dialog and
 * replaces any earlier one before showing a new one. Subclasses should set listView,
 * pullToRefreshGridView or pullToRefreshListView before onResume, and may override
 * createScrollListener to receive scroll events.
 */
package com.pingan.papd.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.pingan.papd.search.listener.OnFragmentSelectListener;

/**
 * BaseFragment for the program.
 */
@Instrumented
public abstract class BaseFragment extends Fragment implements NoLeakHandler.HandlerCallback, OnFragmentSelectListener {

    /**
     * Created in onCreate with this fragment as callback; null before then.
     */
    protected NoLeakHandler handler;
    /**
     * The single dialog set by showLoadingDialog and cleared by dismissLoadingDialog.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Assigned by subclasses; each of the three list fields that is non-null gets a scroll
     * listener on every resume, while recyclerView is never bound.
     */
    protected PullToRefreshListView pullToRefreshListView;
    protected PullToRefreshGridView pullToRefreshGridView;
    protected ListView listView;
    protected RecyclerView recyclerView;
    /**
     * Both set from the attaching Activity in onAttach and null until then, which
     * showLoadingDialog checks through context.
     */
    protected Context context;
    protected Activity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        handler = new NoLeakHandler(this);
        PajkLogger.log("Fragment is " + this);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View oView = super.onCreateView(inflater, container, savedInstanceState);
        ActivityInfo.endTraceFragment(getClass().getName());

        return oView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Runs before super.onResume on each resume, so a list assigned after creation is still
        // picked up; each call sets a fresh listener in place of the earlier one.
        bindScrollListeners();
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Pauses image loading while the lists are scrolled
    private void bindScrollListeners() {
        // Each list gets its own PauseOnScrollListener; the two true flags pause image loading
        // during touch scrolling and during flings, and scroll events are passed on to the
        // listener from createScrollListener.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
        }
        if (pullToRefreshGridView != null) {
            pullToRefreshGridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
         
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
        }
    }

    /**
     * Hook for subclasses, called once per bound list; the default null chains no extra listener.
     */
    protected AbsListView.OnScrollListener createScrollListener(){
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        // The default only logs the message; subclasses override it to act on messages sent
        // through handler.
        PajkLogger.logTagged("BaseFragment", "handleMessage===>" + msg);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /**
     * Does nothing before onAttach, when context is null. Calling it twice dismisses the first
     * dialog before the second is shown, so only one dialog is tracked at a time.
     */
    public void showLoadingDialog(String message) {
        if(context == null) {
            return;
        }
        dismissLoadingDialog();
        // Cleared even when the old dialog was not showing, since dismissLoadingDialog resets the
        // field only after an actual dismiss.
        loadingDialog = null;

        loadingDialog = LoadingDialog.showWithMessage(context, message, true);


        //系统版本大于6.0，设置状态栏样式（图例：白底黑色字）
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.initStatusBar(loadingDialog.getWindow());
            PajkStatusBar.setStatusBarColor(loadingDialog.getWindow(), Color.WHITE);
        }
        
        loadingDialog.show();
    }

    /**
     * Returns at once when no dialog exists. A dialog that is not showing stays referenced, and
     * any exception from isShowing or dismiss is ignored, which also leaves the field set.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception ignored) {
        }
    }
}
