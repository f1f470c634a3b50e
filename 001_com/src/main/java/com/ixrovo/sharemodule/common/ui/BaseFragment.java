/*
 * Gives fragments a shared base. onAttach stores the host activity as both activity and context,
 * and onCreate creates a WeakHandler that delivers messages to onMessage, whose default only logs
 * them. Lifecycle callbacks are wrapped with ActivityInfo trace calls, so subclasses that override
 * them should call super to keep the trace spans.
 */
package com.ixrovo.sharemodule.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.sharemodule.common.WeakHandler;
import com.ixrovo.support.logger.PajkLogger;

/**
 * Description: 公用的Fragment基类
 *
 */
@Instrumented
public abstract class BaseFragment extends Fragment implements
        WeakHandler.MessageListener {
    private static final String TAG = "b";
    /**
     * Created in onCreate with this fragment as its listener, so it is null before onCreate and
     * messages reach onMessage.
     */
    protected WeakHandler handler;
    /**
     * Both fields point to the same host activity, set in onAttach.
     */
    protected Activity activity;
    protected Context context;

    @Override
    public void onMessage(Message msg) {
        PajkLogger.info("BaseFragment", "handleMessage===>" + msg);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        handler = new WeakHandler(this);
        PajkLogger.info(TAG, "Fragment is " + this);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View rootView=super.onCreateView(inflater, container, savedInstanceState);
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    private void onResumeExtra() {
    }

    @Override
    public void onResume() {
        // onResumeExtra runs before super.onResume, inside the traced span.
        ActivityInfo.resumeActivity(this.getClass().getName(), getClass().getName());
        onResumeExtra();
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop trace runs before super.onStop here. BaseActivity calls it after super.onStop.
        ActivityInfo.stopActivity();
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
