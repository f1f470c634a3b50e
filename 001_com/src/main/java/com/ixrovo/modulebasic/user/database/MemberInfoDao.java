package com.ixrovo.modulebasic.user.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.modulebasic.user.model.MemberInfo;

@Dao
public interface MemberInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MemberInfo info);

    @Query("SELECT * FROM MemberInfo WHERE userId = :id")
    LiveData<MemberInfo> observeMemberInfo(long id);
}
