/*
 * Shows a screen with the action bar hidden and one line of text, a string-resource label followed
 * by a time taken from the launching intent. onCreate inflates the layout, looks up the time view,
 * builds the text and then displays it. Every lifecycle override except onDestroy wraps its super
 * call in ActivityInfo trace hooks, keyed by the class name or simple name.
 */
package com.ixrovo.apcomponents;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@Instrumented
public class BlackAdActivity extends AppCompatActivity {

    /**
     * Set once by buildTimeText in onCreate; holds the label and the formatted time joined
     * together.
     */
    private String timeText;


    private TextView timeView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity
                (getClass().getName());
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme provides no action bar, so hiding it
        // without this check would throw.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.blackhouse);
        // Must run after setContentView, because findViewById only searches the inflated layout;
        // called earlier, timeView stays null and the setVisibility call below throws.
        initTimeView();
        buildTimeText();
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(timeText);
        ActivityInfo.endTraceActivity
                (getClass().getName());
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

    private void initTimeView() {
        timeView = (TextView) findViewById(R.id.blackout_time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void buildTimeText() {
        // If the intent carries no EXTRA_TIME, the current time is used, so the screen always
        // shows some time.
        long time = getIntent().getLongExtra("EXTRA_TIME", System.currentTimeMillis());
        timeText = getString(R.string.home_blacktime) + formatTime(time);
    }


    /**
     * 格式化时间
     */
    private String formatTime(long time) {
        // Builds a new formatter on each call, using the device's default locale and time zone;
        // the pattern gives a two-digit year and a 24-hour clock.
        return new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(time));
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity
                (getClass().getName());
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace
                (getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace
                (getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
