/*
 * Base support-library fragment that brackets its lifecycle callbacks with ActivityInfo trace
 * calls and keeps the attaching activity as its context. It also looks up the host's title bar and
 * network error views by id. A loading dialog, if a subclass assigns one, is dismissed on detach
 * through dismissLoading.
 */
package com.ixrovo.wristband.wristband_lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.common.pop.LoadingDialog;

@Instrumented
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected RelativeLayout titleBarLayout;
    protected LoadingDialog loadingDialog;
    protected LinearLayout netErrorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls wrap super.onCreate and both lookups, so all of them fall
        // inside the recorded span.
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // These lookups search the host activity's current view tree. findViewById returns null
        // when the host has no such view, for example when its title bar or error flag is off, so
        // both fields may be null.
        netErrorLayout = (LinearLayout) getActivity().findViewById(R.id.cm_net_ll_error);
        titleBarLayout = (RelativeLayout) getActivity().findViewById(R.id.wb_title_layout);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissLoading();
    }

    /**
     * Logs and returns when no activity is attached. Otherwise it dismisses only when the activity
     * is not finishing and a dialog was assigned, which this class never does itself.
     */
    protected void dismissLoading() {
        if (getActivity() == null) {
            PajkLogger.log("activity already destroyed");
            return;
        }
        if (!getActivity().isFinishing() && this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onStart() {
        // Start traces are keyed by the simple class name, while the create, pause and resume
        // traces use the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }


}
