package com.pingan.im.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.internal.db.SqliteDAO;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.NewMsgCount;
import com.pingan.im.core.model.SyncMessageModel;
import com.pingan.im.core.util.ControlMessageUtils;
import com.pingan.im.core.util.ImUtil;
import com.pingan.im.core.util.SharedPreferenceUtil;
import com.pingan.im.core.util.UserIMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImDataManager {

    private static final String TAG = ImDataManager.class.getSimpleName();

    private static final int DEFAULT_PAGE_SIZE = 10;


    public static ImDataManager imDataManager;
    /**
     * 本地数据库
     */
    private SqliteDAO sqliteDAO;
    private final Context context;
    private LruCache<Long, ImUser> imUserCache = new LruCache<Long, ImUser>(1000);

    public static synchronized ImDataManager getInstance(Context context) {
        if (imDataManager == null) {
            imDataManager = new ImDataManager(context.getApplicationContext());
        }
        return imDataManager;

    }

    private ImDataManager(Context context) {
        this.context = context;
        sqliteDAO = new SqliteDAO(context, UserIMUtil.getUserId());
    }

    private ImNetManager getImSDK() {
        return ImNetManager.getInstance();
    }


    public SqliteDAO getSqliteDAO(){
        return sqliteDAO;
    }

    private void sendOnMessageSendStatus(long msgId, long msgIdReal, int status, int part) {
        Intent intent = new Intent("INTENT_ACTION_ON_MESSAGE_SEND_STATUS");
        intent.putExtra("INTENT_EXTRA_MSG_ID", msgId);
        intent.putExtra("INTENT_EXTRA_REAL_MSG_ID", msgIdReal);
        intent.putExtra("INTENT_EXTRA_STATUS", status);
        intent.putExtra("INTENT_EXTRA_PART", part);
        context.sendBroadcast(intent);
    }


    /**
     * 同步1v1聊天消息
     */
    public List<Long> syncMessageIMs() {
        // 检查本地所有已经成功的最大的msgid，与服务器同步
        long maxImMsgId = getMaxMessageImId();

        SyncMessageModel msgHistoryList = getImSDK().getChatHistoryMessageIMList(maxImMsgId);
        List<Long> out = new ArrayList<>();
        List<MessageIm> imsList = msgHistoryList == null ? null
                : msgHistoryList.list;
        long chatMaxId = msgHistoryList == null ? 0 : msgHistoryList.maxId;
        if (imsList != null && imsList.size() > 0) {
            List<MessageIm> localMsgIms;
            String imids = ImUtil.getMessageImIds(imsList);
            Log.log2File(TAG, "syncMessageIMs()--->ids=" + imids + ", size=" + imsList.size());
            if (!TextUtils.isEmpty(imids)) {
                localMsgIms = getMessageIms(imids);
            } else {
                localMsgIms = null;
            }

            for (MessageIm msg : imsList) {
                if (msg == null) continue;

                if (localMsgIms != null && localMsgIms.contains(msg)) {
                    continue;
                }

                // 返回新收到的消息id
                out.add(msg.msgId);

                // 处理新收到的消息（过滤，存储到数据库）
                MessageFilter filter = ImCore.getMessageFilter();
                if (filter != null) {
                    if (filter.filterMessage(msg)) {
                        continue;
                    }
                }
                addMessageIm(msg);
                try {
                    ImCore.getGlobalProcessListener().onReceiveMessageIm(msg, true);
                } catch (Exception e) {
                }
            }
            if (chatMaxId > maxImMsgId) {
                return out;
            } else {
                return new ArrayList<>();
            }
        }
        return out;
    }

    /**
     * 添加一条一对一消息
     */
    public synchronized boolean addMessageIm(MessageIm msg) {
        if (msg == null) {
            Log.log2File(TAG, "ERROR!!! addMessageIm()---> msg is null");
            return false;
        }
        Log.log2File(TAG, "addMessageIm()--before->, _id:" + msg._id + " msgId:" + msg.msgId + " msgText:" + msg.msgText);
        MessageIm msg1 = insertMessageIM(msg);
        if (msg.userType != 1) {
            addNewMsgCnt(msg.fromId, 1, 1);
        }
        if (msg1 != null) {
            Log.log2File(TAG, "addMessageIm()--after->, _id:" + msg1._id + " msgId:" + msg1.msgId + " msgText:" + msg1.msgText);
        }
        return msg1 != null;
    }

    /**
     * 同步聊天室消息
     */
    public List<Long> syncMessageDds() {
        // 检查本地所有已经成功的最大的msgid，与服务器同步
        long maxDdMsgId = getPreviousIdFromDdPull();

        List<MessageDd> msgHistoryList = getImSDK().getGroupOfflineMsgList(maxDdMsgId);
        List<MessageDd> localMsgIms;

        List<Long> out = new ArrayList<>();

        if (msgHistoryList.size() > 0) {
            String ddids = ImUtil.getMessageDdIds(msgHistoryList);
            Log.log2File(TAG, "syncMessageDds()--->ids=" + ddids + ", size=" + msgHistoryList.size());

            if (!TextUtils.isEmpty(ddids)) {
                localMsgIms = getMessageDds(ddids);
            } else {
                localMsgIms = null;
            }
            for (MessageDd msg : msgHistoryList) {
                if (msg == null) continue;

                if (localMsgIms != null && localMsgIms.contains(msg)) {
                    continue;
                }

                // 返回新收到的消息id
                out.add(msg.msgId);

                // 存储到数据库
                addMessageDd(msg);

                try {
                    ImCore.getGlobalProcessListener().onReceiveMessageDd(msg, true);
                } catch (Exception e) {
                }
            }
            if (msgHistoryList.get(msgHistoryList.size() - 1).msgId > getPreviousIdFromDdPull()) {
                setPreviousIdFromDdPull(msgHistoryList.get(msgHistoryList.size() - 1).msgId);
            } else {
                return new ArrayList<>();
            }
        }
        return out;
    }

    /**
     * 添加一条聊天室消息
     */
    public void addMessageDd(MessageDd msg) {
        Log.log2File(TAG,
                "add a MessageDd, _id:" + msg._id + " msgId:" + msg.msgId + " msgText:" + msg.msgText);
        sqliteDAO.insertSelective(msg);
        if (msg.userType != 1) {
            addNewMsgCnt(msg.chatId, 2, 1);
        }
    }


    /**
     * 设置1v1消息的旧消息状态
     */
    public void setOldMsgIm(long id, boolean isOldMsg) {
        MessageIm msgIm = new MessageIm();
        msgIm._id = id;
        if (isOldMsg) {// 旧消息
            msgIm.hasNew = 0;
        } else {
            msgIm.hasNew = 1;
        }
        sqliteDAO.updateByPrimaryKeySelective(msgIm);
    }


    /**
     * 设置聊天室消息的旧消息状态
     */
    public void setOldMsgDd(long id, boolean isOldMsg) {
        MessageDd msgDd = new MessageDd();
        msgDd._id = id;
        if (isOldMsg) {// 旧消息
            msgDd.hasNew = 0;
        } else {
            msgDd.hasNew = 1;
        }
        sqliteDAO.updateByPrimaryKeySelective(msgDd);
    }



    public NewMsgCount getNewMsgCnt(long fromId, int type) {
        NewMsgCount newMsgCount = null;
        try {
            newMsgCount = sqliteDAO.query(new NewMsgCount(), null,
                    "type==? and fromId==?", new String[]{String.valueOf(type), String.valueOf(fromId)},
                    null, null, "_id desc", "0,1").get(0);
        } catch (Exception e) {
        }
        return newMsgCount;
    }

    public void addNewMsgCnt(long fromId, int type, int cnt) {
        if (cnt <= 0) return;
        try {
            NewMsgCount msgCount = getNewMsgCnt(fromId, type);
            if (msgCount != null) {
                msgCount.setNewCnt(msgCount.getNewCnt() + cnt);
                sqliteDAO.updateByPrimaryKeySelective(msgCount);
            } else {
                msgCount = new NewMsgCount();
                msgCount.setFromId(fromId);
                msgCount.setNewCnt(cnt);
                msgCount.setType(type);
                sqliteDAO.insertSelective(msgCount);
            }
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
    }

    public void clearNewMsgCnt(long fromId, int type) {
        try {
            NewMsgCount msgCount = getNewMsgCnt(fromId, type);
            if (msgCount != null) {
                sqliteDAO.delete(msgCount);
            }
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
    }


    public long getPreviousIdFromDdPull() {
        long id = 0;
        try {
            SharedPreferences pref = context.getSharedPreferences("im_data", Context.MODE_PRIVATE);
            id = pref.getLong("PreviousIdFromDdPull", 0);
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
        return id;
    }

    public void setPreviousIdFromDdPull(long id) {
        try {
            SharedPreferences pref = context.getSharedPreferences("im_data", Context.MODE_PRIVATE);
            pref.edit().putLong("PreviousIdFromDdPull", id).commit();
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
        }
    }


    public long getLastestIdFromImDB() {
        List<MessageIm> msgIms = sqliteDAO.query(new MessageIm(),
                null, "status == 3", null, null, null, "msgId desc", "0,1");
        if (msgIms != null && msgIms.size() > 0) {
            return msgIms.get(0).msgId;
        } else {
            return 0;
        }
    }

    public long getLastestIdFromDdDB() {
        List<MessageDd> msgDds = sqliteDAO.query(new MessageDd(),
                null, "status == 3", null, null, null, "msgId desc", "0,1");
        if (msgDds != null && msgDds.size() > 0) {
            return msgDds.get(0).msgId;
        } else {
            return 0;
        }
    }

    public MessageDd getLastestMessageDdById(long groupId) {
        List<MessageDd> list = getLocalDdMsgListByGroupId(groupId, -1, 1);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public MessageIm getLastestMessageImById(long chatId) {
        String msgTypeStr = ControlMessageUtils.getMessageListTabShowControlMessageTypesString(context);
        List<MessageIm> list = sqliteDAO.query(new MessageIm(), null, "chatId == ? and" +
                " (type <> 5 or (msgType IN (" + msgTypeStr + ")))", new String[]{String.valueOf(chatId)}, null, null, "_id desc", "0,1");
        int size = list == null ? 0 : list.size();
        return size > 0 ? list.get(0) : null;
    }

    public MessageDd getMessageDdById(long id) {
        List<MessageDd> list = sqliteDAO.query(new MessageDd(),
                null, "_id == ?", new String[]{String.valueOf(id)}, null, null, null, null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public MessageDd getMessageDdByMsgId(long msgId) {
        List<MessageDd> list = sqliteDAO.query(new MessageDd(),
                null, "msgId == ?", new String[]{String.valueOf(msgId)}, null, null, null, null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public MessageIm getMessageImByMsgId(long msgId) {
        List<MessageIm> list = sqliteDAO.query(new MessageIm(),
                null, "msgId == ?", new String[]{String.valueOf(msgId)}, null, null, null, null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public MessageIm getMessageImById(long id) {
        List<MessageIm> list = sqliteDAO.query(new MessageIm(),
                null, "_id == ?", new String[]{String.valueOf(id)}, null, null, null, null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * 取到某会话中未发送成功的消息列表
     */
    public List<MessageIm> getMessageImFailedByChatId(long toId) {
        return sqliteDAO.query(new MessageIm(),
                null, "chatId == ? and status in (-1,0,2)",
                new String[]{String.valueOf(toId)}, null, null, "_id asc", null);
    }

    public List<MessageIm> getLocalMessagesByChatId(long chatId, long startId) {
        return getLocalMessagesByChatId(chatId, startId, DEFAULT_PAGE_SIZE);
    }

    /**
     * 一对一聊天中获取聊天历史记录的方法（加载更多）
     */
    public List<MessageIm> getLocalMessagesByChatId(long chatId, long startId,
                                                    int size) {
        Log.log2File(TAG, "getLocalMessagesByChatId chatId:" + chatId + " startId:" + startId
                + " size:" + size);
        List<MessageIm> list;
        String msgType = ControlMessageUtils.getChatShowControlMessageTypesString(context);

        String sql = "SELECT * FROM msgImList"
                + " WHERE chatId == ? " + "AND _id >= "
                + " (SELECT min(_id) as min_id FROM "
                + " (SELECT * FROM msgImList"
                + " WHERE chatId == ? and ((type <> 5)" +
                " or  (msgType IN (" + msgType + ")))"
                +
                " ORDER BY _id DESC LIMIT ?))";
        String sqlWithStart = "SELECT * FROM msgImList"
                + " WHERE chatId == ? AND "
                + "_id < ? AND _id >= "
                + " (SELECT min(_id) as min_id FROM "
                + " (SELECT * FROM msgImList"
                + " WHERE chatId == ? AND _id < ? and ((type <> 5)" +
                " or  (msgType IN (" + msgType + ")))"
                + "" + " ORDER BY _id DESC LIMIT ?))";

        String[] args = null;
        if (startId <= 0) {
            args = new String[3];
            args[0] = chatId + "";
            args[1] = chatId + "";
            args[2] = size + "";
        } else {
            args = new String[5];
            args[0] = chatId + "";
            args[1] = startId + "";
            args[2] = chatId + "";
            args[3] = startId + "";
            args[4] = size + "";
            sql = sqlWithStart;
        }
        list = sqliteDAO.query(new MessageIm(), sql, args);
        return list;
    }

    public void clearLocalMsgImByChatId(long chatId) {
        sqliteDAO.deleteByWhereClause(new MessageIm(), "chatId == ?" + "",
                new String[]{String.valueOf(chatId)});
    }

    public void clearLocalMsgDdByChatId(long chatId) {
        sqliteDAO.deleteByWhereClause(new MessageDd(), "chatId == ?" + "",
                new String[]{String.valueOf(chatId)});
    }

    /**
     * 一对一获取本地离线消息
     */
    public List<MessageIm> getLocalNewSyncMessagesByChatId(long chatId, long endId, int size) {
        Log.log2File(TAG, "getLocalNewSyncMessagesByChatId chatId:" + chatId + " endId:" + endId
                + " size:" + size);

        List<MessageIm> messageIMs;
        size = size <= 0 ? 20 : size;
        size = size > 50 ? 50 : size;
        messageIMs = sqliteDAO.query(new MessageIm(), null,
                "_id > ? and status == 3 and userType <> 1 and chatId == ?",
                new String[]{String.valueOf(endId), String.valueOf(chatId)}, null, null,
                "_id asc", "0," + size);

        return messageIMs;
    }

    /**
     * 聊天室中获取历史记录的方法
     */
    public List<MessageDd> getLocalDdMsgListByGroupId(long groupId, long startId, int size) {
        size = size <= 0 ? 20 : size;
        size = size > 50 ? 50 : size;

        List<MessageDd> msgDds;
        if (startId <= 0) {
            msgDds = sqliteDAO.query(new MessageDd(), null, "chatId == ?",
                    new String[]{String.valueOf(groupId)}, null,
                    null, "_id desc", "0," + size);
            Collections.reverse(msgDds);
        } else {
            msgDds = sqliteDAO.query(new MessageDd(), null, "_id < ? and chatId == ?",
                    new String[]{String.valueOf(startId),
                            String.valueOf(groupId)},
                    null, null, "_id desc", "0," + size);
            Collections.reverse(msgDds);
        }
        return msgDds;
    }

    /**
     * 聊天室中获取新聊天记录
     */
    public List<MessageDd> getLocalNewSyncDdMsgListByGroupId(long groupId, long endId, int size) {
        size = size <= 0 ? 20 : size;
        size = size > 50 ? 50 : size;

        List<MessageDd> msgDds = sqliteDAO.query(new MessageDd(), null,
                "_id > ? and status == 3 and userType <> 1 and chatId == ?",
                new String[]{String.valueOf(endId), String.valueOf(groupId)}, null,
                null, "_id asc", "0," + size);
        return msgDds;

    }


    /**
     * 获取某一个IM用户
     */
    public ImUser getLocalImUser(long uId) {
        ImUser imUser = getImUserCache().get(uId);
        if (imUser == null) {
            imUser = new ImUser();
            imUser.uId = uId;
            imUser = sqliteDAO.loadByPrimaryKey(imUser);
        } else {
            return imUser;
        }
        if (imUser != null) {
            getImUserCache().put(uId, imUser);
        }
        return imUser;
    }

    /**
     * 更新或保存IM用户
     */
    public ImUser updateOrInsertLocalImUser(ImUser imUser) {
        ImUser user;
        if (imUser != null && imUser.uId > 0
                && (!TextUtils.isEmpty(imUser.userIconUrl) || !TextUtils.isEmpty(imUser.nickName))) {
            user = getImUserCache().get(imUser.uId);
            if (user != null) {
                if (imUser.userIconUrl != null && imUser.nickName != null
                        && imUser.userIconUrl.equals(user.userIconUrl)
                        && imUser.nickName.equals(user.nickName)) {
                    return user;
                }
                Log.log2File(TAG, "updateOrInsertLocalImUser()--1->imuser=" + (imUser == null ? "" :
                        imUser.toString()));
                if (TextUtils.isEmpty(imUser.nickName) && !TextUtils.isEmpty(user.nickName)) {
                    imUser.nickName = user.nickName;
                }
                if (TextUtils.isEmpty(imUser.userIconUrl) && !TextUtils.isEmpty(user.userIconUrl)) {
                    imUser.userIconUrl = user.userIconUrl;
                }
                sqliteDAO.insertSelective(imUser.getCopy());
                getImUserCache().put(imUser.uId, imUser);
            } else {
                Log.log2File(TAG, "updateOrInsertLocalImUser()--2->imuser=" + (imUser == null ? "" :
                        imUser.toString()));
                user = sqliteDAO.insertSelective(imUser.getCopy());
                getImUserCache().put(imUser.uId, imUser);
                if (user == null) {
                    user = imUser;
                }
            }
        } else {
            user = null;
        }
        return user;
    }

    private LruCache<Long, ImUser> getImUserCache() {
        if (imUserCache == null) {
            imUserCache = new LruCache<Long, ImUser>(1000);
        }
        return imUserCache;
    }


    // 消息id同步

    // 处理消息发送成功的id同步
    void processMessageImSendSuccess(long msgId, long msgIdReal, long gmtCreate) {
        Log.log2File(TAG, "processMessageImSendSuccess msgId:" + msgId + " msgIdReal:" + msgIdReal
                + " gmtCreate:" + gmtCreate);
        MessageIm msgIm = getMessageImToSend(msgId);
        if (msgIm != null) {
            msgIm.setStatus(1);
            msgIm.setMsgId(msgIdReal);
            if (gmtCreate > 0) {
                msgIm.setMsgSendDate(gmtCreate);
            }
            sqliteDAO.updateByPrimaryKeySelective(msgIm);
            // 发送本地消息
            sendOnMessageSendStatus(msgId, msgIdReal, 1, 0);
        }
    }

    // 处理消息发送失败的id同步
    public void processMessageImSendFail(long msgId) {
        Log.log2File(TAG, "processMessageImSendFail msgId:" + msgId);
        MessageIm msgIm = getMessageImToSend(msgId);
        if (msgIm != null) {
            msgIm.status = -1;
            sqliteDAO.updateByPrimaryKeySelective(msgIm);
            // 发送本地消息
            sendOnMessageSendStatus(msgId, 0, -1, 0);
        }
    }

    MessageIm getMessageImToSend(long msgId) {
        List<MessageIm> list = sqliteDAO.query(new MessageIm(),
                null,
                "msgId=? and status in (-1,0,2)",
                new String[]{String.valueOf(msgId)}, null, null, null, null);

        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    MessageIm insertMessageImToSend(MessageIm msgIm) {
        return sqliteDAO.insertSelective(msgIm);
    }

    long deleteMessageImToSend(long msgId) {
        MessageIm msgIm = getMessageImToSend(msgId);
        if (msgIm == null) {
            Log.log2File(TAG, "deleteMessageImToSend msgId:" + msgId
                    + " warning: not found in db");
            return 0;
        }
        return sqliteDAO.delete(msgIm);
    }

    // 处理消息发送成功的id同步
    void processMessageDdSendSuccess(long msgId, long msgIdReal, long gmtCreate) {
        Log.log2File(TAG, "processMessageDdSendSuccess msgId:" + msgId + " msgIdReal:" + msgIdReal
                + " gmtCreate:" + gmtCreate);
        MessageDd msgDd = getMessageDdToSend(msgId);
        if (msgDd != null) {
            msgDd.setStatus(1);
            msgDd.setMsgId(msgIdReal);
            if (gmtCreate > 0) {
                msgDd.setMsgSendDate(gmtCreate);
            }
            sqliteDAO.updateByPrimaryKeySelective(msgDd);
            // 发送本地消息
            sendOnMessageSendStatus(msgId, msgIdReal, 1, 1);
        }
    }

    // 处理消息发送失败的id同步
    public void processMessageDdSendFail(long msgId) {
        Log.log2File(TAG, "processMessageDdSendFail msgId:" + msgId);
        MessageDd msgDd = getMessageDdToSend(msgId);
        if (msgDd != null) {
            msgDd.status = -1;
            sqliteDAO.updateByPrimaryKeySelective(msgDd);
            // 发送本地消息
            sendOnMessageSendStatus(msgId, 0, -1, 1);
        }
    }

    MessageDd getMessageDdToSend(long msgId) {
        List<MessageDd> msgList = sqliteDAO.query(new MessageDd(),
                null,
                "msgId=? and status in (-1,0,2)",
                new String[]{String.valueOf(msgId)}, null, null, null, null);

        return msgList != null && msgList.size() > 0 ? msgList.get(0) : null;
    }

    MessageDd insertMessageDdToSend(MessageDd msg) {
        return sqliteDAO.insertSelective(msg);
    }

    long deleteMessageDdToSend(long msgId) {
        MessageDd msgDd = getMessageDdToSend(msgId);
        if (msgDd == null) {
            Log.log2File(TAG, "deleteMessageDdToSend msgId:" + msgId
                    + " warning: not found in db");
            return 0;
        }
        return sqliteDAO.delete(msgDd);
    }



    public List<MessageIm> getLocalPCMessagesByChatId(long chatId, long startId, int size) {
        List<MessageIm> list;
        if (startId <= 0) {
            list = sqliteDAO.query(new MessageIm(), null, "chatId == ?",
                    new String[]{String.valueOf(chatId)}, null, null, "_id desc", "0," + size);
            Collections.reverse(list);
        } else {
            list = sqliteDAO.query(new MessageIm(), null, "_id < ? and chatId == ?",
                    new String[]{String.valueOf(startId), String.valueOf(chatId)}, null, null, "_id desc", "0,"
                            + size);
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 获取所有待发送消息
     */
    public List<MessageIm> getAllMessageImToSend(long chatId) {
        return sqliteDAO.query(new MessageIm(),
                null,
                "chatId == ? and status in (-1,0,2)",
                new String[]{String.valueOf(chatId)}, null, null, " _id asc ", null);
    }

    public List<MessageDd> getRoomChatMessageDdList(long groupId, long time) {
        List<MessageDd> msgDds = null;
        if (time < 0) {
            Log.i(TAG, "getRoomChatMessageDdList()--->groupId=" + groupId + ", startId=" + time);
        } else {
            msgDds = sqliteDAO.query(new MessageDd(),
                    null, "_id > ? and chatId == ?",
                    new String[]{String.valueOf(time),
                            String.valueOf(groupId)}, null, null, "_id desc", null);
        }
        return msgDds;
    }

    /**
     * 获取离线消息
     */
    public List<MessageIm> getOffLineMessageIms(long chatId, String msgIds) {
        List<MessageIm> msgList = null;
        if (!TextUtils.isEmpty(msgIds)) {
            String msgType = ControlMessageUtils.getChatShowControlMessageTypesString(context);
            String sql = "SELECT * FROM msgImList"
                    + " WHERE chatId == ? "
                    + "AND msgId IN (" + msgIds + ")"
                    + " AND ((type <> 5) OR (msgType IN (" + msgType + ")))"
                    +
                    " ORDER BY _id ASC";
            String[] args = new String[1];
            args[0] = chatId + "";
            msgList = sqliteDAO.query(new MessageIm(), sql, args);
        }

        return msgList;
    }

    /**
     * 获取离线消息
     */
    public List<MessageDd> getOffLineMessageDds(long chatId, String msgIds) {
        List<MessageDd> msgList = null;
        if (!TextUtils.isEmpty(msgIds)) {
            String sql = "SELECT * FROM msgDdList"
                    + " WHERE chatId == ? "
                    + "AND msgId IN (" + msgIds + ")"
                    +
                    " ORDER BY _id ASC";
            String[] args = new String[1];
            args[0] = chatId + "";
            msgList = sqliteDAO.query(new MessageDd(), sql, args);
        }

        return msgList;
    }

    /**
     * 获取type为7的消息
     */
    public List<MessageDd> getRecordedMessageDdList(long chatId, long startId, int size) {
        List<MessageDd> list;
        if (startId <= 0) {
            list = sqliteDAO.query(new MessageDd(), null, "chatId == ? AND type == 7",
                    new String[]{String.valueOf(chatId)}, null, null, "_id DESC", "0," + size);
            Collections.reverse(list);
        } else {
            list = sqliteDAO.query(new MessageDd(), null, "_id < ? and chatId == ? AND type == 7",
                    new String[]{String.valueOf(startId), String.valueOf(chatId)}, null, null, "_id DESC", "0,"
                            + size);
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 获取组聊消息
     */
    public List<MessageDd> getGroupMessageDdList(long chatId, long startId, int size) {
        List<MessageDd> list;
        if (startId <= 0) {
            list = sqliteDAO.query(new MessageDd(), null, "chatId == ?  AND type != 7",
                    new String[]{String.valueOf(chatId)}, null, null, "_id DESC", "0," + size);
            Collections.reverse(list);
        } else {
            list = sqliteDAO.query(new MessageDd(), null, "_id < ? and chatId == ? AND type != 7",
                    new String[]{String.valueOf(startId), String.valueOf(chatId)}, null, null, "_id DESC", "0,"
                            + size);
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 按msgId获取聊天室消息Dd
     */
    public List<MessageDd> getMessageDds(String msgIds) {
        String sql = "SELECT * FROM msgDdList"
                + " WHERE msgId IN (" + msgIds + ")";
        return sqliteDAO.query(new MessageDd(), sql, null);
    }

    /**
     * 按msgId获取一对一消息Im
     */
    public List<MessageIm> getMessageIms(String msgIds) {
        String sql = "SELECT * FROM msgImList"
                + " WHERE msgId IN (" + msgIds + ")";
        return sqliteDAO.query(new MessageIm(), sql, null);
    }

    /**
     * 存储到本地数据库
     */
    private MessageIm insertMessageIM(MessageIm msg) {
        if (msg == null) {
            return null;
        }
        List<MessageIm> localMsg = sqliteDAO.query(msg, null, "msgId=?", new String[]{String
                .valueOf(msg.msgId)}, null, null, null, null);
        int size = localMsg == null ? 0 : localMsg.size();
        return size > 0 ? null : sqliteDAO.insert(msg);
    }

    private long getMaxMessageImIdFromDB() {
        long out = 0;
        // msgId最大值
        List<MessageIm> tempMsg = sqliteDAO.query(
                new MessageIm(),
                "SELECT msgId FROM msgImList WHERE status == 3 ORDER BY msgId DESC LIMIT 1", null);
        int size = tempMsg == null ? 0 : tempMsg.size();
        if (size >= 1) {
            MessageIm msg = tempMsg.get(0);
            out = msg == null ? 0 : msg.msgId;
        }
        return out;
    }

    public long getMaxMessageImId() {
        long dbMaxId = getMaxMessageImIdFromDB();
        Log.log2File(TAG, "getMaxMessageImId call: DB maxMessageImMsgIdFromDb is "
                + dbMaxId);
        long sharePrefMaxId = SharedPreferenceUtil.getMaxMessageImMsgId(context);
        Log.log2File(TAG, "getMaxMessageImId call: SharedPreferences maxMessageImMsgId is "
                + sharePrefMaxId);

        return Math.max(sharePrefMaxId, dbMaxId);
    }
}
