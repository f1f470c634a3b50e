/*
 * Gives the IM core the current user's identity and receives its message callbacks. The uid and
 * token come from shared preferences. The nickname and icon URL are read from the UserProfile row
 * for that uid through a DbUtils that is created on first use and shared by all instances. IM
 * messages of type 5 are passed to the application only while it is not showing, and DD messages
 * are only logged. Offline group messages and chat history are fetched from the
 * ImMessageSyncManager singleton.
 */
package com.pingan.papd.im;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.db.DbManager;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.SyncMessageModel;
import com.pingan.im.ui.ImMessageSyncManager;
import com.pingan.papd.PriDocApplication;

import java.util.List;

public class PapdGlobalProcessListener extends BasicGlobalProcessListener{
	private static final String TAG = PapdGlobalProcessListener.class.getSimpleName();
	/**
	 * Static and public, so every instance and any other class reuses the same handle once
	 * getDbUtils has filled it.
	 */
	public static DbUtils mDbUtils;
	
	
	public PapdGlobalProcessListener(){
	}
	
	@Override
	public long getUserId() {
		return SharedPreferenceUtil.getUid(PriDocApplication.getContext());
	}
	
	@Override
	public String getUserToken() {
		return SharedPreferenceUtil.getUserToken(PriDocApplication.getContext());
	}
	
	@Override
	public String getUserNickName() {
		Log.d(TAG, "getUserNickName()");
		try{
			DbUtils db = getDbUtils(PriDocApplication.getContext());
			// Takes the first UserProfile whose user_id equals the uid from shared preferences.
			UserProfile up = db.findFirst(Selector.from(UserProfile.class).where(WhereBuilder.b()).and("user_id", "=", getUserId()));
			if(up != null){
				// The nickname wins over the title. If there is no row or both are empty, the
				// method falls through to the empty string.
				if(!TextUtils.isEmpty(up.nick)){
					return up.nick;
				}
				if(!TextUtils.isEmpty(up.title)){
					return up.title;
				}
			}
		}catch (Exception e) {
			// Any query failure is written to the log file and the empty string is returned
			// instead of throwing.
			Log.log2File(TAG, e.toString(), e);
		} 
		return "";
	}
	
	@Override
	public String getUserIconUrl() {
		Log.d(TAG, "getUserIconUrl()");
		try{
			DbUtils db = getDbUtils(PriDocApplication.getContext());
			UserProfile up = db.findFirst(Selector.from(UserProfile.class).where(WhereBuilder.b()).and("user_id", "=", getUserId()));
			if(up != null && !TextUtils.isEmpty(up.imgUrl)){
				return up.imgUrl;
			}
		}catch (Exception e) {
			Log.log2File(TAG, e.toString(), e);
		}
		return "";
	}
	
	private Context getAppContext(){
		return PriDocApplication.getContext();
	}

	private static DbUtils getDbUtils(Context context){
		if(mDbUtils == null) {
			// The handle is created only on the first call, from the context passed then; later
			// calls ignore their context argument.
			mDbUtils = DbManager.getDbUtils(context);
		}
		return mDbUtils;
	}
	
	@Override
	public void onReceiveMessageIm(MessageIm message, boolean isOfflineMessage) {// 接收IM消息回调
		boolean isShow = ((PriDocApplication) PriDocApplication.getContext()).isShowing();
		Log.log2File(TAG, "onReceiveMessageIm() isShow=" + isShow + ", msgIM="+(message == null ? null : message.toString()));
		// Only type 5 messages that arrive while the application is not showing reach its
		// background handler; all others are only logged above.
		if (message.type == 5 && isShow == false) {
			((PriDocApplication) PriDocApplication.getContext()).handleBackgroundMessage(message);
			Log.log2File(TAG, "onReceiveMessageIm()--->msgIm = " + message.toString());
		}
	}
	
	
	@Override
	public void onReceiveMessageDd(MessageDd messageDd, boolean isOfflineMessage) {// 接收DD消息回调
		Log.log2File(TAG, "onReceiveMessageDd()");
	}
	
	@Override
	public List<MessageDd> getGroupOfflineMsgList(long lastgroupMaxMsgId) {//获取群组离线消息
		Log.log2File(TAG, "getGroupOfflineMsgList()");
		// The max message id is passed through unchanged to the sync manager, which is bound to
		// the application context.
		return ImMessageSyncManager.getInstance(getAppContext()).getGroupOfflineMessages(lastgroupMaxMsgId);
	}

	@Override
	public SyncMessageModel<MessageIm> getChatHistoryMessageIMList(long maxMsgId) {//同步聊天消息
		Log.log2File(TAG, "getChatHistoryMessageIMList()");
		return ImMessageSyncManager.getInstance(getAppContext()).syncChatHistory(maxMsgId);
	}

	
	
}
