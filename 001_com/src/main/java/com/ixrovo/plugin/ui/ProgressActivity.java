/*
 * Shows a waiting screen while one plugin downloads, then opens the requested plugin page. Intent
 * extras name the plugin, the target activity and its parameters. onResume binds through
 * PluginManagerUntil with a PluginListener and registers a local receiver, and onPause unregisters
 * it. PluginListener turns service callbacks into progress-bar updates or into a local
 * "apk-downloadPluginstatus" broadcast. downloadReceiver handles that broadcast by launching the
 * plugin page on success or reporting the reason on failure, and finishes the activity in both
 * cases.
 */
package com.ixrovo.plugin.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;
import com.ixrovo.plugin.JKPluginManagement;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.plugin.eventdata.PluginEventData;

import java.util.HashMap;
import java.util.Map;

/**
 * <br>设计说明：等待跳转模块。
 * <ul>
 * <li> 该类主要服务于
 * 1. 插件绑定，等待插件资源的下载。
 * 2. 跳转界面。
 * </ul>
 */
@Instrumented
public class ProgressActivity extends Activity implements View.OnClickListener {

	private TextView tvProgressDes;
	private TextView tvSizePercent;
	private TextView tvUpdateTips;
	private ProgressBar progressBar;
	private ImageView closeButton;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Filled by readIntentExtras; each of these becomes null when its extra is absent from the
	 * intent.
	 */
	private String nextActionScheme = "";
	private String activityName = "";
	private String pluginId = "";
	private String pluginType = "";
	/**
	 * Only one of params and paramsObject is filled, chosen by hasObjectParams, and
	 * downloadReceiver uses the same flag to pick the matching launch call.
	 */
	private Map<String,String> params = null;
	private Map<String,Object> paramsObject = null;
	private boolean hasObjectParams = false;
	private PluginShowProgressListener progressListener = null;
	/**
	 * Guards against registering or unregistering the receiver twice as onResume and onPause
	 * repeat.
	 */
	private boolean downloadReceiverRegistered = false;


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		NotProInfo.log("onCreate");
		setContentView(R.layout.layout_plugin_update);
		
