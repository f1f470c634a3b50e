/*
 * Abstract activity base that wraps a subclass's content in the shared wb_base_activity_layout,
 * with an optional title bar and network error panel placed before it according to bit flags.
 * onCreate runs initFlags, then initWithBundle, then initData, so a subclass can override
 * initFlags to pick its features. Each setContentView overload does one of two things. When
 * featureFlags equals FLAG_NONE it passes straight through. Otherwise it installs the base layout
 * and appends the title bar, the error panel and then the content, in that order, into the
 * LinearLayout wb_root_layout.
 */
package com.ixrovo.wristband.wristband_lib.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventAppCompatActivity;
import com.ixrovo.wristband.wristband_lib.R;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

public abstract class BaseActivity extends AutoEventAppCompatActivity {

    /**
     * Bit values combined into featureFlags; for example FLAG_TITLE_BAR | FLAG_NET_ERROR = 6 turns
     * on both extras. FLAG_NONE is tested by equality, so only a value of exactly 1 skips the base
     * layout, and 0 still installs it with no extras.
     */
    protected static int FLAG_NONE = 1;
    protected static int FLAG_TITLE_BAR = 2;
    protected static int FLAG_NET_ERROR = 4;
    protected int featureFlags;
    private RelativeLayout titleBarLayout;

    private LinearLayout netErrorLayout;
    private Button netErrorRefreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are chosen before the subclass hooks run, so any setContentView call made from
        // those hooks already sees the selected features.
        initFlags();
        initWithBundle(savedInstanceState);
        initData();
    }


    protected void initFlags() {
        featureFlags = FLAG_TITLE_BAR;
    }


    @Override
    public void setContentView(int layoutResID) {
        // With FLAG_NONE the three helpers below still run but add nothing: 1 has neither bit 2
        // nor bit 4 set, and the content helpers check for FLAG_NONE themselves.
        if (featureFlags == FLAG_NONE) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(R.layout.wb_base_activity_layout);
        }
        setupTitleBar();
        setupNetError();
        inflateContent(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        if (featureFlags == FLAG_NONE) {
            super.setContentView(view);
        } else {
            super.setContentView(R.layout.wb_base_activity_layout);
        }
        setupTitleBar();
        setupNetError();
        addContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (featureFlags == FLAG_NONE) {
            super.setContentView(view, layoutParams);
        } else {
            super.setContentView(R.layout.wb_base_activity_layout);
        }
        setupTitleBar();
        setupNetError();
        addContentViewWithParams(view, layoutParams);
    }


    protected void setupTitleBar() {
        if ((featureFlags & FLAG_TITLE_BAR) == FLAG_TITLE_BAR) {
            LinearLayout root = (LinearLayout) findViewById(R.id.wb_root_layout);
            LayoutInflater inflater = LayoutInflater.from(this);
            // With attachToRoot true, inflate returns root itself, so the lookup below searches
            // the whole root for the title layout.
            View titleBarView = inflater.inflate(R.layout.wb_title_bar_def, root, true);
            titleBarLayout = (RelativeLayout) titleBarView.findViewById(R.id.wb_title_layout);
        }
    }

    /**
     * Only the title bar's text changes; super is not called, so the window title stays as it was.
     * Without the title bar flag the call is ignored.
     */
    @Override
    public void setTitle(int titleId) {
        if ((featureFlags & FLAG_TITLE_BAR) == FLAG_TITLE_BAR) {
            TextView tv = (TextView) findViewById(R.id.wb_title_bar_title);
            if (tv != null) {
                tv.setText(getString(titleId));
            }
        }
    }

    protected void setupNetError() {
        if ((featureFlags & FLAG_NET_ERROR) == FLAG_NET_ERROR) {
            LinearLayout root = (LinearLayout) findViewById(R.id.wb_root_layout);
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(R.layout.wb_net_error, root, true);
            netErrorLayout = (LinearLayout) root.findViewById(R.id.cm_net_ll_error);
            netErrorRefreshButton = (Button) root.findViewById(R.id.cm_net_error_refresh);
        }
    }

    protected void inflateContent(int resId) {
        if (featureFlags != FLAG_NONE) {
            LinearLayout root = (LinearLayout) findViewById(R.id.wb_root_layout);
            LayoutInflater inflater = LayoutInflater.from(this);
            // The content is inflated after the optional title bar and error panel, so it follows
            // them among root's children.
            inflater.inflate(resId, root, true);
        }
    }

    protected void addContentView(View view) {
        if (featureFlags != FLAG_NONE) {
            LinearLayout root = (LinearLayout) findViewById(R.id.wb_root_layout);
            root.addView(view);
        }
    }

    protected void addContentViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
        if (featureFlags != FLAG_NONE) {
            LinearLayout root = (LinearLayout) findViewById(R.id.wb_root_layout);
            root.addView(view, layoutParams);
        }
    }


    /**
     * Subclass hooks, each called once from onCreate; the bundle is the saved state and is null on
     * a fresh start.
     */
    protected abstract void initWithBundle(@Nullable Bundle bundle);

    protected abstract void initData();


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Logs the click to CrashTrail, then finishes the activity held in the field, which has to be
     * assigned before a click arrives.
     */
    @Instrumented
    static class FinishClickListener implements View.OnClickListener {
        BaseActivity activity;
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, BaseActivity.class);
            activity.finish();
        }
    }
}
