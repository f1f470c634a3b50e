/*
 * Declares the Room database for the messaging module. It maps five entity classes to tables at
 * schema version 12, uses RoomTypeConverters for column conversion, and has one abstract accessor
 * per DAO, which AppDatabase_Impl implements.
 */
package com.ixrovo.consult.im.internal.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

/**
 * Changing an entity or this version needs matching changes to the table SQL, the delegate version
 * and the migration check in AppDatabase_Impl. exportSchema false means no schema file is written.
 */
@Database(
        entities = {
                MessageSend.class,
                UserBasicInfo.class,
                MedicalServiceMessage.class,
                MessageSendFailMapping.class,
                DoctorReadMessage.class
        },
        exportSchema = false,
        version = 12
)
@TypeConverters({RoomTypeConverters.class})
public abstract class AppDatabase extends RoomDatabase {
    // Each accessor returns the DAO for one entity's table.
    public abstract MessageSendDao getMessageSendDao();
    public abstract ImUserDao getImUserDao();
    public abstract MsgMedicalServiceDao getMsgMedicalServiceDao();
    public abstract MessageSendFailMappingDao getMessageSendFailMappingDao();
    public abstract DoctorReadMessageDao getDoctorReadMessageDao();
}
