/*
 * Base fragment that subclasses extend for shared lifecycle wiring. onAttach stores the host as
 * both context and activity, onCreate builds a NoLeakHandler that routes messages back to
 * handleMessage, and onResume attaches image-pausing scroll listeners to whichever list, grid or
 * pull-to-refresh views the subclass has assigned. Lifecycle callbacks wrap their super calls in
 * ActivityInfo start and end calls. showLoading and dismissLoading share one loadingDialog field,
 * and isActivityInvalid lets subclasses skip work once the host is gone.
 */
package com.pingan.papd.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

/**
 * 基类fragment
 */
@Instrumented
public abstract class BaseFragment extends Fragment implements NoLeakHandler.HandlerCallback, OnFragmentSelectListener {
    /**
     * Set in onAttach from the host activity and null until then; showLoading returns without
     * effect while it is null.
     */
    protected Context context;
    public Activity activity;
    protected LoadingDialog loadingDialog;
    /**
     * Created in onCreate with this fragment as its callback, so messages sent through it arrive
     * at handleMessage.
     */
    protected NoLeakHandler handler;
    /**
     * Subclasses assign these views before onResume; setScrollListeners attaches listeners only to
     * the non-null ones.
     */
    protected ListView listView;
    protected PullToRefreshListView pullToRefreshListView;
    protected PullToRefreshGridView gridView;
    protected RecyclerView recyclerView;
    
    public BaseFragment() {
        // Required empty public constructor
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // The start and end calls bracket both the super call and the handler setup.
        ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        handler = new NoLeakHandler( this );
        PajkLogger.log( "Fragment is "+this );
        ActivityInfo.endCreateFragment(this.getClass().getName());
    }
    
    /**
     * Only logs the message; subclasses that post to handler override this to act on it.
     */
    @Override
    public void handleMessage( Message msg ) {
        PajkLogger.log( "BaseFragment", "handleMessage===>"+msg );
        
    }

    /**
     * @Title: showLoading
     * @Description: 展示
     */
    public void showLoading(String content) {
        if (context == null) {
            return;
        }
        // Closing any dialog already on screen first means this fragment shows at most one loading
        // dialog at a time.
        dismissLoading();
        loadingDialog = null;
        loadingDialog = LoadingDialog.showWithMessage(context, content, true);
        loadingDialog.show();
    }

    /**
     * @Title: dismissLoading
     * @Description: 关闭
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        try {
            // The reference is cleared only after a dismiss, so a dialog that is not showing stays
            // referenced until showLoading replaces it.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        // Listeners are installed before super.onResume on every resume, replacing the ones set on
        // the previous resume.
        setScrollListeners();
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void setScrollListeners() {
        // Each PauseOnScrollListener pauses the shared image loader while the view scrolls or
        // flings. It forwards events to the subclass listener from getScrollListener, which may be
        // null.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, getScrollListener()));
        }
        if (gridView != null) {
            gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, getScrollListener()));
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, getScrollListener()));
        }
        if (recyclerView != null) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(17)
    protected boolean isActivityInvalid() {
        // Activity.isDestroyed exists only from API 17, so older versions check only for null and
        // finishing.
        if (Build.VERSION.SDK_INT >= 17) {
            return (activity == null || activity.isFinishing() || activity.isDestroyed());
        } else {
            return (activity == null || activity.isFinishing());
        }
    }

    /**
     * The default adds no extra listener; subclasses override this to receive scroll events
     * alongside the image-loader pausing.
     */
    protected AbsListView.OnScrollListener getScrollListener() {
        return null;
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
}
