/*
 * Room DAO for the read_message_mapping table, which records a messageId against a fromId and
 * personId pair; rows are written with replace-on-conflict and read back by that pair.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

@Dao
public interface DoctorReadMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(DoctorReadMessage mapping);

    @Query("select * from read_message_mapping where fromId = :fromId and personId = :personId")
    DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId);
}
