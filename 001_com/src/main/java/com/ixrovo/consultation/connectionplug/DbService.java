/*
 * Declares generic database operations plus paged loading and read or click updates for service
 * tip messages. NULL ignores every call and never invokes the listener.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

import java.util.List;

/**
 * desc  : 系统DB Service
 */
public interface DbService {
    DbService NULL = new DbService() {
        @Override
        public void insert() {

        }

        @Override
        public void update() {

        }

        @Override
        public void query() {

        }

        @Override
        public void delete() {

        }

        // Returns without calling listener.onCompleted, so a caller waiting for the page gets no
        // callback at all.
        @Override
        public void getServiceTipMsg(Context context, int page, int pageSize, ILoadListListener<String> listener) {

        }

        @Override
        public void updateServiceTipMsgRead(Context context) {

        }

        @Override
        public void updateServiceTipMsgClick(Context context, long time) {

        }


    };

    void insert();

    void update();

    void query();

    void delete();

    void getServiceTipMsg(Context context, int page, int pageSize, ILoadListListener<String> listener);

    void updateServiceTipMsgRead(Context context);

    void updateServiceTipMsgClick(Context context, long time);

    /**
     * Separate from ImDbService.ILoadListListener despite the identical shape, so a listener of
     * one type cannot be passed where the other is expected.
     */
    interface ILoadListListener<T> {
        void onCompleted(List<T> tList);
    }

}
