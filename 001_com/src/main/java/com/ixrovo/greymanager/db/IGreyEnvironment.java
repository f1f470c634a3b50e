package com.ixrovo.greymanager.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

/**
 * 用户灰标环境数据访问对象.
 */
@Dao
public interface IGreyEnvironment {
    /**
     * 根据id查询信息
     *
     * @param userId 用户id.
     * @return 符合条件的记录
     */
    @Query("select * from usergrey where usergrey.userid = :userId")
    GreyEnvironmentEntity findByUserId(String userId);

    /**
     * 更新某条记录
     *
     * @param entity 用户灰标环境信息.
     */
    @Update
    void update(GreyEnvironmentEntity entity);

    /**
     * 向数据库中插入一条数据
     *
     * @param entity 用户灰标环境信息.
     */
    @Insert
    void insert(GreyEnvironmentEntity entity);
}
