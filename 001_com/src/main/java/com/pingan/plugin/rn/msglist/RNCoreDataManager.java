/*
 * Serves the medical service message list to JS from MedicalServiceMessageDB as pages of converted
 * maps, and marks messages as clicked or all as read. fetchMsgListDataV1 and update first validate
 * msgType through RNMsgType.fromKey and reject with code -1 when it is unknown. fetchMsgListDataV1
 * combines one page from fetchMsgListData with the total from getMsgListCount into a map with stat
 * 0, data and totalCount.
 */
package com.pingan.plugin.rn.msglist;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.pingan.papd.msgcenter.MedicalServiceMessageDB;

import java.util.List;

public class RNCoreDataManager extends BaseJavaModule{

    public static final String RN_NAME = "RNCoreDataManager";

    @Override
    public String getName() {
        return RN_NAME;
    }


    @ReactMethod
    public void fetchMsgListDataV1(String msgType, int index, int pageSize, String modeUmid, boolean bottomDate, Promise promise) {
        RNMsgType rnMsgType =  RNMsgType.fromKey(msgType);
        if(rnMsgType == null){
            promise.reject("-1",new Throwable("没有找到key："+ msgType +" 对应的msgType"));
            return;
        }
        // index is a zero-based page number: index 2 with pageSize 20 reads from offset 40.
        WritableArray writableArray = fetchMsgListData(index,  pageSize,  modeUmid, bottomDate);
        int totalCount = getMsgListCount();
        // An empty page rejects even when totalCount is positive, so a JS caller paging past the
        // end gets a rejection rather than an empty list.
        if(writableArray == null || writableArray != null && writableArray.size() <= 0){
            promise.reject("-1",new Throwable("没有数据"));
            return;
        }
        if (promise != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("stat", 0);
            writableMap.putArray("data", writableArray);
            writableMap.putInt("totalCount", totalCount);
            promise.resolve(writableMap);
            return;
        }
    }


    public int getMsgListCount() {
        long count = 0;
        try {
            MedicalServiceMessageDB msgDB = MedicalServiceMessageDB.getInstance();
            count = msgDB.getMessageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A database exception yields 0, and the long count is narrowed to int.
        return (int) count;
    }

    public WritableArray fetchMsgListData(int index, int pageSize, String lastMiyou, boolean bottomDate) {
        List<MedicalServiceMessage> chatMessages = null;
        try {
            MedicalServiceMessageDB msgDB = MedicalServiceMessageDB.getInstance();
            chatMessages = msgDB.getServiceTipMessages(
                    index * pageSize, pageSize, bottomDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A query failure leaves the list null, which returns null just like an empty result.
        if (Utils.isEmpty(chatMessages)) {
            return null;
        }

        WritableArray writableArray = new WritableNativeArray();
        // Items are pushed in reverse of the order the database returned, so the last row read
        // comes first in the array.
        for (int i = chatMessages.size() - 1; i > -1; i--) {
            writableArray.pushMap(MessageConvertUtil.toWritableMap(chatMessages.get(i)));
        }

        return writableArray;
    }

    @ReactMethod
    public void update(String msgType, String msgId, String actionParams, String dateType, Promise promise) {
        RNMsgType rnMsgType =  RNMsgType.fromKey(msgType);
        if(rnMsgType == null){
            promise.reject("-1",new Throwable("没有找到key："+ msgType +" 对应的msgType"));
            return;
        }
        boolean result = false;
        try {
            // An empty msgId rejects. A non-numeric msgId makes parseLong throw and is rejected in
            // the catch with the same message.
            if (!TextUtils.isEmpty(msgId)) {
                MedicalServiceMessageDB.getInstance().markClicked(Long.parseLong(msgId));
                result = true;
            }
            if(result){
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("stat", 0);
                promise.resolve(writableMap);
                return;
            }
            promise.reject("-1", new Throwable("没有数据"));

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-1", new Throwable("没有数据"));
        }
    }

    @ReactMethod
    public void updateServiceTipMsgRead() {
        // Marks every stored message read, with no msgType check and no result returned to JS.
        MedicalServiceMessageDB.getInstance().markAllRead();
    }
}
