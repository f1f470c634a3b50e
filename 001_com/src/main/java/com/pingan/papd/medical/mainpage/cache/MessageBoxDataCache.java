/*
 * Memory-only cache of the message box result: file saving and loading go to hooks instead, so the
 * data lives only in BaseCache's soft reference.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.MessageBoxResult;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

/**
 * Extends the raw BaseCache, so T is Object and save accepts any value; copies still use the
 * runtime class.
 */
public class MessageBoxDataCache extends BaseCache {

    public MessageBoxDataCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        return MessageBoxDataCache.class.getCanonicalName() + "_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<MessageBoxResult> getDataClass() {
        return MessageBoxResult.class;
    }

    // file persistence is routed to these hooks, which keep nothing
    protected void saveResult(MessageBoxResult data) {

    }

    protected MessageBoxResult getCachedResult() {
        return null;
    }

    @Override
    protected void saveToFile(Object data) {
        // A value that is not a MessageBoxResult fails this cast after the memory slot is already
        // set, and the exception reaches the caller of save.
        saveResult((MessageBoxResult) data);
    }

    @Override
    protected Object loadFromFile() {
        return getCachedResult();
    }
}
