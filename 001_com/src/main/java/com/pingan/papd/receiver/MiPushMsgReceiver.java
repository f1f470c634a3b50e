/*
 * Receives MiPush SDK callbacks by overriding the PushMessageReceiver hooks. A pass-through
 * message is read as a JSON object: its "extra" string is the payload and its "mid" is a numeric
 * id. ListUtils.parsePushData turns them into a DataFromPush, which is sent to MsgCenterService
 * with the action "action_msg_from_push". Command results store the latest registration id, alias,
 * topic or accept-time window in instance fields, and only when the result code is 0. A successful
 * registration result is prefixed with "mipush:", saved as the push token and handed to
 * PushTokenRegistrar.
 */
package com.pingan.papd.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.PushTokenRegistrar;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.msgcenter.PushNotificationManager;
import com.pingan.papd.utils.ListUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMsgReceiver extends PushMessageReceiver {

	private static final String TAG = MiPushMsgReceiver.class.getSimpleName();
	/**
	 * The latest values from command results and message callbacks. Each one is overwritten by the
	 * most recent callback that sets it, and it lives only on this receiver instance.
	 */
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;

	/**
	 * Put in front of the registration id, so the id "abc123" is stored and registered as
	 * "mipush:abc123".
	 */
	private static final String REG_ID_PREFIX = "mipush:";

	/**
	 * Handles a pass-through message whose content is expected to be JSON text.
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		if(message != null) {
			LogUtils.d("message.getContent() = " + message.getContent());
			mMessage = message.getContent();
			if(mMessage != null) {
				LogUtils.d("mMessage = " + mMessage);
				// These defaults cover malformed JSON. The JSONObject constructor throws before
				// either value is assigned, so parsePushData is still called, with an empty
				// payload and an id of 0.
				String payload = "";
				long mid = 0;
				try {
					JSONObject jo = new JSONObject(mMessage);
					payload = jo.optString("extra");
					mid = Long.parseLong(jo.optString("mid"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				LogUtils.d("payload = " + payload);
				LogUtils.d("mid = " + mid);

				// Only a result with non-null item content is forwarded. Anything else is dropped
				// with no further action.
				DataFromPush mData = ListUtils.parsePushData(payload, mid);

				if (mData != null && mData.getmDataItemContent() != null) {
					if (mData != null && mData.getmDataItemContent() != null) {
						// putExtra accepts the DataFromPush under
						// "extras_coreservice_push_msg_data", which means the type is Serializable
						// or Parcelable.
						Intent intent = new Intent(context, MsgCenterService.class);
						intent.setAction("action_msg_from_push");
						intent.putExtra("extras_coreservice_push_msg_data", mData);
						context.startService(intent);
					}
				}
			}
		}
	}

	/**
	 * Only records the clicked message's content, plus its topic, or its alias when no topic is
	 * set. Nothing is opened or shown here.
	 */
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		LogUtils.d("onNotificationMessageClicked mMessage = " + mMessage);
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	/**
	 * Does the same bookkeeping as the click handler, for a notification that has arrived. The
	 * topic wins over the alias when both are present.
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	/**
	 * Reads up to two command arguments, using null when the list is absent or too short. For a
	 * known command with result code 0, the first argument (and for "accept-time" also the second)
	 * goes into the matching field. Non-zero results and unknown commands change nothing.
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		LogUtils.d("cmdArg1 = " + cmdArg1 + "     cmdArg2 = " + cmdArg2);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	/**
	 * This is the path that sends the id onward. For example, "abc123" with code 0 is stored and
	 * registered as "mipush:abc123". Empty ids and non-zero codes only set mRegId, or nothing at
	 * all.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		LogUtils.d("cmdArg1 = " + cmdArg1 + "     cmdArg2 = " + cmdArg2);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				if(!TextUtils.isEmpty(mRegId)) {
					// The registered flag must be cleared first because registerToken returns
					// early while isRegisterApnsToken is true. Without this step a new id would
					// never be sent.
					SharedPreferenceUtil.setRegisterApnsToken(context, false);
					SharedPreferenceUtil.setPushToken(context, REG_ID_PREFIX + mRegId);
					registerToken(context, REG_ID_PREFIX + mRegId);
				}
			}
		}
	}

	/**
	 * Builds a notification from the item's title and content: notify type 12, the given id, the
	 * pedometer string as ticker, the title again as user name and 0 as extra value. It then shows
	 * it through PushNotificationManager.
	 */
	private void showNotifcatitonTest(Context context, DataFromPush data, long identifyId) {
		PushNotificationManager.getInstance(context).show(
				context,
				getPushNotification(data.getmDataItemContent().getTitle(), 12, identifyId, 
						data.getmDataItemContent().getContent(), context.getResources().getString(R.string.msg_list_item_pedometer), 
						data.getmDataItemContent().getTitle(), 0));
	}

	/**
	 * Copies each argument into a new PushNotification and stamps it with the current wall-clock
	 * time in milliseconds.
	 */
	protected PushNotification getPushNotification(String title, int notifyType, long notifyId, String content, String ticker, String userName,
			long extLongValue) {
		PushNotification noti = new PushNotification();
		noti.title = title;
		noti.notifyType = notifyType;
		noti.notifyId = notifyId;
		noti.content = content;
		noti.time = System.currentTimeMillis();
		noti.ticker = ticker;
		noti.userName = userName;
		noti.extLongValue = extLongValue;
		return noti;
	}

	/**
	 * Sends the token only when it is non-empty, not already marked as registered, and
	 * UserInfoUtil does not ask to skip. The callback receives both this receiver and the context.
	 */
	private void registerToken(Context context, String tokenId) {
		if ((!SharedPreferenceUtil.isRegisterApnsToken(context)) && (!TextUtils.isEmpty(tokenId))) {
			if (!UserInfoUtil.shouldSkipTokenRegister(context)) {
				LogUtils.d("registerToken : tokenId = " + tokenId);
				PushTokenRegistrar.getInstance(context).registerPushToken(tokenId,
						new RegisterTokenCallback(this, context));
			}
		}
	}
}
