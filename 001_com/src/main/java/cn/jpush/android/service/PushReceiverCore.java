/*
 * Routes broadcasts reaching a single shared receiver object by their action string. It first
 * checks that the intent and its action exist and that JPush.init succeeds. Proxied
 * notification-received intents go to protocol parsing. Package-added intents delete that
 * package's database records, report the first returned id and cancel notifications. Connectivity
 * changes are only logged. Opened-notification intents go to onNotificationOpen, which reports the
 * open and then either launches the main activity or forwards a broadcast. Click-action intents
 * are rebroadcast to the app's own category under its JPUSH_MESSAGE permission.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.jpush.android.JPush;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.BasicEntity;
import cn.jpush.android.data.DbHelper;
import cn.jpush.android.helpers.JPushReportHelper;
import cn.jpush.android.helpers.ProtocolHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.Logger;

public class PushReceiverCore {

	private static final String TAG = "PushReceiverCore";

	/**
	 * Lazily created singleton; getInstance builds it on the first call and returns the same
	 * object afterwards.
	 */
	private static PushReceiverCore pushReceiver = null;
	
	private PushReceiverCore() {

	}

	public static PushReceiverCore getInstance() {
		if (pushReceiver == null) {
			pushReceiver = new PushReceiverCore();
		}
		return pushReceiver;
	}

	public void onReceive(Context context, Intent intent) {
		
		String action = null;

		if (null == intent) {
			Logger.ww(TAG, "Received null intent broadcast. Give up processing.");
			return;
		}

		// A null action is not rejected in this step; it is rejected after JPush.init, so
		// initialization still runs for intents without an action.
		try {
			action = intent.getAction();
			Logger.dd(TAG, "onReceive - " + action);
		} catch (NullPointerException e) {
			Logger.ww(TAG, "Received no action intent broadcast. Give up processing.");
			return;
		}

		// Init push java core to do analyse protocol or other operate
		boolean ret = JPush.init(context.getApplicationContext());
		// Stops when init reports failure or the action is null, so no branch below runs on an
		// uninitialized core.
		if (!ret || null == action) {
			return;
		}

		// REGID 刷新广播不做处理
		if ("cn.jpush.android.intent.plugin.platform.REFRESSH_REGID".equals(action)) {
			return;
		}
		
		// Matched with startsWith, so an action carrying extra text after this prefix is still
		// handled here.
		if (action.startsWith("cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY")) {
			
			if (ServiceInterface.isServiceStoped(context)) {
				Logger.w(TAG, "push has stoped");
				return;
			}
			    Logger.d(TAG,"ACTION_NOTIFICATION_RECEIVED_PROXY" + "   notification_type = " + intent.getIntExtra("notificaion_type", 0));

			String message = intent.getStringExtra("message");

			if (TextUtils.isEmpty(message)) {
				Logger.ww(TAG, "Got an empty notification, don't show it!");
				return;
			}

			String senderId = intent.getStringExtra("senderId");

			// Builds an entity from the raw message plus the app id, sender id and message id
			// extras; a null result means the message could not be transformed.
			BasicEntity body = ProtocolHelper.preParseOriginalMsgMessage(context, message,intent.getStringExtra("appId"), senderId, intent.getStringExtra("msg_id"));

			if (body == null) {
				Logger.w(TAG,"Transform notification content to BasicEntity failed!");
				return;
			}

			// The entity is flagged as a developer message before parseMsgMessage handles it.
			body.isDeveloperMessage = true;

			ProtocolHelper.parseMsgMessage(context, body);

		} else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			
			String data = intent.getDataString();

			if (null == data) {
				Logger.ww(TAG, action + ": Get no data from intent.");
				return;
			}

			// Data must be longer than the 8-character "package:" prefix, so a bare "package:" is
			// rejected, while "package:com.a" yields the app id "com.a".
			if (data.trim().length() <= 8|| !data.startsWith("package:")) {

				Logger.ww(TAG, "Get wrong data string from intent: "+ data);
				
				return;
			}

			String appId = data.substring(8);

			// 删除该应用在本地数据库中的记录，返回以逗号分隔的 ID
			String delids = DbHelper.delUpTableForAppId(context, appId);
			
			try
			{
				if(!TextUtils.isEmpty(delids))
				{
				  // Example: "m1,m2,m3" reports m1 with code 1002 and cancels notifications by m3,
				  // while "m1" alone reports m1 and cancels by m1 because msgid3 stays empty.
				  String[] intArray = delids.split(",");
				  
				  // A string made only of commas, such as ",", splits into an empty array and ends
				  // processing here.
				  if(intArray.length < 1)
				  {
					  return;
				  }
				  
				  String msgid1 = intArray[0];
				  
				  JPushReportHelper.reportMsgResult(msgid1, 1002, context);
				  String msgid2 = "";
				  if(intArray.length >= 2)
				  {
					  msgid2 = intArray[1];
				  }
				  
				  String msgid3 = "";
				  if(intArray.length >= 3)
				  {
					  msgid3 = intArray[2];
				  }
				  
				  Logger.e(TAG, msgid3);
				  
				  NotificationHelper.cancelAllNotification(context, TextUtils.isEmpty(msgid3) ? msgid1:msgid3);
				}
				
				
			}
			catch(Exception e)
			{
				Logger.e(TAG, e.getMessage());
			}
			

			return;

		} else if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 获取当前的网络状态
				NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if ( null == currentNetworkInfo) {
					Logger.w(TAG, "Not found networkInfo");
					return ;
				}

				Logger.d(TAG, "Connection state changed to - " + currentNetworkInfo.toString());

				// State changes on MMS or SUPL networks are ignored.
				if (ConnectivityManager.TYPE_MOBILE_MMS == currentNetworkInfo.getType()
					|| ConnectivityManager.TYPE_MOBILE_SUPL == currentNetworkInfo.getType()) {
					Logger.d(TAG, "MMS or SUPL network state change, to do nothing!");
					return ;
				}
				
				// This branch only logs the new state; nothing else acts on it.
				if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Logger.d(TAG, "No any network is connected");
				} else if (NetworkInfo.State.CONNECTED == currentNetworkInfo.getState()) {
					Logger.d(TAG, "Network is connected.");
				} else if (NetworkInfo.State.DISCONNECTED ==currentNetworkInfo.getState()) {
					Logger.d(TAG, "Network is disconnected.");
				} else {
					Logger.d(TAG, "other network state - "+ currentNetworkInfo.getState() + ". Do nothing.");
				}

		} else if (action.startsWith("cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY")) {
			onNotificationOpen(context, intent);
		} else if (action.startsWith("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION_PROXY")) {
			Logger.i(TAG, "Click notification action with extra: "+ intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
			try{
				// Rebroadcasts the click with all original extras under a category equal to this
				// app's package; receivers must hold the app's JPUSH_MESSAGE permission, and send
				// failures are only logged.
				Intent intentAction = new Intent("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION");
				intentAction.putExtras(intent.getExtras());
				intentAction.addCategory(context.getPackageName());
				context.sendBroadcast(intentAction, context.getPackageName() + ".permission.JPUSH_MESSAGE");
				} catch (Throwable e) {
					Logger.ww(TAG, "Click notification sendBroadcast :"+ e.getMessage());
				}
		}
	}

	/**
	 * Reports the open with code 1000 when a message id is present and the type is not in-app. It
	 * then forwards a NOTIFICATION_OPENED broadcast if the manifest declares a receiver for it,
	 * and otherwise starts the main activity.
	 */
	public void onNotificationOpen(Context context, Intent intent){
		String msgId = intent.getStringExtra("cn.jpush.android.MSG_ID");
		if(!TextUtils.isEmpty(msgId)){
			String strNType = intent.getStringExtra("cn.jpush.android.NOTIFICATION_TYPE");
			Logger.d(TAG, "strNType = "+strNType);
			// Only the string "1" counts as in-app; null or any other value is reported as an
			// ordinary notification.
			boolean isInapp = (strNType != null && "1".equals(strNType)) ? true:false;
			if(!isInapp)
				JPushReportHelper.reportMsgResult(msgId, 1000, context);
		}

		boolean isReceiver = AndroidUtil.hasReceiverIntentFilter(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", true);
		if(!isReceiver){
			Logger.dd(TAG, "No ACTION_NOTIFICATION_OPENED defined in manifest, open the default main activity");
			AndroidUtil.startMainActivity(context);
			return;
		} else {
	        Intent broadcastIntent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
	        String targetPackage="";
		    try {
		    	broadcastIntent.putExtras(intent.getExtras());
				// The category comes from the "app" extra, falling back to this package, while
				// setPackage keeps delivery inside this app; the required permission name follows
				// the category package.
				targetPackage = intent.getStringExtra("app");
				if(TextUtils.isEmpty(targetPackage)){
					targetPackage  = context.getPackageName();
				}
				broadcastIntent.addCategory(targetPackage);
				broadcastIntent.setPackage(context.getPackageName());
				Logger.i(TAG, "Send broadcast to app: " + targetPackage);
				context.sendBroadcast(broadcastIntent, targetPackage + ".permission.JPUSH_MESSAGE");  // 检查  permission
			} catch (Throwable e) {
				Logger.ww(TAG, "onNotificationOpen sendBrocat error:"+ e.getMessage());
				// On failure the same intent is retried through tryAgainSendBroadcast, with the
				// permission name built from targetPackage as it stood when the exception
				// occurred.
				AndroidUtil.tryAgainSendBroadcast(context,broadcastIntent,targetPackage+ ".permission.JPUSH_MESSAGE");
			}
		}
	}
}
