/*
 * Finds the health news entry among the message box items and wraps it as HealthMessageNews.
 * MainPageRepository.setPolling subscribes to the Observable built here. The items come from the
 * inherited queryMessageBox with a forced DAO read, and every failure reaches the subscriber as
 * the Empty subtype rather than as an error.
 */
package com.pingan.papd.mpd.repo;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.mpd.cache.MainPageCache;
import com.pingan.papd.mpd.db.MainPageDao;
import com.pingan.papd.mpd.entity.HealthMessageNews;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载首页相关的消息(健康闪讯)
 */
public class MessageBoxDataLoader extends MessageBoxQueryLoader {

    public MessageBoxDataLoader(MainPageRepository mainPageRepository, MainPageCache mainPageCache, MainPageDao mainPageDao) {
        super(mainPageRepository, mainPageCache, mainPageDao);
    }

    /**
     * 获取健康闪讯数据
     *
     * @param isPolling 是否是轮询fetch 数据
     */
    Observable<HealthMessageNews> getHealthNews(boolean isPolling) {
        return createHealthNewsObservable(isPolling);
    }

    private Observable<HealthMessageNews> createHealthNewsObservable(boolean isPolling) {
        // just(0) only triggers the map when subscribed, so the query runs on the io scheduler. A
        // thrown exception, or a null from findHealthNews (which RxJava 2 rejects as a map
        // result), becomes HealthMessageNews.Empty.
        return Observable
                .just(0)
                .map(new Function<Integer, HealthMessageNews>() {
                    @Override
                    public HealthMessageNews apply(Integer ret) throws Exception {
                        //获取消息列表
                        List<MessageBoxItem> messageBoxList = queryMessageBox(true);
                        // 若消息列表中有健康闪讯数据，则取出
                        return findHealthNews(messageBoxList);
                    }
                })
                .onErrorReturn(new Function<Throwable, HealthMessageNews>() {
                    @Override
                    public HealthMessageNews apply(Throwable throwable) throws Exception {
                        // Subscribers therefore get exactly one value and never an error signal.
                        return new HealthMessageNews.Empty();
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    private HealthMessageNews findHealthNews(List<MessageBoxItem> messageBoxItems) {
        if (messageBoxItems != null && !messageBoxItems.isEmpty()) {
            // 若消息列表中有健康闪讯数据，则取出
            List<MessageBoxItem> copyMsgBoxs = new ArrayList<>(messageBoxItems);
            for (MessageBoxItem messageBoxItem : copyMsgBoxs) {
                // The first matching item wins and later ones are ignored. A null or empty list,
                // or no match at all, returns null.
                if (isHealthNewsItem(messageBoxItem)) {
                    return new HealthMessageNews(messageBoxItem);
                }
            }
        }
        return null;
    }

    /**
     * 是否是健康闪讯数据
     */
    private boolean isHealthNewsItem(MessageBoxItem messageBoxItem) {
        // Null items are skipped, and the code must match exactly, including case.
        return messageBoxItem != null && "HealthNews".equals(messageBoxItem.msg_box_code);
    }

}
