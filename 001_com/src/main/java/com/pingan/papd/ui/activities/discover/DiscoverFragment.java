/*
 * Builds a discovery menu from the preference_discover XML, listens for clicks on its four
 * entries, and inserts a 48dp title bar above the preference list. Each of the four entries
 * answers a click with the same long toast and does not navigate anywhere.
 */
package com.pingan.papd.ui.activities.discover;

import android.os.Bundle;
import android.preference.Preference;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.usercenter.util.DensityUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.preference.PreferenceFragment;

/**
 * 发现主页面
 */
public class DiscoverFragment extends PreferenceFragment
      implements Preference.OnPreferenceClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_discover);
		// findPreference returns null for a key missing from the XML, so each of these four keys
		// must exist in preference_discover.
		findPreference("hotperson").setOnPreferenceClickListener(this);
		findPreference("evaluation").setOnPreferenceClickListener(this);
		findPreference("activity").setOnPreferenceClickListener(this);
		findPreference("play").setOnPreferenceClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is cast to ViewGroup so the title can be inserted at index 0, above the
		// list.
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		TextView tvTitle = new TextView(getActivity());
		tvTitle.setBackgroundColor(getResources().getColor(R.color.common_title_bg_color));
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		tvTitle.setTextSize(18);
		tvTitle.setGravity(Gravity.CENTER);
		// The height is converted from 48 dp to pixels; on a screen with density 2.0 that gives 96
		// px.
		view.addView(tvTitle, 0, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 48)));
		tvTitle.setText(getString(R.string.title_activity_community));
		return view;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_LONG).show();
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
