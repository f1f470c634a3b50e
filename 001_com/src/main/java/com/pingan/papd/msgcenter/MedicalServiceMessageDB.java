/*
 * Presents stored medical service messages to callers as SDK model objects, while the storage
 * layer works with a separate entity class of the same simple name. Every method fetches the DAO
 * afresh through getDao and forwards to one DAO call. Results or arguments are converted with a
 * Gson round trip: the object is written to JSON and read back as the other class. Fields carry
 * over only where their JSON names match, and the rest stay at their defaults.
 */
package com.pingan.papd.msgcenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMsgMedicalServiceDao;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;

import java.util.List;

public class MedicalServiceMessageDB {

    /**
     * Singleton calls create on the first get and then returns the same object; create only
     * forwards to createInstance.
     */
    private static Singleton<MedicalServiceMessageDB> singleton = new Singleton<MedicalServiceMessageDB>() {
        @Override
        protected MedicalServiceMessageDB create() {
            return createInstance();
        }

        protected MedicalServiceMessageDB createInstance() {
            return new MedicalServiceMessageDB();
        }
    };

    private Gson gson = new Gson();

    private MedicalServiceMessageDB() {
    }

    public static final MedicalServiceMessageDB getInstance() {
        return singleton.get();
    }

    /**
     * 获取服务提醒列表
     */
    public List<MedicalServiceMessage> getServiceTipMessages(int type, int limit, boolean isAsc) {
        // type, limit and isAsc go to the DAO query unchanged, so the filtering, the row cap and
        // the sort order are decided there.
        List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage> msgList = getDao().getServiceTipMsg(type, limit, isAsc);
        return toModelList(msgList);
    }

    /**
     * 获取所有消息条数
     */
    public long getMessageCount() {
        return getDao().count();
    }

    private IMsgMedicalServiceDao getDao() {
        return RoomDatabase.getMsgMedicalServiceDao();
    }

    /**
     * 获取所有消息，按照推送的时间戳升序排列
     */
    public List<MedicalServiceMessage> getMessagesByPushTime() {
        List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage> msgList = getDao().getMsgByPushTimeASC();
        return toModelList(msgList);
    }

    /**
     * 标记消息已点击
     */
    public void markClicked(long dbId) {
        getDao().updateServiceTipMsgClick(dbId);
    }

    /**
     * 标记服务消息，全部已读
     */
    public void markAllRead() {
        getDao().updateServiceTipMsgRead();
    }

    /**
     * 按id获取最后一条消息
     */
    public MedicalServiceMessage getLastMessage() {
        return toModel(getDao().getLastMedicalServiceMsgById());
    }

    /**
     * 批量保存消息
     */
    public void saveMessages(List<MedicalServiceMessage> msgList) {
        // toArray with a zero-length array makes a new array sized to the list, which fills the
        // DAO's array parameter; an empty list yields an empty array.
        getDao().insertOrReplace(toEntityList(msgList).toArray(new com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage[0]));
    }

    /**
     * 批量删除消息
     */
    public void deleteMessages(List<MedicalServiceMessage> msgList) {
        getDao().delete(toEntityList(msgList));
    }

    /**
     * 计算未读条数
     */
    public long getUnreadCount() {
        return getDao().getUnReadMedicalServiceMsg();
    }

    /*对象转换------------------------*/
    private MedicalServiceMessage toModel(com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage entity) {
        // If the DAO finds no row, Gson writes null as the JSON literal null and reads it back as
        // null, so getLastMessage returns null.
        String jsonStr = gson.toJson(entity);
        MedicalServiceMessage msg = gson.fromJson(jsonStr, MedicalServiceMessage.class);
        return msg;
    }

    private List<MedicalServiceMessage> toModelList(List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage> entityList) {
        String jsonStr = gson.toJson(entityList);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MedicalServiceMessage items rather than generic maps.
        List<MedicalServiceMessage> msgList = gson.fromJson(jsonStr, new TypeToken<List<MedicalServiceMessage>>() {
        }.getType());
        return msgList;
    }

    private List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage> toEntityList(List<MedicalServiceMessage> modelList) {
        String jsonStr = gson.toJson(modelList);
        List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage> msgList = gson.fromJson(jsonStr, new TypeToken<List<com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage>>() {
        }.getType());
        return msgList;
    }
}
