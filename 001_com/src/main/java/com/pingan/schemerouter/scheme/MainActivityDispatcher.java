/*
 * Invisible entry activity for links opened from outside the app: each incoming intent's data URL
 * is either opened as a web page or parsed into a SchemeData and handed to SchemeRegister, after
 * which the activity finishes. Both onCreate and onNewIntent run the same dispatch-then-finish
 * sequence, and the lifecycle overrides report to ActivityInfo for tracing.
 */
package com.pingan.schemerouter.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.schemerouter.SchemeRegister;
import com.pingan.schemerouter.tools.JkSchemeUtil;

/**
 * 分发外部打开的链接：http(s) 链接直接打开网页，其余按协议分发
 *
 */
@Instrumented
public class MainActivityDispatcher extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		/** Trace Method PageName. **/
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		Logger.d("MainActivityDispatcher", "onCreate");
		dispatchIntent(getIntent());
		// A handler may already have finished this activity, so finish is called only when it has
		// not.
		if(!isFinishing()) {
			finish();
		}
		/** Trace Method PageName. **/
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.d("MainActivityDispatcher", "onNewIntent");
		dispatchIntent(intent);
		if(!isFinishing()) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("MainActivityDispatcher", "onDestroy");
	}
	
	
	
	private void dispatchIntent(Intent intent) {
		Logger.d("MainActivityDispatcher", "MainActivityDispatcher receive dispatch intent");
		
		if(intent != null && intent.getData() != null) {
			String url = intent.getDataString();
			if(url.startsWith("http://") || url.startsWith("https://")) {
				JkSchemeUtil.openWebPage(url);
			}else {
				SchemeData data = JkSchemeUtil.parseScheme(url);
				// A URL that yields no scheme is dropped without logging.
				if(!TextUtils.isEmpty(data.scheme)) {
					if(!SchemeRegister.getInstance().dispatch(this, data)) {
						// When no registered module accepts the data, the raw URL goes to the
						// unknown-scheme handler, with null as its second argument.
						SchemeRegister.getInstance().handleUnknownScheme(this, null, data, url);
					}
				}
			}
		}else {
			// Also reached when the intent carries no data URL, not only when the intent itself is
			// null.
			Logger.e("MainActivityDispatcher", "The intent is null");
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {

		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {

		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();

		/** End Trace Method onResume. **/
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		/** OnStart **/
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();

		/** End Trace Method onStart. **/
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();

		/** stopActivity **/
		ActivityInfo.stopActivity();
	}
}
