package com.pingan.papd.ui.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * The scores screen opened from the consult pop-up when the user lacks points: shows how points are earned.
 */
public class MyScoresActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.consulting_room_my_scores_text);
        setContentView(textView);
        showBackView();
        setTitle(R.string.consulting_room_my_scores_title);
    }
}
