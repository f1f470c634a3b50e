/*
 * Declares Room queries for UserInfo: an insert that replaces on conflict, and a lookup by id
 * either as LiveData or as a direct read.
 */
package com.ixrovo.modulebasic.user.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.modulebasic.user.model.UserInfo;

@Dao
public interface UserInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfo userInfo);

    @Query("SELECT * FROM UserInfo WHERE id = :uid")
    LiveData<UserInfo> findLiveById(long uid);

    /**
     * Direct read; null when no row matches.
     */
    @Query("SELECT * FROM UserInfo WHERE id = :uid")
    UserInfo findById(long uid);
}
