/*
 * A check-box preference that can be built in code from a title and a summary, skipping empty
 * ones. The title also serves as the key matched in the shared-preference change callback.
 */
package com.pingan.papd.ui.activities.mine.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

public class BaseCheckBoxPreference extends CheckBoxPreference implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String preferenceKey;

    public BaseCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCheckBoxPreference(Context context, String title, String summary) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
            // The key is set only along with a non-empty title; otherwise it stays null, and
            // TextUtils.equals then matches only a null key.
            preferenceKey = title;
        }

        if (!TextUtils.isEmpty(summary)) {
            this.setSummary(summary);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to changes of the key taken from the title; other keys are ignored.
        if(TextUtils.equals(preferenceKey,key)){
            sharedPreferences.getBoolean(preferenceKey,true);
        }
    }
}