		// Views are set up first, then the listener and broadcast manager, then the extras,
		// because onResume needs all three in place.
		initViews();
		initComponents();
		readIntentExtras();		

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NotProInfo.log("onNewIntent");
		// setIntent is required because readIntentExtras reads getIntent(); without it the old
		// launching intent's extras would be read again.
		setIntent(intent);
		readIntentExtras();
	}

	// 	1. 初始化绑定service的回调接口
	//	2. 绑定PluginService
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		NotProInfo.log("onResume");
		NotProInfo.log("current PluginId : " + pluginId);
		
		// 绑定PluginService
		PluginManagerUntil.getInstance().bindPlugin(getApplicationContext(), pluginId , progressListener);
		registerDownloadBroadcast(this);

		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {

		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		NotProInfo.log("onPause");
		// The receiver listens only while the activity is resumed, so a status broadcast sent
		// while it is paused is not delivered here.
		unregisterDownloadBroadcast(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NotProInfo.log("onBackPressed");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotProInfo.log("onDestroy");

		// 释放广播
		if (broadcastManager != null) {
			broadcastManager = null;
		}

		// 释放下载回调
		if (progressListener != null) {
			// Detaches the listener from the service so that download callbacks stop reaching this
			// destroyed activity's views.
			PluginManagerUntil.getInstance().clearListener();
			progressListener = null;
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if(v.getId()==closeButton.getId()){
			finish();
		}
	}

	/*
	 * 初始化相关组件
	 */
	private void initComponents() {
		// 初始化 进度条回调对象
		if (progressListener == null) {
			progressListener = new PluginListener();
		}

		// 初始化广播
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(this);
		}
	}

	/**
	 * 更新下载进度条
	 */
	private void updateProgress(long done, long total, float portion) {
		// A zero or negative total means the size is unknown, and the views are left unchanged.
		if (total <= 0) {
			return;
		}
		float totalSize = total;
		float downSize = done;
		String unit = "M";
		// Totals of at least 1 MiB are shown in M and smaller ones in KB. For example, done=524288
		// with total=2097152 shows "0.5M/2.0M", and total=512000 shows ".../500.0KB".
		if (total >= 1024 * 1024) {
			totalSize = total / 1024f / 1024f;
			downSize = done / 1024f / 1024f;
		} else {
			totalSize = total / 1024f;
			downSize = done / 1024f;
			unit = "KB";
		}
		// The bar and the percent text use portion (0..1 scaled to 0..100), while the size text
		// uses the byte counts.
		int progress = (int) (portion * 100);
		progressBar.setProgress(progress);
		tvProgressDes.setText(String.format("%d", progress) + "%");
		String sizePercent = String.format("%.1f", downSize) + unit + String.format("/%.1f", totalSize) + unit;
		tvSizePercent.setText(sizePercent);
	}

	// 动态注册广播
	private void registerDownloadBroadcast(Context context) {
		if (!downloadReceiverRegistered) {
			NotProInfo.log("registerDownloadBroadcast");
			// The filter matches the action that PluginListener broadcasts, so listener results
			// reach downloadReceiver over this local channel.
			broadcastManager.registerReceiver(downloadReceiver, new IntentFilter("apk-downloadPluginstatus"));
			downloadReceiverRegistered = true;
		}
	}

	// 动态反注册广播
	private void unregisterDownloadBroadcast(Context context) {
		try {
			if (downloadReceiverRegistered) {
				NotProInfo.log("unRegisterDownloadBroadcast");
				// If unregistering throws, the error is logged and the flag stays true.
				broadcastManager.unregisterReceiver(downloadReceiver);
				downloadReceiverRegistered = false;
			}
		} catch (Exception e) {
			NotProInfo.log("unRegisterDownloadBroadcast error, " + e.getMessage());
		}
	}

	/*
	 * 初始化控件
	 */
	private void initViews() {
		tvProgressDes = (TextView) findViewById(R.id.tv_progressdes);
		tvSizePercent = (TextView) findViewById(R.id.tv_sizepercent);
		tvUpdateTips = (TextView) findViewById(R.id.tv_updatetips);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			nextActionScheme = intent.getStringExtra("next_action_scheme");
			activityName = intent.getStringExtra("activityName");
			pluginId = intent.getStringExtra("plugin_id");
			pluginType = intent.getStringExtra("plugin_type");
			hasObjectParams = intent.getBooleanExtra("intent_params_object",false);
			if(!hasObjectParams){
				// Both branches read the same "intent_params" key; the flag decides whether the
				// map's values are treated as strings or objects.
				params = (HashMap<String, String>) getIntent().getSerializableExtra("intent_params");

			}else{
				paramsObject = (HashMap<String, Object>) getIntent().getSerializableExtra("intent_params");
			}
		}
	}

	/**
	 * Turns service callbacks into UI updates and local broadcasts; currentBytes and totalBytes
	 * keep the last reported counts.
	 */
	public class PluginListener implements PluginShowProgressListener {

		int currentBytes;
		int totalBytes;

		//下载成功
		@Override
		public void onSuccess(String pluginId) {
			if (TextUtils.isEmpty(pluginId)) {
				return;
			}
			// 仅处理当前等待的插件
			if (ProgressActivity.this.pluginId.equals(pluginId)) {
				NotProInfo.log("onSuccess -- pluginId :" + ProgressActivity.this.pluginId);
				Intent intent = new Intent("apk-downloadPluginstatus");
				intent.putExtra("result","success");
				if (broadcastManager != null) {
					broadcastManager.sendBroadcast(intent);
				}
			}

		}
		//下载失败
		@Override
		public void onFail(final String reason) {
			// A failure carries no plugin id, so any non-empty reason ends this screen whichever
			// download failed.
			if (TextUtils.isEmpty(reason)) {
				return;
			}
			NotProInfo.log("onFail -- pluginId :" + ProgressActivity.this.pluginId + "  reason: "+ reason);
			Intent	intent = new Intent("apk-downloadPluginstatus");
			intent.putExtra("result","fail");
			intent.putExtra("reason",reason);
			if (broadcastManager != null) {
				broadcastManager.sendBroadcast(intent);
			}
		}
		//下载过程
		@Override
		public void onDownloading(String pluginId, int currentBytes, int totalBytes, float percentage) {

			NotProInfo.log("onDownloading -- pluginId: " + pluginId + "  currentBytes: "+  currentBytes + "  totalBytes: " + totalBytes);
			this.currentBytes = currentBytes;
			this.totalBytes = totalBytes;
			updateProgress(currentBytes, totalBytes, percentage);
		}
	}
	/**
	 * 动态下载广播类
	 * 插件下载成功后要开启跳转动作
	 */
	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent == null) {
				NotProInfo.log("broadcast is null");
				return;
			}

			if(intent.getAction().equals("apk-downloadPluginstatus")){
				String result = intent.getStringExtra("result");

				if(!TextUtils.isEmpty(result)) {

					if(result.equals("success")){
						NotProInfo.log("prepare to open plugin");
						// The page is started from the application context, which is why
						// FLAG_ACTIVITY_NEW_TASK is passed; 0 is passed as the request code.
						if(!hasObjectParams){
							JKPluginManagement.startPluginPageForResultWithCode(ProgressActivity.this.getApplicationContext(),pluginId,activityName,params,0,Intent.FLAG_ACTIVITY_NEW_TASK);
						}else{
							JKPluginManagement.startPluginPageForObject(ProgressActivity.this.getApplicationContext(),pluginId,activityName,paramsObject,0,Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						// The activity finishes right after the launch request, so the waiting
						// screen does not stay behind the plugin page.
						ProgressActivity.this.finish();
					}else if(result.equals("fail")){
						String reason = intent.getStringExtra("reason");
						// This local map shadows the params field; the failure reason is reported
						// as an event, and then the screen closes.
						Map<String, Object> params = new HashMap<>();
						params.put("onFail", reason);
						PluginEventData.report(context, "Pajk_1_Develop_Plugin_ProgressActivity", params);
						NotProInfo.log("configue is Wrong--" + reason);
						ProgressActivity.this.finish();
					}

				}
			}
		}
	};

	/**
	 * Every finish path, including the close button and both broadcast outcomes, also notifies the
	 * activity tracer.
	 */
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
