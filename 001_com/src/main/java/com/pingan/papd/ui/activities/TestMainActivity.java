/*
 * Test screen that binds a left and a right orientation button to separate listener classes, both
 * given this activity. It keeps the left and right image views in fields.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.pingan.papd.R;

public class TestMainActivity extends BaseActivity {
    private ImageView rightImageView;
    private ImageView leftImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);

        Button rightButton = (Button) findViewById(R.id.test_question_orientation_right);
        Button leftButton = (Button) findViewById(R.id.test_question_orientation_left);
        leftImageView = (ImageView) findViewById(R.id.orientation_left);
        rightImageView = (ImageView) findViewById(R.id.orientation_right);

        rightButton.setOnClickListener(new RightButtonClickListener(this));
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
    }
}
