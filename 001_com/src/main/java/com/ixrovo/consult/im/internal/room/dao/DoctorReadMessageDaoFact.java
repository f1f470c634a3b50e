/*
 * Wraps the Room DAO for read-message mappings behind IDoctorReadMessageDao, adding a
 * read-then-write upsert, failure handling and a raw SQL delete. insertOrReplace first looks the
 * pair up through getDoctorReadMessage so an existing row keeps its id, then writes through the
 * DAO; clear goes straight to the writable database.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.log.LogUtils;

public class DoctorReadMessageDaoFact implements IDoctorReadMessageDao {

    RoomDatabase roomDatabase;
    DoctorReadMessageDao doctorReadMessageDao;

    public DoctorReadMessageDaoFact(RoomDatabase roomDatabase, DoctorReadMessageDao doctorReadMessageDao) {
        this.roomDatabase = roomDatabase;
        this.doctorReadMessageDao = doctorReadMessageDao;
    }

    @Override
    public void insertOrReplace(Long fromId, Long personId, Long messageId) {
        try{
            DoctorReadMessage mapping = getDoctorReadMessage(fromId, personId);
            if (mapping != null) {
                mapping.messageId = messageId;
            } else {
                mapping = new DoctorReadMessage(fromId, personId, messageId);
            }
            long effect = doctorReadMessageDao.insertOrReplace(mapping);
            LogUtils.d(getClass().getSimpleName(), "effect id = " + effect);
        }catch (Exception e){

        }
    }

    @Override
    public DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId) {
        try{
            return doctorReadMessageDao.getDoctorReadMessage(fromId, personId);
        }catch (Throwable e){

        }
        return null;
    }

    @Override
    public void clear(long fromId,long personId) {
        try{
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM read_message_mapping WHERE fromId = ? and personId = ? ", new String[]{String.valueOf(fromId),String.valueOf(personId)});
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
