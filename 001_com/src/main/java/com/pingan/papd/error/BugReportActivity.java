package com.pingan.papd.error;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shown after a crash: the stack trace UncaughtExceptionHandler hands over
 * ("fbreader.stacktrace") under the sign its upload carries ("fbreader.sign").
 */
public class BugReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String sign = getIntent().getStringExtra("fbreader.sign");
        String stacktrace = getIntent().getStringExtra("fbreader.stacktrace");
        text.setText((sign == null ? "" : sign + "\n\n") + (stacktrace == null ? "" : stacktrace));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
