/*
 * Contract for querying chat messages; every method reports through a Promise. Most take a
 * ReadableMap of parameters, while queryChatHistoryPage takes its paging inputs directly: a last
 * id, a time string and a page count.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNQueryDoctorChatHistoryMessage extends IMedRNBridge {
    void queryChatHistory(ReactContext context, ReadableMap readableMap, Promise outPromise);
    //分页查询接口
    void queryChatHistoryPage(ReactContext context, String lastId, String titleTime, int pageCount, Promise outPromise);
    //根据条件查询最新消息
    void queryLatestChatMessages(ReactContext context, ReadableMap params, Promise outPromise);
    //根据时间条件查询消息
    void queryChatMessagesByTime(ReactContext context, ReadableMap params, Promise outPromise);
    //根据消息id查询
    void queryChatMessagesByIds(ReactContext context, ReadableMap params, Promise outPromise);
    //根据条件查询消息数量
    void queryChatMessageCount(ReactContext context, ReadableMap params, Promise outPromise);
}
