/*
 * Declares storage for MedicalServiceMessage records: clearing, replace inserts, paged and ordered
 * reads, read and click updates, unread and total counts, and deletes by entity or by msgId.
 * Deletes come as varargs and List pairs.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.List;

public interface IMsgMedicalServiceDao {
    void clear();

    void insertOrReplace(MedicalServiceMessage... ticketMessages);

    /**
     * Paging takes an offset and a length plus a boolean filter flag.
     */
    List<MedicalServiceMessage> getServiceTipMsg(int offSet, int length, boolean isService);

    List<MedicalServiceMessage> getMsgByPushTimeASC();

    void delete(MedicalServiceMessage... ticketMessages);

    void delete(List<MedicalServiceMessage> messages);

    void updateServiceTipMsgRead();

    long getUnReadMedicalServiceMsg();

    long count();

    void deleteByMsgId(Long... msgIds);

    void deleteByMsgId(List<Long> msgIds);

    List<MedicalServiceMessage> getServiceTipMsgById(int len, int pageSize, boolean b);

    void updateServiceTipMsgClick(long msgId);

    MedicalServiceMessage getLastMedicalServiceMsgById();

    MedicalServiceMessage getLastMedicalServiceMsg();

}
