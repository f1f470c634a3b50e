package com.ixrovo.pedometer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The native step page (intent action "com.ixrovo.pedometer.main", the health SDK's
 * Preference.ACTION_PEDOMETER_MAIN): a header with the shown day's title over StepFragmentNew,
 * which sets the title and shows or hides the header while its web part loads.
 */
public class PedoActivity extends FragmentActivity {

    private View header;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedo);
        header = findViewById(R.id.pedo_header);
        titleView = (TextView) findViewById(R.id.pedo_header_title);
        findViewById(R.id.pedo_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pedo_content, new StepFragmentNew())
                    .commit();
        }
    }

    public void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    public void showHeader() {
        header.setVisibility(View.VISIBLE);
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }
}
