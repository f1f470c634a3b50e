/*
 * Activity whose creation only runs the base Activity setup, setting no layout and loading no
 * data.
 */
package com.pingan.shopmall.ui.personalcenter;

import android.app.Activity;
import android.os.Bundle;

public class MyGeneDetectActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
