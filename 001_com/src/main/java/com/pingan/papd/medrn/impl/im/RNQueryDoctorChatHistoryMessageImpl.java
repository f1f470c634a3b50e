/*
 * Serves React Native queries for locally stored doctor chat messages. Most query methods read
 * doctor, person, paging or filter values from the JS arguments and ask a new local message client
 * for a list of messages. The result comes back on the main thread and goes to convertAndResolve.
 * convertAndResolve turns each stored message into a JS map, splits batch-image messages into a
 * text entry followed by one image entry per URL, and resolves the promise with the array; a
 * stream error rejects the promise instead. getLongParam holds the shared number-or-string
 * parsing, and queryChatMessageCount writes a read marker rather than querying anything.
 */
package com.pingan.papd.medrn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNQueryDoctorChatHistoryMessage;
import com.ixrovo.support.logger.PajkLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNQueryDoctorChatHistoryMessageImpl implements RNQueryDoctorChatHistoryMessage {


    /**
     * operation, onDestroy and initialize are empty hooks, and the class keeps no state between
     * calls.
     */
    @Override
    public void operation(ReactContext context, String purpose, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext context) {

    }

    @Override
    public void initialize(ReactContext context) {

    }

    @Override
    public void queryChatHistory(final ReactContext context, ReadableMap map, final Promise promise) {
        // Without doctorId the promise is rejected at once. doctorId may arrive as a JS number,
        // which the cast truncates (42.9 becomes 42), or as a numeric string; any other type
        // leaves it at 0.
        if (map.hasKey("doctorId")) {
            long doctorId = 0;
            final long[] maxMessageId = {0};
            if (map.getType("doctorId") == ReadableType.Number) {
                doctorId = (long) map.getDouble("doctorId");
            } else if (map.getType("doctorId") == ReadableType.String) {
                doctorId = Long.valueOf(map.getString("doctorId"));
            }
            // maxMessageId is optional and follows the same number-or-string rule; when it is
            // missing it stays 0.
            if (map.hasKey("maxMessageId")) {
                if (map.getType("maxMessageId") == ReadableType.Number) {
                    maxMessageId[0] = (long) map.getDouble("maxMessageId");
                } else if (map.getType("maxMessageId") == ReadableType.String) {
                    maxMessageId[0] = Long.valueOf(map.getString("maxMessageId"));
                }
            }
            // pageSize is read as a double, and a missing or zero value becomes 20 on the next
            // lines; a fractional value such as 15.7 is cast down to 15.
            double pageSize = map.hasKey("pageSize") ? map.getDouble("pageSize") : 0;
            final long finalDoctorId = doctorId;


            PajkLogger.debug("sss", " startId  " + maxMessageId[0]);
            final int finalPageSize = (int) (pageSize == 0 ? 20 : pageSize);
            // Passes 0 as the last argument, where queryLatestChatMessages passes personId. The
            // load is subscribed on a new thread, and the promise is settled on the main thread.
            ConsultImClient.get().newLocalMessageClient().loadMesssageImsSort(finalDoctorId, maxMessageId[0], finalPageSize, 0).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImMessage>>() {
                @Override
                public void accept(List<ImMessage> imMessageList) throws Exception {
                    convertAndResolve(imMessageList, promise);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    promise.reject("获取历史消息失败", throwable);
                }
            });
        } else {
            promise.reject(new Throwable("参数没有chatId"));
        }
    }

    @Override
    public void queryChatHistoryPage(ReactContext context, final String startId, final String endId, final int count, final Promise promise) {
        // A null or empty id, or a count of zero or less, rejects before any parsing. An id that
        // is not numeric still makes Long.valueOf throw NumberFormatException out of this method.
        if (isNullOrEmpty(startId) || isNullOrEmpty(endId) || count <= 0) {
            promise.reject(new Throwable("参数没有chatId"));
            return;
        }
        long preStartMsgId = Long.valueOf(startId);
        long preEndMsgId = Long.valueOf(endId);
        // Both parsed ids, the count and 0 go to the ascending-sort loader; results and errors are
        // handled the same way as in queryChatHistory.
        ConsultImClient.get().newLocalMessageClient().loadMesssageImsASCSort(preStartMsgId, preEndMsgId, count == 0 ? 20 : count, 0).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImMessage>>() {
            @Override
            public void accept(List<ImMessage> imMessageList) throws Exception {
                convertAndResolve(imMessageList, promise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                promise.reject("获取历史消息失败", throwable);
            }
        });
    }

    @Override
    public void queryLatestChatMessages(ReactContext context, ReadableMap map, final Promise promise) {
        // Every parameter here is optional: missing keys default to 0, and pageSize defaults to
        // 20. Unlike in queryChatHistory, a pageSize that is present but 0 stays 0.
        long doctorId = getLongParam(map, "doctorId", 0);
        long personId = getLongParam(map, "personId", 0);
        long maxMessageId = getLongParam(map, "maxMessageId", 0);
        long pageSize = getLongParam(map, "pageSize", 20);

        ConsultImClient.get().newLocalMessageClient().loadMesssageImsSort(doctorId, maxMessageId, (int) pageSize , personId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImMessage>>() {
            @Override
            public void accept(List<ImMessage> imMessageList) throws Exception {
                convertAndResolve(imMessageList, promise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                promise.reject("获取历史消息失败", throwable);
            }
        });
    }

    @Override
    public void queryChatMessagesByTime(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongParam(map, "doctorId", 0);
        long personId = getLongParam(map, "personId", 0);
        long maxMessageId = getLongParam(map, "maxMessageId", 0);
        long pageSize = getLongParam(map, "pageSize", 20);

        // Filter entries are collected as strings. Strings are kept as they are, numbers go
        // through String.valueOf(double) so 5 becomes "5.0", and entries of other types are
        // dropped; a missing or non-array filter leaves the list empty.
        ArrayList<String> filters = new ArrayList<>();
        if (map.hasKey("filter") && map.getType("filter") == ReadableType.Array) {
            ReadableArray array = map.getArray("filter");
            if (array != null) {
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    if(array.getType(i) == ReadableType.String) {
                        filters.add(array.getString(i));
                    } else if(array.getType(i) == ReadableType.Number) {
                        filters.add(String.valueOf(array.getDouble(i)));
                    }
                }
            }
        }

        // There is no subscribeOn call here, so the load is subscribed on the calling thread
        // unless the returned stream already sets its own scheduler.
        ConsultImClient.get().newLocalMessageClient().loadMesssageImsASCSort(doctorId, maxMessageId, (int) pageSize , personId, filters).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImMessage>>() {
            @Override
            public void accept(List<ImMessage> imMessageList) throws Exception {
                convertAndResolve(imMessageList, promise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                promise.reject("获取历史消息失败", throwable);
            }
        });
    }

    @Override
    public void queryChatMessagesByIds(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongParam(map, "doctorId", 0);
        long personId = getLongParam(map, "personId", 0);

        // This asks for the unread messages of the doctor/person pair; no message ids are read
        // from the map.
        ConsultImClient.get().newLocalMessageClient().queryUnreadMessages(doctorId, personId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImMessage>>() {
            @Override
            public void accept(List<ImMessage> imMessageList) throws Exception {
                convertAndResolve(imMessageList, promise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                promise.reject("获取消息失败", throwable);
            }
        });
    }

    @Override
    public void queryChatMessageCount(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongParam(map, "doctorId", 0);
        long personId = getLongParam(map, "personId", 0);
        long latestReadedMessageId = getLongParam(map, "messageId", 0);

        // Records messageId as the latest read message for this doctor/person pair and resolves at
        // once with a one-element array holding true. Nothing is counted, and the update is
        // neither waited on nor checked.
        ConsultImClient.get().newLocalMessageClient().updateMaxReadedMessageId(doctorId, personId, latestReadedMessageId);
        if (promise != null) {
            WritableArray pretendData = new WritableNativeArray();
            pretendData.pushBoolean(true);
            promise.resolve(pretendData);
        }
    }

    /**
     * Builds the JS array for every query above and always resolves the promise, even when the
     * array ends up empty.
     */
    private void convertAndResolve(final List<ImMessage> imMessageList, final Promise promise) {
        WritableArray data = new WritableNativeArray();
        // When Utils.isEmpty reports the list empty, the promise resolves with an empty array.
        if (!Utils.isEmpty(imMessageList)) {
            for (ImMessage item : imMessageList) {
                // All edits are made on ImMessage.copy(item), not on the element of the list.
                ImMessage message = ImMessage.copy(item);
                if (message.isImage()) {
                    // An image message with no image URL uses its msgText as the URL.
                    message.setMsgImgUrl(TextUtils.isEmpty(message.getMsgImgUrl()) ? message.getMsgText() : message.getMsgImgUrl());
                }
                // batch image messages carry their text and image urls as JSON
                if (10051 == message.getMsgType()
                        || 10052 == message.getMsgType()) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getMsgText());
                        if (jsonObject != null) {
                            // The parent entry keeps only messageText and an empty image URL. Each
                            // imgUrls entry then follows as its own message of subtype 3 with
                            // empty text, and the ids count up from the parent's: a parent of 500
                            // with three URLs gives 501, 502 and 503.
                            message.setMsgText(jsonObject.optString("messageText", ""));
                            message.setMsgImgUrl("");
                            data.pushMap(MessageConvertUtil.convertMessage(message));
                            //批量图片插入子消息
                            JSONArray imgUrls = jsonObject.optJSONArray("imgUrls");
                            if (imgUrls != null && imgUrls.length() > 0) {
                                for (int i = 0; i < imgUrls.length(); i++) {
                                    ImMessage subMessage = ImMessage.copy(message);
                                    subMessage.setMsgText("");
                                    subMessage.setMsgType(3);
                                    subMessage.setMsgImgUrl(imgUrls.getString(i));
                                    subMessage.setMsgId(message.getMsgId() + i + 1);
                                    data.pushMap(MessageConvertUtil.convertMessage(subMessage));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // When msgText is not valid JSON, the message is pushed as a single entry.
                        e.printStackTrace();
                        data.pushMap(MessageConvertUtil.convertMessage(message));
                    }
                } else {
                    data.pushMap(MessageConvertUtil.convertMessage(message));
                }
            }
        }
        promise.resolve(data);
    }

    private boolean isNullOrEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * A number value is truncated by the long cast (12.9 becomes 12), and a string value is parsed
     * with Long.valueOf. Any other type, or a missing key, returns defaultVal.
     */
    private long getLongParam(ReadableMap map, String key, long defaultVal) {
        long val = defaultVal;
        if (map.hasKey(key)) {
            if (map.getType(key) == ReadableType.Number) {
                val = (long) map.getDouble(key);
            } else if (map.getType(key) == ReadableType.String) {
                val = Long.valueOf(map.getString(key));
            }
        }
        return val;
    }

}
