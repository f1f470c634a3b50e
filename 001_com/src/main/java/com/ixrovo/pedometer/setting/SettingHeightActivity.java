package com.ixrovo.pedometer.setting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.pingan.activity.BaseActivity;

/**
 * Sets the user's height (cm), which the step counter uses for distance and calories.
 */
public class SettingHeightActivity extends BaseActivity {
    EditText heightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        heightText = new EditText(this);
        heightText.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightText.setText(String.valueOf((int) NewPedometerUtil.getHeight(this)));
        Button saveButton = new Button(this);
        saveButton.setText(android.R.string.ok);
        saveButton.setOnClickListener(view -> saveHeight());
        layout.addView(heightText);
        layout.addView(saveButton);
        setContentView(layout);
        showBackView();
    }

    final void saveHeight() {
        String text = heightText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            float height = Float.parseFloat(text);
            if (height > 0) {
                NewPedometerUtil.setHeight(this, height);
                Preference.save(this, SettingsActivity.PREF_SETTINGS_DONE, true);
                finish();
            }
        } catch (NumberFormatException e) {
            heightText.setError(text);
        }
    }
}
