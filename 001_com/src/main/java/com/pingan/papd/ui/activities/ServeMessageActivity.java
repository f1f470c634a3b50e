/*
 * Shows a paged list of UserMessage records from the local message database in a pull-to-refresh
 * list, and opens a destination chosen by each message's actionType when an item is tapped.
 * onCreate builds the list and adapter first and then loads page 0, so the adapter exists before
 * loadMessages gives it data. Pulling down reloads page 0 and pulling up appends the next page.
 * Both listeners change the shared messages list and pageIndex, then post a code to MyHandler,
 * whose dispatchMessage passes the list to the adapter and ends the refresh animation. When a
 * loaded page holds rows, the DAO's markAllRead(1) runs and MsgCenterService gets an
 * action_local_data_change intent.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.db.UserMessageDAO;
import com.ixrovo.modulemessage.message.model.UserMessage;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.adapter.ServeMsgAdapter;
import com.pingan.papd.entity.ServeMsgItem;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.Helper;
import com.pingan.papd.utils.NavigationUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.utils.H5UrlUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@Instrumented
public class ServeMessageActivity extends BaseActivity{
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ServeMsgAdapter adapter;
	/**
	 * Backing list for the adapter. Pull-down replaces it with the list returned by getPage, while
	 * pull-up appends to it in place, so the adapter only sees new rows after dispatchMessage
	 * calls setMessages.
	 */
	private List<UserMessage> messages;
    /**
     * Set from the intent extra form_receiver in loadMessages; it keeps false when the extra is
     * absent.
     */
    private boolean fromReceiver = false;
    /**
     * Rows per page, passed to getPage together with pageIndex.
     */
    private int pageSize = 20;
    /**
     * Starts at 0 and is reset to 0 by pull-down. Each pull-up increments it before querying, so
     * after two pull-ups getPage is called with (20, 2). It is not rolled back when a page comes
     * back empty.
     */
    private int pageIndex;
    /**
     * Created at the end of onCreate. The refresh listeners post codes 1 and 2 to it, and they
     * reach dispatchMessage on the looper of the thread that created it.
     */
    private MyHandler handler;
    
    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable. Messages that arrive after the activity has been collected are
     * dropped.
     */
    static class MyHandler extends Handler {
    	private WeakReference<ServeMessageActivity> activityRef;

        public MyHandler(ServeMessageActivity activity) {
            this.activityRef = new WeakReference<ServeMessageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ServeMessageActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        initTitleInfo();
        showBackView();
		setContentView(R.layout.system_message_layout);
		setTitle(R.string.serve_title_in_msg);
		
		// initListView must run before loadMessages, because it creates the adapter that
		// loadMessages fills and it sets messages to a new empty list.
		initListView();
		loadMessages();
        // Created after the first load, which posts nothing; only the refresh listeners post to
        // it.
        handler = new MyHandler(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		// Context.getColor(int) exists from API 23, so the status-bar styling is limited to those
		// versions.
		if (Build.VERSION.SDK_INT >= 23) {
			PajkStatusBar.initStatusBar(getWindow());
			//将状态栏背景色设为标题栏背景色
			PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
		}
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
	}
	
	private void loadMessages() {
		// Without a launch intent nothing is loaded and the list stays empty.
		if(getIntent() == null) return;
		Helper.showPushNotificationsByType(getApplicationContext(), 7);
		fromReceiver = getIntent().getBooleanExtra("form_receiver",
                fromReceiver);

		// Any exception from the database or service calls is printed and swallowed, and whatever
		// was applied before it stays in place.
		try {
			this.messages = MessageDatabase.getInstance().userMessageDao().getPage(pageSize, pageIndex);
			// Only for a page that passes this check do the adapter, the DAO's markAllRead(1) and the
			// action_local_data_change notice to MsgCenterService run.
			if (!TranslateUtil.isListEmpty(messages)) {
				adapter.setMessages(messages);
				MessageDatabase.getInstance().userMessageDao().markAllRead(1);
				Intent intent = new Intent(this, MsgCenterService.class);
				intent.setAction("action_local_data_change");
				startService(intent);
			}
			// Runs whether or not the page had rows, with the fixed argument "1002".
			MessageManager.notifyMessageRead(this,"1002");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	private void initListView() {
		messages = new ArrayList<UserMessage>();
		refreshListView = (PullToRefreshListView)findViewById(R.id.lv_system_message);
		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
		// page. Pull-up narrows this to PULL_FROM_START when it finds no more rows, and pull-down
		// sets BOTH again.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			    // Refreshing date label
			    String label = DateUtils.formatDateTime(getApplicationContext(),
			            System.currentTimeMillis(),
			            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
			                    | DateUtils.FORMAT_ABBREV_ALL);

			    // Uses the current time, with abbreviated date and time, as the last-updated label
			    // of the header being pulled.
			    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				try {
					Helper.showPushNotificationsByType(getApplicationContext(), 7);
					// Restores BOTH, because onPullUpToRefresh drops to PULL_FROM_START once the data runs out.
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					// Back to the first page: the old list is cleared, then the messages reference
					// is replaced by the result of getPage.
					pageIndex = 0;
			        if (messages == null) {
			            messages = new ArrayList<UserMessage>();
			        } else {
			            messages.clear();
			        }
			        
			        UserMessageDAO dao = MessageDatabase.getInstance().userMessageDao();
					messages = dao.getPage(pageSize, pageIndex);

					if(!TranslateUtil.isListEmpty(messages)) {
						MessageDatabase.getInstance().userMessageDao().markAllRead(1);
						Intent intent = new Intent(ServeMessageActivity.this, MsgCenterService.class);
						intent.setAction("action_local_data_change");
						startService(intent);	
					}

					// Posted even when the reloaded page is empty. In that case dispatchMessage
					// only ends the refresh animation.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}		
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
			    String label = DateUtils.formatDateTime(getApplicationContext(),
			            System.currentTimeMillis(),
			            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
			                    | DateUtils.FORMAT_ABBREV_ALL);

			    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				try {
					// Advanced before the query, so the first pull-up after the initial load asks
					// for page 1.
					pageIndex++;
					UserMessageDAO dao = MessageDatabase.getInstance().userMessageDao();
					List<UserMessage> newmessages = dao.getPage(pageSize, pageIndex);
					
					// An empty page marks the end. A toast is shown, pull-up is turned off by
					// switching to PULL_FROM_START, and code 2 asks dispatchMessage to scroll to
					// the end.
					if(TranslateUtil.isListEmpty(newmessages)) {
						LocalUtils.showToast(ServeMessageActivity.this, getString(R.string.app_tips_no_more));
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						messages.addAll(newmessages);
						handler.sendEmptyMessage(2);
						return;
					}
					// Appends to the shared list. For example, after page 0 and page 1 each return
					// 20 rows, the list holds 40, which dispatchMessage then hands to the adapter.
					messages.addAll(newmessages);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		});
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	CrashTrail.getInstance().onItemClickEnter(view, position, ServeMessageActivity.class);
            	if(position > adapter.getCount()) return;
            	UserMessage message = null;
            	// Only UserMessage items are handled; a tap on any other item returns without
            	// action.
            	if (listView.getAdapter().getItem(position) instanceof UserMessage) {
                    message = (UserMessage) listView.getAdapter().getItem(position);
                }
            	if(message == null) return;
            	
            	ServeMsgItem msgItem = null;
            	// message.target is parsed as JSON into a ServeMsgItem. On a parse error msgItem
            	// stays null, and every case that checks it returns without navigating.
            	try {
            		msgItem = ServeMsgItem.deserialize(message.target);
            	} catch (JSONException e) {
            		ThrowableExtension.printStackTrace(e);
            	}
                // Values 1 and 2 open the service order by serviceOrderId. Values 3 and 4 open the
                // order item by serviceOrderItemId. Values 5 and 6 open fixed H5 link keys. Value
                // 7 follows jumpUrl through SchemeUtil and logs a click event. Value 9 follows the
                // scheme stored under the MyService config key. Any other value does nothing.
                switch (message.actionType) {
                    case 1://服务单创建(下单成功)
                    	if(msgItem == null) return;
                        NavigationUtils.openServiceOrderDetail(mContext, msgItem.serviceOrderId);
                        break;
                    case 2://服务单取消
                    	if(msgItem == null) return;
                        NavigationUtils.openServiceOrderDetail(mContext, msgItem.serviceOrderId);
                        break;
                    case 3://接单医生上线
                    	if(msgItem == null) return;
                    	NavigationUtils.openServiceOrderItem(ServeMessageActivity.this, msgItem.serviceOrderItemId);
                        break;
                    case 4://服务已完成
                    	if(msgItem == null) return;
                        NavigationUtils.openServiceOrderItem(mContext, msgItem.serviceOrderItemId);
                        break;
                    case 5://卡卷发放
                    	if(msgItem == null) return;
                        startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "FamousDoctorHome"));
                        break;
                    case 6://代金卡兑换
                        mContext.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "MyCards"));
                        break;
                    
                    case 7: {
						// Needs both a parsed item and a non-empty jumpUrl; otherwise the tap is
						// ignored and no event is sent.
						if (msgItem == null || TextUtils.isEmpty(msgItem.jumpUrl)) {
							return;
						}
						SchemeUtil.handleScheme(null, ServeMessageActivity.this, msgItem.jumpUrl);

						// The event is sent after the scheme is handled and carries the message
						// content and the jump URL under the keys shown.
						HashMap<String, Object> activity = new HashMap<String, Object>();
						activity.put("消息文案", message.content);
						activity.put("消息跳转", msgItem.jumpUrl);
						EventHelper.onEvent(ServeMessageActivity.this, "pajk_msgbox_servicemsg_click", activity);
						break;
                    }
                    
                    case 9://我的医生
                    	SchemeUtil.handleScheme(null, ServeMessageActivity.this, EnvWrapper.getConfigContent("MyService"));
                    	break;
                }
            }
	    });
		// The adapter starts with the empty list created above. loadMessages and dispatchMessage
		// later give it rows through setMessages.
		adapter = new ServeMsgAdapter(this, messages);
		refreshListView.setAdapter(adapter);
	}
	
	// 1: list refreshed; 2: no more pages, scroll to the end
	public void dispatchMessage(Message msg) {
		switch(msg.what) {
		case 1:
			refreshListView.onRefreshComplete();
	        // Both codes end the refresh animation first. The adapter is updated only when
	        // messages has rows, so an empty reload leaves the previous rows on screen.
	        if (messages != null && messages.size() != 0) {
	        	adapter.setMessages(messages);
	        }
			break;
		case 2:
			refreshListView.onRefreshComplete();
            if (messages != null && messages.size() != 0) {
                adapter.setMessages(messages);
                // Selects position adapter.getCount() so the list moves to its end once paging has
                // stopped.
                refreshListView.getRefreshableView().setSelection(adapter.getCount());
            }
			break;
		}
	}

	/**
	 * Each lifecycle override calls ActivityInfo around the matching super call, as in the other
	 * activities here: before super for onPause, after super for finish and onStop, and on both
	 * sides for onCreate, onResume and onStart.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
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
