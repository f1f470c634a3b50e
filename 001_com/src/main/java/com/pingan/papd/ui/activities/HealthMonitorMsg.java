/*
 * Lists the health-monitor notification profiles stored locally in a pull-to-refresh list, newest
 * first by gmtCreated, one page of pageSize rows at a time. onCreate registers a connectivity
 * receiver, creates MonitorMsgHandler, builds the views, then loads rows. When rows are found,
 * loading marks every notification_profile row read and sends action_local_data_change to
 * MsgCenterService. Refresh results arrive on the handler as message 1 and go to dispatchMessage,
 * which stops the spinner and resets the adapter.
 */
package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.adapter.NotificationProfileAdapter;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HealthMonitorMsg extends BaseActivity implements View.OnClickListener{

	private LinearLayout backButton;
	PullToRefreshListView msgListView;

	private NotificationProfileAdapter adapter;

	LinearLayout errorLayout;

	/**
	 * Shared with the adapter and dispatchMessage. The adapter is updated only when a load returns
	 * rows, so an empty page keeps the old items visible.
	 */
	List<NotificationProfile> profiles;

	/**
	 * The offset is pageIndex * pageSize; with index 0 the first load takes the 20 newest
	 * profiles.
	 */
	int pageSize = 20;
	int pageIndex = 0;
	boolean hasMore = true;

	MonitorMsgHandler handler;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new MonitorConnectivityReceiver(HealthMonitorMsg.this);

	/**
	 * Message 1 always ends the refresh animation, then pushes profiles to the adapter if it is
	 * non-empty; other codes are ignored.
	 */
	public void dispatchMessage(Message msg){
		switch (msg.what){
			case 1:
				msgListView.onRefreshComplete();
				if (profiles != null  && profiles.size()!= 0){
					adapter.setItems(profiles);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		// The handler exists before the views and the first load.
		handler = new MonitorMsgHandler(HealthMonitorMsg.this);
		initViews();
		loadMessages();
	}

	final void loadMessages() {
		if (getIntent() == null) {
			return;
		}
		AlarmUtils.clearNotifications(getApplicationContext(), 9);
		try {
			// Descending by gmtCreated (the true flag), one page via limit and offset.
			profiles = DbManager.getDbUtils(HealthMonitorMsg.this).findAll(
					Selector.from(NotificationProfile.class).orderBy("gmtCreated", true).limit(pageSize).offset(pageIndex * pageSize));
			if (profiles != null && profiles.size() != 0){
				adapter.setItems(profiles);
			}

			if (profiles != null && profiles.size() != 0){
				// tableIsExist guards the raw update, which marks the whole table read, not just
				// this page.
				if (DbManager.getDbUtils(HealthMonitorMsg.this).tableIsExist(NotificationProfile.class)){
					DbManager.getDbUtils(HealthMonitorMsg.this).execNonQuery("update notification_profile set is_read='1';");
				}
				Intent intent = new Intent(HealthMonitorMsg.this, MsgCenterService.class);
				intent.setAction("action_local_data_change");
				startService(intent);
			}
		} catch (Exception e) {

			// Database or adapter errors are printed and swallowed.
			e.printStackTrace();
		}
	}


	private void initViews() {
		// The list exists before the adapter is built, so the adapter never starts with null.
		profiles = new ArrayList<NotificationProfile>();
		backButton = (LinearLayout) findViewById(R.id.title_bar_iv_left);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.health_monitor_title_in_msg));
		msgListView = (PullToRefreshListView) findViewById(R.id.lv_system_message);
		msgListView.setMode(PullToRefreshBase.Mode.BOTH);
		msgListView.setOnRefreshListener(new MonitorRefreshListener(HealthMonitorMsg.this));
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		if (!NetworkUtil.isNetworkAvailable(HealthMonitorMsg.this)) {
			errorLayout.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(this);
		adapter = new NotificationProfileAdapter(HealthMonitorMsg.this, profiles);
		msgListView.setAdapter(adapter);
		// The item listener is set on the pull-to-refresh wrapper itself.
		msgListView.setOnItemClickListener(new MonitorItemClickListener(HealthMonitorMsg.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (connectivityReceiver != null){
			unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(HealthMonitorMsg.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(HealthMonitorMsg.this);
	}

	static class MonitorMsgHandler extends Handler {
		/**
		 * The weak reference lets a destroyed activity be collected; its queued messages are then
		 * dropped.
		 */
		private WeakReference<HealthMonitorMsg> activityRef;
		public MonitorMsgHandler (HealthMonitorMsg activity){
			activityRef = new WeakReference<HealthMonitorMsg>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			HealthMonitorMsg activity = activityRef.get();
			if (activity != null){
				activity.dispatchMessage(msg);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (backButton.getId() == v.getId()){

			finish();
		}

	}

}
