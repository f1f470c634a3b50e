/*
 * Fragment counterpart of BaseActivity. onCreate builds an ApiPresenter with the fragment as its
 * MessageListener, and onCreateView wraps the subclass's view from createContentView inside the
 * same title-bar frame. initView runs from onContentCreated, which is reached both from
 * onCreateView and from onViewCreated, so it runs twice each time the view is built. Each onResume
 * attaches image-pausing scroll listeners to any list or grid field a subclass has set, and
 * onDestroy flags the presenter as destroyed.
 */
package com.pingan.shopmall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pingan.jktcard.R;
import com.pingan.shopmall.util.ApiPresenter;
import com.pingan.shopmall.ui.view.titlebar.BaseContentView;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

/**
 * 基础Fragment
 */
public abstract class BaseFragemt extends Fragment implements ApiPresenter.MessageListener {

    protected ApiPresenter presenter;
    private Context context;
    private Activity activity;
    private ViewGroup rootView;
    private BaseContentView titleBar;
    protected PullToRefreshListView pullListView;
    protected PullToRefreshGridView pullGridView;
    protected ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ApiPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The frame's root must be a LinearLayout or this cast fails. It is inflated without a
        // parent and returned for the framework to attach.
        rootView = (LinearLayout) inflater.inflate(R.layout.sm_main_layout, null);
        // The content view is made once and placed below the title bar, as BaseActivity does.
        View contentView = createContentView(inflater, container);
        titleBar = (BaseContentView) rootView.findViewById(R.id.sm_main_root_view);
        titleBar.setMainContentView(contentView);
        // This first initView call happens before onCreateView returns, with titleBar already set,
        // so the default back action can be installed.
        onContentCreated(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs initView a second time, with the view the framework attached; overrides of initView
        // are therefore called twice per view creation.
        onContentCreated(view);
    }

    private void onContentCreated(View contentView) {
        initView();
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it. The
     * result becomes the title bar's main content.
     */
    abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * The default installs the back action; an override that skips super leaves the title bar
     * without the default one.
     */
    protected void initView() {
        setDefaultBack();
    }

    private void setDefaultBack() {
        if (titleBar != null) {
            // FragmentBackListener is given this fragment. The null check covers a call made
            // before onCreateView has found the title bar.
            titleBar.setDefaultBackActoin(new FragmentBackListener(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attaching activity is kept both as the context and as the activity.
        this.context = activity;
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.setDestroyed(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyScrollListener();
    }

    /**
     * Works as in BaseActivity: both pause flags are true, only listView forwards to the result of
     * createScrollListener, and null fields are skipped.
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

    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

}
