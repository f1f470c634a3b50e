/*
 * Wraps the generated mapping dao so that failures are printed rather than thrown. Most methods
 * forward to the dao or run raw SQL on the writable database, catch any exception and return a
 * fallback value. Lookups by im id fall back to null, while lookups by uuid fall back to an empty
 * list. The uuid-based deletes first load the matching rows and then delete those entities.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.database.SQLException;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.ArrayList;
import java.util.List;

public class MessageSendFailMappingDaoFact implements IMessageSendFailMappingDao {

    RoomDatabase roomDatabase;

    MessageSendFailMappingDao messageSendFailMappingDao;

    @Override
    public List<Long> insert(MessageSendFailMapping... messageSendFailMappings) {
        try {
            // Returns one row id per mapping. Null means the insert threw, not that the input was
            // empty.
            return messageSendFailMappingDao.insert(messageSendFailMappings);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return null;
    }

    @Override
    public void deleteSendFailMapping(long msgId) {
        try {
            // The long is written into the SQL text as a decimal literal, so 42 gives msgId = 42.
            // Nothing is returned, so a caller cannot tell how many rows went.
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("delete from msgImErrorMapping where msgId = " + msgId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    @Override
    public void deleteSendFailMappingByUUid(String uuid) {
        try {
            // The uuid is bound as an argument. Only android.database.SQLException is caught here,
            // so any other runtime exception reaches the caller.
            roomDatabase.getOpenHelper().getWritableDatabase().execSQL("delete from msgImErrorMapping where uuid = ?", new Object[]{uuid});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
        }
    }

    @Override
    public MessageSendFailMapping getMessageImFailMappingByImId(long _imId) {
        try {
            return messageSendFailMappingDao.getMessageImFailMappingByImId(_imId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return null;
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingByImId(long... _imIds) {
        try {
            return messageSendFailMappingDao.getMessageImFailMappingByImId(_imIds);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return null;
    }

    @Override
    public List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long startMsgId, long endMsgId){
        try {
            return messageSendFailMappingDao.getMessageImFailMappingsByImIds(startMsgId, endMsgId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return null;

    }

    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... msgUUIDs) {
        try {
            return messageSendFailMappingDao.getMessageSendFailMappingByUUID(msgUUIDs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        // On failure this returns an empty list, unlike the im id lookups. That sends
        // deleteByUUID(List) into delete's nothing-to-delete branch, which returns -1.
        return new ArrayList<>();
    }

    @Override
    public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> msgUUIDs) {
        try {
            return messageSendFailMappingDao.getMessageSendFailMappingByUUID(msgUUIDs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return new ArrayList<>();
    }

    @Override
    public int delete(List<MessageSendFailMapping> mappingSet) {
        // -1 when there is nothing to delete, 0 on failure
        int i = -1;
        try {
            // Null or empty input skips the dao entirely, so no transaction is opened.
            if (mappingSet != null && !mappingSet.isEmpty()) {
                i = messageSendFailMappingDao.delete(mappingSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        } finally {
        }
        return i;
    }

    @Override
    public int deleteByUUID(List<String> msgUUIDs) {
        try {
            // Loads the stored mappings for the uuids, then deletes them by row id through delete
            // above. Uuids with no stored row add nothing to the count.
            return delete(getMessageSendFailMappingByUUID(msgUUIDs));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return 0;
    }

    @Override
    public int deleteByUUID(String... msgUUIDs) {
        try {
            // Goes straight to the dao rather than through delete above, so an empty match returns
            // the dao's count of 0 instead of -1.
            return messageSendFailMappingDao.delete(getMessageSendFailMappingByUUID(msgUUIDs));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return 0;
    }

    public MessageSendFailMappingDaoFact(RoomDatabase roomDatabase, MessageSendFailMappingDao messageSendFailMappingDao) {
        this.roomDatabase = roomDatabase;
        this.messageSendFailMappingDao = messageSendFailMappingDao;
    }

}
