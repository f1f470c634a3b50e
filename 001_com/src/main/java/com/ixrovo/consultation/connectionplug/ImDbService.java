/*
 * Declares loading IM messages: one by msgId, count messages starting from beginMsgId in a
 * session, or a given list of ids. It also declares updates, cancellation and deletion of
 * messages. Results arrive as strings through the nested listeners. NULL ignores every call and
 * never invokes a listener.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

import java.util.List;

public interface ImDbService {
    ImDbService NULL = new ImDbService() {

        // No listener is called, so a screen that pages messages through NULL never receives
        // onCompleted.
        @Override
        public void loadMessageIms(long sessionId, long beginMsgId, int count, ILoadListListener<String> listener) {

        }

        @Override
        public void loadMessageImByMsgId(long msgId, final ILoadDataListener<String> listener) {

        }

        @Override
        public void loadOfflineMessageIms(long sessionId, List<Long> ids, final ILoadListListener<String> listener) {

        }

        @Override
        public void updateAudioMsgRead(Context context, long msgId) {

        }

        @Override
        public void cancelRobotMsgIms(long msgId, long patientId, boolean showCancelText) {

        }

        @Override
        public void deleteMessage(long sessionId, String packetId) {

        }

        // Returns without calling the listener, so no address string is ever delivered.
        @Override
        public void getAFDModelAddress(Context context, long sessionId, ILoadDataListener<String> listener,
                                       long doctorId, int patientStructureInfoType, String sdcKey) {
        }
    };

    void loadMessageIms(long sessionId, long beginMsgId, int count, ILoadListListener<String> listener);

    void loadMessageImByMsgId(long msgId, final ILoadDataListener<String> listener);

    void loadOfflineMessageIms(long sessionId, List<Long> ids, final ILoadListListener<String> listener);

    void updateAudioMsgRead(Context context, long msgId);

    void cancelRobotMsgIms(long msgId, long patientId, boolean showCancelText);

    void deleteMessage(long sessionId, String packetId);

    void getAFDModelAddress(Context context, long sessionId, ILoadDataListener<String> listener,
                            long doctorId, int patientStructureInfoType, String sdcKey);

    /**
     * 撤销消息回调
     */
    interface ICancelMsgListener {
        public void onCompleted(boolean isSuccess);
    }

    /**
     * 读取数据回调
     */
    interface ILoadDataListener<T> {
        /**
         * Used by the single-result loads, which deliver one value rather than a list.
         */
        public void onCompleted(T t);
    }

    /**
     * 读取数据列表回调
     */
    interface ILoadListListener<T> {
        /**
         * Distinct from DbService.ILoadListListener although it has the same shape, and each
         * interface's methods accept only their own listener type.
         */
        public void onCompleted(List<T> tList);
    }
}
