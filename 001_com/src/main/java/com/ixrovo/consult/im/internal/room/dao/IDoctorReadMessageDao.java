/*
 * Contract for storing, reading and deleting a message id recorded per pair of ids; the ids are
 * nullable Long everywhere except clear, which takes primitives.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

public interface IDoctorReadMessageDao {

    void insertOrReplace(Long fromId, Long personId, Long messageId);

    DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId);

    /**
     * 清理跨医生，跨服务是把某个会话数据清理掉
     *
     * @param userId    用户id
     * @param receiverId 医生id
     */
    void clear(final long userId, final long receiverId);
}
