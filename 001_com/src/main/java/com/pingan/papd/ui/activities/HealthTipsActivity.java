/*
 * Shows the stored health tips as a pull-to-refresh list, reading pageSize rows at a time from the
 * LocalHealthTip table. loadTips reads the first page. Each later pull calls loadMoreTips, which
 * posts message 1 or 2 to ActivityHandler; on message 1 handleUiMessage parses the page into tips
 * and refreshes the adapter. localTips holds the rows of the page just read, and tips holds the
 * parsed rows on screen. A broadcast with action "action_broadcast_health_tip" reloads from the
 * first page, and when fromReceiver is set, closing the screen opens the home.
 */
package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.activities.main.HomeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.hm.sdk.android.entity.HealthTip;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.adapter.HealthTipAdapter;
import com.pingan.papd.entity.LocalHealthTip;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.MessageUtil;

public class HealthTipsActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = HealthTipsActivity.class.getSimpleName();
	private PullToRefreshListView listView;
	private LinearLayout titleBarLeft;
	private List<LocalHealthTip> localTips;
	private LinearLayout errorLayout;
	HealthTipAdapter adapter;
	/**
	 * The adapter's backing list, shared with HealthTipAdapter; in this class it is only cleared
	 * and added to in place, never reassigned.
	 */
	List<HealthTip> tips = new ArrayList<HealthTip>();
	/**
	 * Rows per query, and the index selected after a pull: when a full page of 2 is inserted above
	 * 2 shown rows, index 2 is the row that was on top before.
	 */
	private int pageSize = 2;
	private int pageOffset = 0;
	private ActivityHandler handler;
	private boolean fromReceiver = false;// whether from receiver

	/**
	 * The first loadTips runs before handler exists; this works because, with adapter still null,
	 * that call posts no message. The final selection scrolls to the last row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_broadcast_health_tip");
		this.registerReceiver(tipReceiver, filter);
		initViews();
		handleIntent();
		handler = new ActivityHandler(this);
		if (adapter != null && adapter.getCount() > 0)
			listView.getRefreshableView().setSelection(adapter.getCount());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tipReceiver != null) {
			this.unregisterReceiver(tipReceiver);
		}
	}

	private void handleIntent() {
		if (getIntent() != null) {
			AlarmUtils.clearNotifications(getApplicationContext(), 5);
			// Keeps the current value when the extra is missing; the key is spelled
			// "form_receiver" and must match the sender and the home.
			fromReceiver = getIntent().getBooleanExtra("form_receiver", fromReceiver);
			loadTips();
		}
	}

	/**
	 * Each row is inserted at index 0, which flips the order: with tips [a, b] and a page [t3, t2]
	 * sorted newest first, tips becomes [t2, t3, a, b].
	 */
	private void parseTips() {
		HealthTip info;
		for (int i = 0; i < localTips.size(); i++) {
			info = parseTip(localTips.get(i).json_healthtip);
			Log.d(TAG, DateUtil.getDisplayDate(info.pushTime, "yyyy/MM/dd HH:mm:ss"));
			tips.add(0, info);
		}
	}

	/**
	 * Pulling is allowed only from the top, so a pull adds rows above the current ones. The image
	 * loader pauses while the list scrolls or flings. The error layout is shown only when there is
	 * no network at creation.
	 */
	private void initViews() {
		localTips = new ArrayList<LocalHealthTip>();
		titleBarLeft = (LinearLayout) this.findViewById(R.id.title_bar_iv_left);
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText(getString(R.string.health_tip));
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_system_message);
		String label = DateUtils.formatDateTime(this.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		listView.getLoadingLayoutProxy().setPullLabel(this.getString(R.string.health_pull_label));
		listView.getLoadingLayoutProxy().setReleaseLabel(this.getString(R.string.health_release_label));
		listView.getLoadingLayoutProxy().setRefreshingLabel(this.getString(R.string.health_refreshing_label));
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				refreshTips(refreshView);
			}
		});

		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		if (!NetworkUtil.isNetworkAvailable(this)) {
			errorLayout.setVisibility(View.VISIBLE);
		}

		titleBarLeft.setOnClickListener(this);
	}

	/**
	 * Invoked by the pull gesture; it stamps the header with the current time and then loads the
	 * next page, and any exception is only printed.
	 */
	private void refreshTips(final PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 更新数据
		try {
			loadMoreTips();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * The offset tips.size() skips the rows already parsed, so with 4 rows shown and pageSize 2
	 * the query reads rows 5 and 6 in push_time order. An empty result shows a toast and sends
	 * message 2; otherwise localTips takes the page and message 1 parses it.
	 */
	private void loadMoreTips() throws DbException {
		List<LocalHealthTip> localTips2 = DbManager.getDbUtils(this).findAll(
				Selector.from(LocalHealthTip.class).where(WhereBuilder.b()).orderBy("push_time", true).limit(pageSize)
						.offset(tips.size()));
		if (localTips2.size() == 0) {
			MessageUtil.showShortToast(this, getString(R.string.doctor_no_more));
			handler.sendEmptyMessage(2);
		} else {
			localTips.clear();

			Collections.sort(localTips, new PushTimeComparator());
			localTips.addAll(localTips2);
			localTips2.clear();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Returns a list holding at most the first row of the push_time query, parsed. When such a row
	 * exists it first marks every stored tip read and notifies MsgCenterService. An empty table or
	 * any exception gives an empty list.
	 */
	final List<HealthTip> getLatestTips() {
		List<HealthTip> re = new ArrayList<HealthTip>();
		try {
			List<LocalHealthTip> localTips = DbManager.getDbUtils(this).findAll(
					Selector.from(LocalHealthTip.class).where(WhereBuilder.b())
							.orderBy("push_time", true).limit(1).offset(0));
			if (localTips != null && localTips.size() != 0) {
				if (DbManager.getDbUtils(this).tableIsExist(LocalHealthTip.class)) {
					DbManager.getDbUtils(this).execNonQuery("update localhealthtip set is_read='1';");
				}
				notifyLocalDataChange();
				re.add(this.parseTip(localTips.get(0).json_healthtip));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * Reloads the first page from offset 0. When the list is already shown, tips is emptied first
	 * so message 1 replaces the shown rows with that page.
	 */
	private void loadTips() {
		try {
			if (this.localTips == null)
				this.localTips = new ArrayList<LocalHealthTip>();
			else {
				this.localTips.clear();
			}
			List<LocalHealthTip> localTips = DbManager.getDbUtils(this).findAll(
					Selector.from(LocalHealthTip.class).where(WhereBuilder.b())
							.orderBy("push_time", true).limit(pageSize).offset(0));
			// The query result replaces the list cleared above, so localTips holds only this page.
			this.localTips = localTips;
			if (localTips != null && localTips.size() != 0) {
				// The update sets is_read on every row of the table, not just this page, and runs
				// only when at least one row came back.
				if (DbManager.getDbUtils(this).tableIsExist(LocalHealthTip.class)) {
					DbManager.getDbUtils(this).execNonQuery("update localhealthtip set is_read='1';");
				}
				notifyLocalDataChange();
				Collections.sort(this.localTips, new PushTimeComparator());
			}
			// The first load parses the page straight into tips and builds the adapter over that
			// same list. Later loads keep the adapter and empty tips, so message 1 refills it with
			// only the first page, dropping older pages loaded by pulls.
			if (adapter == null) {
				parseTips();
				adapter = new HealthTipAdapter(this, tips);
				listView.setAdapter(adapter);
			}else {
				tips.clear();
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void notifyLocalDataChange() {
		Intent intent = new Intent(HealthTipsActivity.this, MsgCenterService.class);
		intent.setAction("action_local_data_change");
		startService(intent);
	}

	/**
	 * Message 1 ends the pull spinner and sets PULL_FROM_START again, which re-enables pulling
	 * after a message 2. Message 2 ends the spinner and switches the list to DISABLED, so no more
	 * pulls start.
	 */
	public void handleUiMessage(Message message) {
		switch (message.what) {
			case 1:
				listView.onRefreshComplete();
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				if (localTips == null || localTips.size() == 0)
					return;
				int last = tips.size() - 0;
				parseTips();
				adapter.notifyDataSetChanged();
				listView.getRefreshableView().setSelection(pageSize);
				break;
			case 2:
				listView.onRefreshComplete();
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
				break;
		}
	}

	// orders tips by push_time, newest first
	class PushTimeComparator implements Comparator<LocalHealthTip> {
		public int compare(LocalHealthTip p1, LocalHealthTip p2) {
			return (int) (p2.pushTime - p1.pushTime);
		}
	}

	@Override
	public void onClick(View v) {
		if (titleBarLeft.getId() == v.getId()) {
			// Arriving from a notification, closing goes on to the home, passing the same
			// flag on.
			finish();
			if (fromReceiver) {
				Intent i = HomeManager.getLastOpenIntent(HealthTipsActivity.this);
				i.putExtra("form_receiver", fromReceiver);
				startActivity(i);
			}
		}
	}

	/**
	 * On release of the back key it does the same as the title-bar click; returning false leaves
	 * the event marked unhandled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (fromReceiver) {
				Intent i = HomeManager.getLastOpenIntent(HealthTipsActivity.this);
				i.putExtra("form_receiver", fromReceiver);
				startActivity(i);
			}
		}
		return false;
	}

	/**
	 * Created in onCreate, so it runs on the main thread's looper. The WeakReference keeps queued
	 * messages from holding the activity, and a message that arrives after the activity is
	 * collected is dropped.
	 */
	static class ActivityHandler extends Handler {
		private WeakReference<HealthTipsActivity> activityRef;

		public ActivityHandler(HealthTipsActivity activity) {
			activityRef = new WeakReference<HealthTipsActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			HealthTipsActivity activity = activityRef.get();
			if (activity != null)
				activity.handleUiMessage(message);
		}
	}

	//增加推送Action -- 健康小贴士
	private BroadcastReceiver tipReceiver = new BroadcastReceiver() {

		// Runs on the main thread; it reloads from offset 0, which resets the list to the newest
		// page.
		@Override
		public void onReceive(Context context, Intent intent) {
			//检测到有新的推送到来，刷新列表
			loadTips();
		}

	};


	/**
	 * Returns null for null or empty json and when JsonMapper throws JsonSyntaxException.
	 */
	private HealthTip parseTip(String json) {
		HealthTip tip = null;
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			tip = JsonMapper.json2pojo(json, HealthTip.class);
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
			Log.w(TAG, "json2HealthTip()--->Json解析时发生异常!json=" + json);
		}
		return tip;
	}
}
