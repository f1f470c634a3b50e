/*
 * Supplies the message-box items for a page, reusing the MessageBoxResult held in the repository's
 * message-box cache when it can. queryMessageBoxItems chooses between that cache and a fresh DAO
 * query. The first page, or a missing or empty cache, triggers fetchMessageBoxResult, and its
 * result is saved back to the cache before use. The DAO query ids are produced by buildQueryIds,
 * and callers always receive a new list rather than the cached one.
 */
package com.pingan.papd.medical.mainpage.repo;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.medical.mainpage.entity.MessageBoxResult;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 向DDB请求最新的消息
 * 依据PersonListAndDialogBoothsReps中的情况，批量获取最新的消息
 */
public class MessageBoxQueryLoader extends AbsLoader {

    public MessageBoxQueryLoader(MPRepository repository) {
        super(repository);
    }

    /**
     * The result is a new ArrayList, which is empty when nothing was found, so callers may change
     * it without touching the cached result's list. On a later page with a non-empty cache the DAO
     * is not queried: page 1 queries and caches, and page 2 returns a copy of that same cached
     * list.
     */
    protected List<MessageBoxItem> queryMessageBoxItems(PersonListAndDialogBoothsResp personListAndDialogBoothsReps, boolean isFirstPage) {

        MessageBoxResult messageBoxResult = (MessageBoxResult) repository.getCache().getMessageBoxDataCache().load();

        // isFirstPage forces a refresh even when the cache is not empty, so the first page
        // reflects the DAO's current contents.
        if (messageBoxResult == null || messageBoxResult.isEmpty() || isFirstPage) {
            messageBoxResult = fetchMessageBoxResult(personListAndDialogBoothsReps);
            //save cache
            repository.getCache().getMessageBoxDataCache().save(messageBoxResult);
        }

        // The refreshed result is checked again, because a fresh query can also give an empty
        // result.
        if (messageBoxResult == null || messageBoxResult.isEmpty()) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(messageBoxResult.messageBoxItemList);
        }

    }

    /**
     * Queries the DAO with the ids from buildQueryIds and wraps the returned list in a new
     * MessageBoxResult; caching is left to the caller.
     */
    private MessageBoxResult fetchMessageBoxResult(PersonListAndDialogBoothsResp dialogBoothsItems) {

        String[] queryIds = buildQueryIds(dialogBoothsItems);

        List<MessageBoxItem> messageBoxItemList = repository.getDao().queryMessageBox(queryIds);

        MessageBoxResult messageBoxResult = new MessageBoxResult(messageBoxItemList);

        return messageBoxResult;
    }

    private String[] buildQueryIds(PersonListAndDialogBoothsResp dialogBoothsItems) {

        return new String[]{};
    }


}
