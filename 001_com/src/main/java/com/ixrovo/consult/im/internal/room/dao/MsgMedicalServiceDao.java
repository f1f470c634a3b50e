package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.List;

/**
 * 数据库操作，医房服务消息
 */

@Dao
public interface MsgMedicalServiceDao {
    /**
     * 获取医房服务消息
     *
     * @param index    偏移大小
     * @param pageSize 分页大小
     * @return
     */
    @Query("select * from t_medical_service_msg order by push_time desc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgDESC(int pageSize, int index);

    /**
     * 获取医房服务消息
     *
     * @param index    偏移大小
     * @param pageSize 分页大小
     * @return
     */
    @Query("select * from t_medical_service_msg order by push_time asc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgASC(int pageSize, int index);

    /**
     * 获取医房服务消息
     *
     * @param index    偏移大小
     * @param pageSize 分页大小
     * @return
     */
    @Query("select * from t_medical_service_msg order by msg_id desc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgDESCById(int pageSize, int index);

    /**
     * 获取医房服务消息
     *
     * @param index    偏移大小
     * @param pageSize 分页大小
     * @return
     */
    @Query("select * from t_medical_service_msg order by msg_id asc limit :pageSize offset :index ")
    List<MedicalServiceMessage> getServiceTipMsgASCById(int pageSize, int index);

    /**
     * Unlike the paged queries above, this reads the whole table in one list with no limit. Rows
     * that share a push_time come back in no set order.
     */
    @Query("select * from t_medical_service_msg order by push_time asc")
        List<MedicalServiceMessage> getMsgByPushTimeASC();

    /**
     * 从表里面查询 msgId 参数内MsgId的消息内容
     *
     * @param msgId 消息Id
     * @return
     */
    @Query("select * from t_medical_service_msg where msg_id in(:msgId)")
    List<MedicalServiceMessage> get(List<Long> msgId);

    /**
     * 获取医房服务消息数目
     *
     * @return
     */
    @Query("select count(msg_id) from t_medical_service_msg")
    long count();

    /**
     * Counts only rows whose is_read is exactly 0, so rows with is_read NULL are left out.
     * count(msg_id) also skips rows where msg_id is NULL.
     */
    @Query("select count(msg_id) from t_medical_service_msg where is_read = 0")
    long getUnReadMedicalServiceMsg();

    /**
     * 插入或者替换 医房服务消息
     *
     * @param messages
     * @return 返回 消息Id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertOrReplace(MedicalServiceMessage... messages);

    /***
     * 删除 消息
     * @param messages
     */
    @Delete
    void delete(List<MedicalServiceMessage> messages);
}
