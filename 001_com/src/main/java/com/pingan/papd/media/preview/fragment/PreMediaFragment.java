/*
 * Fragment for one preview page that owns a MediaViewMode and drives it from its lifecycle.
 * onCreateView inflates the layout and binds the views. onViewCreated parses the arguments,
 * replays the last visibility hint and binds the content. The later callbacks are forwarded to
 * MediaViewMode, and the ActivityInfo calls bracket each callback for the instrumentation agent.
 */
package com.pingan.papd.media.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.R;

@Instrumented
public class PreMediaFragment extends Fragment {


    private MediaViewMode mediaViewMode;
    /**
     * Remembers hints delivered before the view exists, while mediaViewMode is still null, so
     * onViewCreated can pass them on.
     */
    private boolean isVisibleToUser;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View ownView = inflater.inflate(R.layout.fragment_pre_video, null);
        mediaViewMode = new MediaViewMode();
        mediaViewMode.initView(ownView, this);
        ActivityInfo.endTraceFragment(getClass().getName());
        return ownView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: parseData creates the helper that setUserVisibleHint and processView
        // forward to.
        mediaViewMode.parseData(getArguments());
        mediaViewMode.setUserVisibleHint(isVisibleToUser);
        mediaViewMode.processView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // mediaViewMode is null before onCreateView, and the stored flag covers that case.
        if (mediaViewMode != null) {
            mediaViewMode.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        // The helper is paused before the fragment's own onPause runs.
        if (mediaViewMode != null)
            mediaViewMode.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        if (mediaViewMode != null)
            mediaViewMode.onStop();
        super.onStop();
    }


    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        if (mediaViewMode != null)
            mediaViewMode.onResume();
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    public void onDestroy() {
        if (mediaViewMode != null)
            mediaViewMode.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Here super runs first and the helper's cleanup follows, unlike the other forwarded
        // callbacks.
        super.onDestroyView();
        if (mediaViewMode != null)
            mediaViewMode.onDestroyView();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }


}
