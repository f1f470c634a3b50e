/*
 * A plain preference that can be built in code from a title and a summary, skipping empty ones.
 * The code constructor also makes the preference its own click listener.
 */
package com.pingan.papd.ui.activities.mine.fragment;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

public class BasePreference extends Preference implements Preference.OnPreferenceClickListener {
    /**
     * Set only by the title/summary constructor; the XML constructors leave it null.
     */
    Context context;

    public BasePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePreference(Context context, String title, String summary) {
        super(context);
        // Only this constructor registers the listener; preferences inflated from XML get no click
        // listener from this class.
        this.setOnPreferenceClickListener(this);
        this.context = context;
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }

        if (!TextUtils.isEmpty(summary)) {
            this.setSummary(summary);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false marks the click as not handled, so Preference goes on with its default
        // click handling.
        return false;
    }
}
