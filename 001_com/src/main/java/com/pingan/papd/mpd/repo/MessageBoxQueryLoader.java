/*
 * Base loader that returns message box items. It reads MainPageCache first and falls back to
 * MainPageDao when the cache holds nothing or a read is forced. The DAO is queried with codes from
 * MessageBoxQueryCodeProvider, and each DAO result is stored back in the cache, so later unforced
 * calls reuse it.
 */
package com.pingan.papd.mpd.repo;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.mpd.cache.MainPageCache;
import com.pingan.papd.mpd.db.MainPageDao;
import com.pingan.papd.mpd.entity.HomePageInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据不同的条件，查询messagebox
 *
 */

public class MessageBoxQueryLoader extends AbsLoader {

    protected MainPageCache cache;
    protected MainPageDao dao;

    public MessageBoxQueryLoader(MainPageRepository mainPageRepository, MainPageCache mainPageCache, MainPageDao mainPageDao) {
        super(mainPageRepository);
        cache = mainPageCache;
        dao = mainPageDao;
    }

    /**
     * 查询消息盒子列表
     *
     * @param forceFetch 是否强制从db取消息盒子
     */
    protected List<MessageBoxItem> queryMessageBox(boolean forceFetch) {
        // Passes the cached main page info, which may be null, on to the code provider.
        return queryMessageBoxList(cache.getHomePageInfo(), forceFetch);
    }

    /**
     * 查询消息盒子列表
     *
     * @param forceFetch   是否强制从db取消息盒子
     */
    protected List<MessageBoxItem> queryMessageBoxList(HomePageInfoResp mainPageResp, boolean forceFetch) {
        // 1. query from cache
        List<MessageBoxItem> messageBoxList = cache.getMessageBoxItems();

        // 2. query from db
        if (messageBoxList == null || forceFetch) {
            // Reached when the cache is empty or forceFetch is true. A forced read replaces the
            // cached list even when the cache already had one.
            messageBoxList = queryMessageBoxFromDao(mainPageResp);
            // set to cache
            cache.setMessageBoxItems(messageBoxList);
        }
        // Returns a new ArrayList so callers cannot change the cached list. A null from the DAO
        // makes this throw a NullPointerException, which MessageBoxDataLoader turns into Empty.
        return new ArrayList<>(messageBoxList);
    }


    /**
     * 根据mainPageResp 查询db中的消息盒子
     */
    private List<MessageBoxItem> queryMessageBoxFromDao(HomePageInfoResp mainPageResp) {
        return dao.getMessageBoxItems(toCodes(mainPageResp));
    }

    private String[] toCodes(HomePageInfoResp mainPageResp) {
        // Builds a fresh code list for each query and converts it to the String[] the DAO takes.
        return MessageBoxQueryCodeProvider.create().createCodeList(mainPageResp).toArray();
    }

}
