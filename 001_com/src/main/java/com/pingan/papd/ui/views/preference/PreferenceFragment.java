package com.pingan.papd.ui.views.preference;

/**
 * Preference screens of the app (the discover page, the debug settings): the platform's preference
 * fragment, which inflates a preference XML into its list.
 */
public class PreferenceFragment extends android.preference.PreferenceFragment {
}
