/*
 * Connects UI code to the IM background service and the data layer for one-to-one and group chat.
 * The constructor registers a broadcast receiver that carries the caller's listener, then binds
 * ImService. The service field stays null until the binding callback arrives, and while it is null
 * nothing is sent and the connection checks report false; clear() undoes both registrations.
 * Outgoing messages get an id, a uuid and the current user's icon and nickname before reaching the
 * service, and stalled ones are reloaded from SQLite by status and sent again. Pull methods queue
 * SyncPool tasks that repeat the data manager's sync until it returns no ids, then report the
 * gathered ids through a listener or an INTENT_ACTION_ON_SYNC_NEW_MSG broadcast tagged with a
 * partition.
 */
package com.pingan.im.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.internal.ImBroadcastReceiver;
import com.pingan.im.core.internal.pool.SyncDataRunner;
import com.pingan.im.core.internal.pool.SyncPool;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.UserIMUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class ImUIManager {
	static final String TAG = ImUIManager.class.getSimpleName();
	/**
	 * The receiver gets the listener in the constructor and loses it in clear(), and stays
	 * registered with the context in between.
	 */
	private ImBroadcastReceiver imBroadcastReceiver = new ImBroadcastReceiver();
	private Context context = null;
	/**
	 * 默认 0，问问消息分区
	 */
	public static final int PART_WEN_WEN = 0;
	/**
	 * 1，咚咚消息分区
	 */
	public static final int PART_DONG_DONG = 1;
	
	public static final int SYNC_MSG_PAGE_SIZE = 20;

	/** Commands of the chat title bar's "more" menu (MenuPopView). */
	public static final int CMD_BTN_QUIT = 0;
	public static final int CMD_BTN_CONSULT_CANCEL = 1;
	public static final int CMD_BTN_CONSULT_FINISH = 2;
	public static final int CMD_BTN_CONSULT_DOC_DETAIL = 3;

	/** The menu command of a menu label: cancel queue, end consult, doctor profile; else quit. */
	public static int getMenuCommand(Context context, String label) {
		// A null context or an empty label gives CMD_BTN_QUIT, as does any label matching none of
		// the three strings; labels are compared with the context's current resource strings, so
		// one taken from another locale also falls through to quit.
		if (context == null || TextUtils.isEmpty(label)) {
			return CMD_BTN_QUIT;
		}
		if (label.equals(context.getString(com.pingan.im.ui.R.string.btn_cancel_queue))) {
			return CMD_BTN_CONSULT_CANCEL;
		}
		if (label.equals(context.getString(com.pingan.im.ui.R.string.end_consult))) {
			return CMD_BTN_CONSULT_FINISH;
		}
		if (label.equals(context.getString(com.pingan.im.ui.R.string.look_doctor_profile))) {
			return CMD_BTN_CONSULT_DOC_DETAIL;
		}
		return CMD_BTN_QUIT;
	}
	
	/**
	 * Null until onServiceConnected hands over the bound service, and again after
	 * onServiceDisconnected; the send and status methods check for null first, so calls made in
	 * that gap are dropped rather than queued.
	 */
	ImService imService = null;
    private ServiceConnection conn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			imService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only an ImService.MyBinder yields a service; any other binder leaves imService null
			// and the listener unnotified.
			if (service instanceof ImService.MyBinder) {
				imService = ((ImService.MyBinder)service).getImService();
				// 通知监听器.
	    		if (imNotifyMsgListener != null) {
					imNotifyMsgListener.onServiceConnected();
				}
			}
		}
	};
	
	ImNotifyMsgListener imNotifyMsgListener;
	
	public ImUIManager(Context context, ImNotifyMsgListener imNotifyMsgListener) {
		this.context = context;
		this.imNotifyMsgListener = imNotifyMsgListener;
		// 注册广播接收器.
		this.imBroadcastReceiver.setImNotifyMsgListener(this.imNotifyMsgListener);
		// Registration comes before binding, and both have to be undone through clear(), or the
		// context keeps the receiver and the service connection.
		context.registerReceiver(this.imBroadcastReceiver, ImBroadcastReceiver.makeIntentFilter());
		//绑定服务
        context.bindService(new Intent(context, ImService.class), conn, Context.BIND_AUTO_CREATE);
	}
	
	public ImService getImService() {
		// Returns null before the binding completes or after the service disconnects.
		return imService;
	}
	
	/**
	 * 获取数据管理器.
	 */
	public ImDataManager getImDataManager() {
		return ImDataManager.getInstance(context);
	}
	
	/**
	 * 获取网络管理器.
	 */
	public ImNetManager getImNetManager() {
		return ImNetManager.getInstance();
	}
	
	/**
	 * 是否IM推送通道连接上.
	 */
	public boolean isConnected() {
		// False until the service is bound, whatever the push channel's own state.
		return imService != null && imService.isConnected();
	}
	
	/**
	 * 是否已登录 
	 */
	public boolean isLogined(){
	    return imService != null && imService.isLogined();
	}
	
	/**
	 * 注销广播接收器并解绑服务.
	 */
	public void clear() {
		// 反注册广播接收器.
		this.imBroadcastReceiver.setImNotifyMsgListener(null);
		context.unregisterReceiver(this.imBroadcastReceiver);
		context.unbindService(conn);
	}
	
	/*
     ****************************************************************************************************** 
     * 点对点消息发送管理器********************************************************************************
     *****************************************************************************************************
	 */
    /**
     * 初始化默认属性
     */
    private MessageIm initMessageImDefaultParams(MessageIm messageIm){
        // A non-positive id counts as unset; the new id is the time in ms times 10000 plus a
        // random remainder in -9999..9999, since nextInt() can be negative, e.g. 1,700,000,000,000
        // ms and remainder -37 give 16,999,999,999,999,963.
        if(messageIm.msgId <= 0){
            //消息全局唯一id, long型
            messageIm.msgId = System.currentTimeMillis() * 10000 + new Random().nextInt()%10000;
        }
        // An existing uuid is kept, so a message reloaded for resending goes out with the same
        // uuid, while icon and nickname are overwritten on every call with the current user's
        // values.
        if(TextUtils.isEmpty(messageIm.uuid)){
            messageIm.uuid = UUID.randomUUID().toString();
        }
        //用户头像
        messageIm.userIconUrl = UserIMUtil.getUserIconUrl();
        //用户昵称
        messageIm.nickName = UserIMUtil.getUserNickName();
        
        return messageIm;
    }
	
	/**
     * 发送问问点对点消息.
     */
	public void sendUserMessageIm(MessageIm messageImToSend){
	    
        // Without a bound service the message is neither filled in nor sent, and nothing is
        // logged.
        if(imService != null){
            messageImToSend = initMessageImDefaultParams(messageImToSend);
            imService.sendMessage(messageImToSend);
            Log.log2File(TAG, "sendUserMessageIm msgType:" + messageImToSend.getMsgType());
        }
	}
	
	/**
     * 发送医生点对点消息.
     */
	public void sendDoctorMessageIm(MessageIm messageImToSend){
	    if(messageImToSend != null){
	        // The sender type is set to 1 before the service check, so it changes even when
	        // nothing is sent.
	        messageImToSend.fromType = 1;
	    }
	    if(imService != null){
            messageImToSend = initMessageImDefaultParams(messageImToSend);
            imService.sendMessage(messageImToSend);
            Log.log2File(TAG, "sendDoctorMessageIm msgType:" + messageImToSend.getMsgType());
	    }
	}

	/**
	 * 删除待发送的点对点消息
	 */
	public long deleteMessageToSendIm(long id){
	    // Returns the data manager's result unchanged after logging it with the id.
	    long r = getImDataManager().deleteMessageImToSend(id);
        Log.log2File(TAG, "deleteMessageImToSend msgId:" + id + " r:" + r);
        return r;
	}
	
	/**
	 * 重发在发送中断的消息
	 */
	public void reSendInSendingMessageIm(){
	    // Rows with status 2 are loaded, and only those whose send date is more than 60 seconds in
	    // the past are resent, e.g. with now at 100,000 ms a date of 30,000 qualifies and 50,000
	    // does not.
	    List<Object> tempIms = getImDataManager().getSqliteDAO().query(new MessageIm(), null, "status==?", new String[]{"2"}, null, null, null, null);
	    if(tempIms != null && tempIms.size() > 0){
	        for (Object temp : tempIms) {
	            MessageIm messageImToSend = (MessageIm)temp;
	            if(messageImToSend.msgSendDate < System.currentTimeMillis() - 60000L){
	                try{
    	                // The new send date is stored before sending, so another call within the
    	                // next 60 seconds skips this message; resendFlag is assigned after the
    	                // update call, on the object handed to the send path.
    	                messageImToSend.msgSendDate = System.currentTimeMillis();
    	                getImDataManager().getSqliteDAO().updateByPrimaryKeySelective(messageImToSend);
    	                messageImToSend.resendFlag = (1);
    	                // Resends go through the user path, which keeps the fromType the message held.
    	                sendUserMessageIm(messageImToSend);
	                }catch (Exception e) {
	                    // A failure is logged and the loop moves on to the next message.
	                    Log.log2File(TAG, e.toString(), e);
                    }
	            }
	        }
	    }
	}
	
	/**
     * 拉取新的聊天消息.
     */
    public void pullNewMessageIm(){
        try {
            // An exception while queuing the task is logged rather than passed to the caller.
            pullNewMessageIm(context);
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
    }
    
    /**
     * 拉取新的聊天消息.
     */
    public static void pullNewMessageIm(final Context context){
        pullNewMessageIm(context, new ISyncLisenter() {
            
            @Override
            public void onCompleted(ArrayList<Long> msgIds) {
                int size = msgIds == null ? 0 : msgIds.size();
                // Nothing is broadcast for an empty result; otherwise one broadcast carries every
                // gathered id in the array extra, with 0 in the single from-id and message-id
                // extras, tagged PART_WEN_WEN.
                if(size < 1){
                    return;
                }
                Intent intent = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
                intent.putExtra("INTENT_EXTRA_FROM_ID", 0L);
                intent.putExtra("INTENT_EXTRA_MSG_ID", 0L);
            	// 读取之后的所有消息id.
                intent.putExtra("INTENT_EXTRA_MSG_ID_ARRAY", msgIds);
            	intent.putExtra("INTENT_EXTRA_PART", PART_WEN_WEN);
                context.sendBroadcast(intent);
            }
        });
    }
    
    /**
     * 拉取新的聊天消息.
     */
    public static void pullNewMessageIm(final Context context, final ISyncLisenter lisenter){
        // A null context queues nothing, and the listener is never called.
        if(context == null){
            return;
        }
        SyncPool.addSyncTask(new SyncDataRunner(Long.MAX_VALUE){
    
            @Override
            public void sync() {
                Log.log2File(TAG, "pullNewMessageIm sync start.");
                List<Long> hasNewSync = null;
                ArrayList<Long> msgIds = new ArrayList<Long>();
                // At most 20 sync rounds per task; the first null or empty round ends the loop,
                // and ids from earlier rounds are kept in order, e.g. rounds returning 3, 2 and
                // then none give a list of 5 ids.
                for (int index = 0; index < 20; index++) {
                    hasNewSync = ImDataManager.getInstance(context).syncMessageIMs();
                    Log.log2File(TAG, "syncMessageIMs hasNewSync:" + hasNewSync);
                    if(hasNewSync == null || hasNewSync.size() == 0){
                        break;
                    }
                    msgIds.addAll(hasNewSync);
                }
                // The listener is called even when no ids arrived, with an empty list rather than
                // null.
                if (lisenter != null) {
                    lisenter.onCompleted(msgIds);
                }
            }
    
            @Override
            public long getLocalLastId() {
                return 0;
            }
            
        });
    }
    
    
    /*
     ****************************************************************************************************** 
     * 群消息发送管理器********************************************************************************
     *****************************************************************************************************
     */
    
    /**
     * 发送消息
     */
    public void sendMessageDd(MessageDd messageDdToSend){
        // The same defaults as for one-to-one messages, but applied before the service check, so
        // they are filled in even when nothing is sent.
        if(messageDdToSend.msgId <= 0){
            //消息全局唯一id,long型 
            messageDdToSend.msgId = System.currentTimeMillis() * 10000 + new Random().nextInt()%10000;
        }
        if(TextUtils.isEmpty(messageDdToSend.uuid)){
            messageDdToSend.uuid = UUID.randomUUID().toString();
        }
        //用户头像
        messageDdToSend.userIconUrl = UserIMUtil.getUserIconUrl();
        //用户昵称
        messageDdToSend.nickName = UserIMUtil.getUserNickName();

        if(imService != null){
            imService.sendGroupMessage(messageDdToSend);
            Log.log2File(TAG, "messageDdToSend msgType:" + messageDdToSend.getMsgType());
        }
    }
    
    /**
     * 删除待发送的群消息
     */
    public long deleteMessageToSendDd(long id){
        long r = getImDataManager().deleteMessageDdToSend(id);
        Log.log2File(TAG, "deleteMessageToSendDd msgId:" + id + " r:" + r);
        return r;
    }
    
    /**
     * 重发在发送中断的消息
     */
    public void reSendInSendingMessageDd() {
        List<Object> tempDds = getImDataManager().getSqliteDAO().query(new MessageDd(), null, "status==?", new String[]{"2"}, null, null, null, null);
        if(tempDds != null && tempDds.size() > 0){
            for (Object tempDd : tempDds) {
                MessageDd messageDdToSend = (MessageDd)tempDd;
                // Group messages qualify after 20 seconds instead of 60; the send date is not
                // rewritten before sending, and an exception from one message ends the loop.
                if(messageDdToSend.msgSendDate < System.currentTimeMillis() - 20000L){
                    messageDdToSend.resendFlag = (1);
                    sendMessageDd(messageDdToSend);
                }
            }
        }
    }
    
    /**
     * 拉取新的群消息. 
     */
    public void pullNewMessageDd(){
        try {
            pullNewMessageDd(context);
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
    }
    
    /**
     * 拉取新的群消息.
     */
    public static void pullNewMessageDd(final Context context){
        // A null context queues nothing.
        if(context != null){
            SyncPool.addSyncTask(new SyncDataRunner(Long.MAX_VALUE) {
                
                @Override
                public void sync() {
                    Log.log2File(TAG, "pullNewMessageDd sync start.");
                    List<Long> hasNewSync = null;
                    int times = 0;
                    ArrayList<Long> msgIds = new ArrayList<Long>();
                    // At most 10 rounds; times counts the rounds that returned ids, so the
                    // broadcast tagged PART_DONG_DONG goes out only when at least one did,
                    // carrying all ids gathered, and no listener is involved.
                    for (int index = 0; index < 10; index++) {
                        hasNewSync = ImDataManager.getInstance(context).syncMessageDds();
                        Log.log2File(TAG, "syncMessageDds hasNewSync:" + hasNewSync);
                        if(hasNewSync == null || hasNewSync.size() == 0){
                            break;
                        }
                        msgIds.addAll(hasNewSync);
                        times ++;
                    }
                    if (times > 0) {
                        Intent intent = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
                        intent.putExtra("INTENT_EXTRA_FROM_ID", 0L);
                        intent.putExtra("INTENT_EXTRA_MSG_ID", 0L);
                        // 读取之后的所有消息id.
                        intent.putExtra("INTENT_EXTRA_MSG_ID_ARRAY", msgIds);
                        intent.putExtra("INTENT_EXTRA_PART", PART_DONG_DONG);
                        context.sendBroadcast(intent);
                    }
                }
                
                @Override
                public long getLocalLastId() {
                    return 0;
                }
            });
        }
    }
    
    
    /**
     * Receives the ids gathered by one pull task; the pull task passes a list that may be empty
     * but is never null.
     */
    public interface ISyncLisenter{
        public void onCompleted(ArrayList<Long> msgIds);
    }
}
