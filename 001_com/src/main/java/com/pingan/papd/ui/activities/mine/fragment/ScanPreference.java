/*
 * A preference row that, when built in code with a title and summary, opens the TestMipcaActivity
 * scanner screen on click, using the context it was given.
 */
package com.pingan.papd.ui.activities.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pingan.papd.ui.activities.scan.TestMipcaActivity;

public class ScanPreference extends Preference implements Preference.OnPreferenceClickListener{
    /**
     * Set only by the title/summary constructor; the two XML-style constructors leave it null and
     * register no click listener.
     */
    Context context;
    public ScanPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    public ScanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty title or summary is skipped, leaving that text unset.
     */
    public ScanPreference(Context activity, String title, String summary) {
        super(activity);

        this.setOnPreferenceClickListener(this);
        this.context = activity;
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }

        if (!TextUtils.isEmpty(summary)) {
            this.setSummary(summary);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        context.startActivity(new Intent(context, TestMipcaActivity.class));
        // Returning true consumes the click, so no default preference handling follows.
        return true;
    }
}
