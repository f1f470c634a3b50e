/*
 * Room DAO for the imUser table, reading one user by uId and writing users with
 * replace-on-conflict.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

@Dao
public interface ImUserDao {
    @Query("select * from imUser where uId = :userId")
    UserBasicInfo getImUser(long userId);

    /**
     * Varargs, so one call can write several users in a single transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertImUser(UserBasicInfo... imUsers);

}
