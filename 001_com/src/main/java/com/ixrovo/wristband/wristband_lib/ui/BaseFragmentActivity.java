/*
 * Fragment-hosting counterpart of the activity base, chosen by bit flags set in initFlags. It lays
 * out a shared root with an optional title bar and network error panel ahead of the subclass's
 * content. onCreate fixes the flags first and only then calls initWithBundle and initData. When
 * featureFlags is exactly FLAG_NONE, the setContentView overloads defer unchanged to the platform.
 * Otherwise they install wb_base_activity_layout and append the extras and the content into
 * wb_root_layout.
 */
package com.ixrovo.wristband.wristband_lib.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventFragmentActivity;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.utils.ViewUtil;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

public abstract class BaseFragmentActivity extends AutoEventFragmentActivity {

    /**
     * Single-bit feature values that featureFlags may combine, for example 2 | 4 = 6 for both
     * extras. FLAG_NONE alone is compared with ==, so any other value, 0 included, uses the base
     * layout.
     */
    protected static int FLAG_NONE = 1;
    protected static int FLAG_TITLE_BAR = 2;
    protected static int FLAG_NET_ERROR = 4;
    protected int featureFlags;

    /**
     * Set by setupTitleBar to the wb_title_layout view and exposed to subclasses; it stays null
     * when the title bar flag is off.
     */
    protected View titleBarView;
    private LinearLayout netErrorLayout;
    private Button netErrorRefreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFlags();
        initWithBundle(savedInstanceState);
        initData();
    }


    protected void initFlags() {
        featureFlags = FLAG_TITLE_BAR;
    }


    @Override
    public void setContentView(int layoutResID) {
        // When the flags are exactly FLAG_NONE, setupTitleBar and setupNetError find neither of
        // their bits in 1, and the content helpers return at once, so only the platform call takes
        // effect.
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
            inflater.inflate(R.layout.wb_title_bar_def, root, true);
            // Looked up after inflation so that the freshly attached title bar is already in the
            // view tree.
            titleBarView = ViewUtil.findView(this, R.id.wb_title_layout);
        }
    }

    /**
     * Writes the text resource into the title bar's TextView instead of calling super, so the
     * window title itself is left alone. It does nothing when the title bar flag is off or the
     * view is absent.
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
            // Appended after the optional title bar and error panel, so the content comes last
            // among root's children.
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
     * Hooks run in this order from onCreate after initFlags; the bundle is the saved state, null
     * on first creation.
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
     * Records the click through CrashTrail, then finishes the activity in the field, which must be
     * set before use because nothing here assigns it.
     */
    @Instrumented
    static class FinishClickListener implements View.OnClickListener {
        BaseFragmentActivity activity;
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, BaseFragmentActivity.class);
            activity.finish();
        }
    }
}
