/*
 * Shows a HealthCalendarBindView created in code as the activity's whole content, with no layout
 * file.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;

import com.pingan.papd.ui.views.HealthCalendarBindView;

/**
 * 示例Activity
 * 
 */
public class SampleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HealthCalendarBindView healthCalendarView = new HealthCalendarBindView(this);
		setContentView(healthCalendarView);
	}
	
	

}
