/*
 * Turns the response held by an o request into a TaskList and reports it to an
 * OnGetBatchTasksListener. run() passes the value of req.getResponse().a() to
 * TaskList.deserialize. A JSONException ends in one failure callback with code 4097 and the
 * parser's message; otherwise success is reported with the list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.TaskList;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchTasksListener;
import com.pingan.e.a.a.o;
import com.pingan.e.a.b.au;

import org.json.JSONException;

class BatchTasksTask implements Runnable {
    final NetManager manager;
    final o req;
    final OnGetBatchTasksListener listener;

    BatchTasksTask(NetManager manager, o req, OnGetBatchTasksListener listener) {
        this.manager = manager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when the request holds no response, so the listener then gets success with a
        // null list.
        TaskList list = null;

        if (req.getResponse() != null) {

            try {
                list = TaskList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097,
                            e.getMessage());
                }

                e.printStackTrace();
                // Returning here keeps the success callback below from firing after the failure
                // was already reported.
                return;
            }
        }

        if (listener != null) {
            listener.onComplete(true, list, 0, null);
        }
    }
}
