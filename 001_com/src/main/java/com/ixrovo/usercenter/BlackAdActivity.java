/*
 * Shows a full-screen notice with a fixed image and one line of text: a string resource followed
 * by a formatted time from the starting intent. onCreate sets the layout, binds the two views,
 * builds the text and then fills the views, in that order; bindViews has to run before the views
 * are touched. The lifecycle overrides only report to the ActivityInfo tracer around the framework
 * calls.
 */
package com.ixrovo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

@Instrumented
public class BlackAdActivity extends Activity {

    private TextView timeView;
    private ImageView imageView;

    private String timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blackhouse);
        bindViews();
        buildTimeText();
        timeView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.guide_xiaoheiwu);
        timeView.setText(timeText);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    private void bindViews() {
        imageView = (ImageView)findViewById(R.id.blackhouse_image);
        timeView = (TextView)findViewById(R.id.blackout_time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void buildTimeText() {
        // Reads "EXTRA_TIME", the key that ContextHelper.launchBlackAd writes; when the extra is
        // absent, the current time is shown.
        timeText = getString(R.string.home_blacktime) + formatTime(getIntent().getLongExtra("EXTRA_TIME", System.currentTimeMillis()));
    }

    private String formatTime(long time) {
        // Two-digit year, month and day, then 24-hour hours and minutes, in the device's default
        // locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        return dateFormat.format(new Date(time));
    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
