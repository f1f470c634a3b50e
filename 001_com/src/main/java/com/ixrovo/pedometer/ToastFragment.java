package com.ixrovo.pedometer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A notice laid over the bottom of the current page for a few seconds, then removed.
 */
public class ToastFragment extends Fragment {
    private static final String TAG = "ToastFragment";
    private static final String KEY_TEXT = "text";
    private static final long SHOW_TIME = 3000;

    public static ToastFragment newInstance(String text) {
        ToastFragment fragment = new ToastFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public void show(final FragmentManager manager) {
        manager.beginTransaction().add(android.R.id.content, this, TAG).commitAllowingStateLoss();
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, SHOW_TIME);
    }

    final void dismiss() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setText(getArguments() != null ? getArguments().getString(KEY_TEXT) : "");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC333333);
        int padding = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = padding * 6;
        root.addView(text, params);
        return root;
    }
}
