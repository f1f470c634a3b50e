/*
 * Base activity that shows subclass content inside a popup frame with a close button, and reports
 * lifecycle steps to ActivityInfo. Each setContentView variant first sets up the frame layout if
 * needed. It then adds the subclass view into contentLayout instead of replacing the window
 * content. The close button calls close(), which finishes the activity, and the back key is
 * ignored.
 */
package com.ixrovo.support.ui.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.ui.R;

@Instrumented
public abstract class ShowcasePopupActivity extends Activity {

    protected FrameLayout contentLayout;
    protected ImageView closeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        getWindow().setWindowAnimations(R.style.ActivityPopupAnimation);
        super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initContentView() {
        // super.setContentView puts the frame in place directly. Calling this class's override
        // here would land back in initContentView while contentLayout is still null and recurse.
        super.setContentView(R.layout.popup_showcase_window);
        contentLayout = (FrameLayout) findViewById(R.id.layout_showcase_content);
        closeButton = (ImageView) findViewById(R.id.layout_showcase_close);

        closeButton.setOnClickListener(view -> {
            CrashTrail.getInstance().onClickEventEnter(view,ShowcasePopupActivity.class);
            onCloseClick(view);
        });
    }

    final void onCloseClick(View v) {
        close();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The frame is built on the first call, so contentLayout is not null after this point.
        if (contentLayout == null) {
            initContentView();
        }
        // Only width and height are taken from params, so margins and other fields are dropped. A
        // null params gives MATCH_PARENT in both directions.
        FrameLayout.LayoutParams layoutParams = params == null
                ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(params.width, params.height);

        // addView appends, so a second call adds another child to the frame and does not replace
        // the first one.
        contentLayout.addView(view, layoutParams);
    }

    @Override
	public void setContentView(int layoutResId) {
		if (contentLayout == null) {
			initContentView();
		}

		LayoutInflater inflater = getLayoutInflater();
		// Inflating against contentLayout without attaching reads the layout's root attributes.
		// setContentView(view) then passes null params, so the view is added with MATCH_PARENT
		// anyway.
		View view = inflater.inflate(layoutResId, contentLayout, false);
		setContentView(view);
	}

	/**
	 * Called by the close button. A subclass can override this to change what closing does.
	 */
	protected void close() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
		ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Left empty so the back key does not close the popup.
     */
    @Override
    public void onBackPressed() {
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
    public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();

		ActivityInfo.stopActivity();
    }
}
