package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.papd.R;
import com.pingan.papd.utils.Utility;

@Instrumented
public class UpgradeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_needed);
		((Button) findViewById(R.id.btn_app_upgrade)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, UpgradeActivity.class);
				try {
					// The market scheme is opened by whatever app handles it. If none does,
					// startActivity throws ActivityNotFoundException, which the catch prints and
					// swallows.
					Uri uri =Uri.parse("market://details?id=com.pingan.papd");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK together with CLEAR_TASK starts the store page in a task whose
					// existing activities are cleared first.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					v.getContext().startActivity(intent);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		});
		
		// Logout runs on every creation, before any tap, so the user is signed out even if they
		// leave without upgrading.
		Utility.logoutUser(this);
		ActivityInfo.endTraceActivity(getClass().getName());

	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
