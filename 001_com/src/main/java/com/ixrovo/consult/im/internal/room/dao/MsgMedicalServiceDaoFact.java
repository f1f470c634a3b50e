/*
 * Wraps the medical service message dao so that failures are printed instead of thrown. Most
 * methods forward to the dao or run raw SQL on the writable database, returning null, 0 or nothing
 * on an exception. Read state lives in is_read: updateServiceTipMsgRead sets it on every row and
 * getUnReadMedicalServiceMsg counts rows where it is 0. Deletes by id first load the stored
 * messages, then hand those entities to the dao delete.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.SQLException;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.Arrays;
import java.util.List;

/**
 * 医生服务添加消息执行dao
 */
public class MsgMedicalServiceDaoFact implements IMsgMedicalServiceDao {
    /**
     * Used only for the raw SQL updates and for clear; every read goes through dao.
     */
    RoomDatabase database;
    MsgMedicalServiceDao dao;


    public MsgMedicalServiceDaoFact(RoomDatabase database, MsgMedicalServiceDao dao) {
        this.database = database;
        this.dao = dao;
    }

    @Override
    public List<MedicalServiceMessage> getServiceTipMsg(int start, int pageSize, boolean isDESC) {
        try {
            // isDESC only selects between the descending and ascending push_time queries. A
            // failure returns null, not an empty list.
            if (isDESC) {
                return dao.getServiceTipMsgDESC(start, pageSize);
            } else {
                return dao.getServiceTipMsgASC(start, pageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return null;
    }

    @Override
    public List<MedicalServiceMessage> getServiceTipMsgById(int start, int pageSize, boolean isDESC) {
        try {
            // Same choice as getServiceTipMsg, but ordered by msg_id.
            if (isDESC) {
                return dao.getServiceTipMsgDESCById(start, pageSize);
            } else {
                return dao.getServiceTipMsgASCById(start, pageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return null;
    }

    @Override
    public long count() {
        try {
            return dao.count();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return 0;
    }

    @Override
    public List<MedicalServiceMessage> getMsgByPushTimeASC() {
        try {
            return dao.getMsgByPushTimeASC();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return null;
    }

    @Override
    public void updateServiceTipMsgClick(long msgId) {
        try {
            // The id is written into the SQL as a decimal literal, so 42 gives msg_id = 42.
            // Nothing reports whether a row matched.
            database.getOpenHelper().getWritableDatabase().execSQL("update t_medical_service_msg set is_click=1 where msg_id = " + msgId + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateServiceTipMsgRead() {
        try {
            // Has no where clause, so every row is marked read. A following
            // getUnReadMedicalServiceMsg then counts none of the existing rows.
            database.getOpenHelper().getWritableDatabase().execSQL("update t_medical_service_msg set is_read='1';");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    @Override
    public MedicalServiceMessage getLastMedicalServiceMsg() {
        try {
            // Takes the head of the descending push_time page. A null or empty page gives null.
            List<MedicalServiceMessage> list = getServiceTipMsg(0, 10, true);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return null;
    }

    @Override
    public MedicalServiceMessage getLastMedicalServiceMsgById() {
        try {
            // Same as above, using the msg_id order.
            List<MedicalServiceMessage> list = getServiceTipMsgById(0, 10, true);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return null;
    }

    @Override
    public void insertOrReplace(MedicalServiceMessage... messages) {
        try {
            // The row ids returned by the dao are discarded.
            dao.insertOrReplace(messages);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public void deleteByMsgId(Long... msgId) {
        try {
            // Only ids with a stored row yield an entity, so missing ids are skipped. Lookup and
            // delete share one try, so a failed lookup deletes nothing.
            List<MedicalServiceMessage> list = dao.get(Arrays.asList(msgId));
            dao.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public void deleteByMsgId(List<Long> msgId) {
        try {
            dao.delete(dao.get(msgId));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public void delete(MedicalServiceMessage... messages) {
        try {
            // Arrays.asList wraps the varargs array as a fixed-size list without copying it.
            dao.delete(Arrays.asList(messages));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public void delete(List<MedicalServiceMessage> messages) {
        try {
            dao.delete(messages);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public long getUnReadMedicalServiceMsg() {
        try {
            return dao.getUnReadMedicalServiceMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 0 here can mean either no unread messages or a failed query.
        return 0;
    }

    @Override
    public void clear() {
        try {
            // Empties the table. Only android.database.SQLException is caught, so any other
            // exception reaches the caller.
            database.getOpenHelper().getWritableDatabase().execSQL("delete from t_medical_service_msg");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
