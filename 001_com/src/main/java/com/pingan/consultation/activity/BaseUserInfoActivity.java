package com.pingan.consultation.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.im.ui.activity.BaseActivity;

import java.util.Map;

/**
 * The patient's information of a consultation that has no chosen doctor yet: opened by
 * ChoiceQuestionerActivity with the patient's map (under ChoiceQuestionerActivity's class name);
 * shows the patient's name and phone number.
 */
public class BaseUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Map<?, ?> param = (Map<?, ?>) getIntent().getSerializableExtra(ChoiceQuestionerActivity.class.getName());
        if (param != null) {
            text.setText(param.get(ChoiceQuestionerActivity.NAME_KEY) + " " + param.get(ChoiceQuestionerActivity.PHONE_NUMBER_KEY));
        }
        setContentView(text);
    }
}
