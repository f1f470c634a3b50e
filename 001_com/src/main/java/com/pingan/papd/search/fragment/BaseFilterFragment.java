/*
 * Base Fragment for filter screens that wraps lifecycle callbacks in ActivityInfo trace calls
 * placed around the super call, so subclasses are traced without adding any code. It also offers
 * resource lookups guarded by isAdded(), which return a fallback value instead of reaching a
 * context the fragment may not have yet.
 */
package com.pingan.papd.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

/**
 * Base filter fragment.
 */
@Instrumented
public class BaseFilterFragment extends Fragment {

    /**
     * Returns the string for the resource id, or an empty string when the fragment is not added,
     * because getContext() can be null then.
     */
    public String getStringResource(int value) {
        if (isAdded()) {
            return getContext().getString(value);
        }
        return "";
    }

    /**
     * Returns the string array, or null when the fragment is not added, so callers must check for
     * null.
     */
    public String[] getStringArrayResource(int value) {
        if (isAdded()) {
            String[] results = getResources().getStringArray(value);
            if (results != null)
                return results;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end markers bracket super.onCreate, so the traced span covers only the
        // framework work.
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View oView = super.onCreateView(inflater, container, savedInstanceState);
        return oView;
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace opens before super.onResume and closes after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // stopActivity runs after super.onStop here, while BaseFragment calls it before.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
