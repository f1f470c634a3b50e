/*
 * Success callback for a batch-task-by-user request. It deserialises the n response's JSON into a
 * TaskList and passes it to the listener with code 0. If parsing fails, it reports code 4097 with
 * the JSON error's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.TaskList;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchTaskByUserIdListener;
import com.pingan.e.a.a.n;
import com.pingan.e.a.b.au;

import org.json.JSONException;

class NetManager$50
    implements Runnable
{

    final NetManager this$0;
    final OnGetBatchTaskByUserIdListener val$lsn;
    final n val$req;

    NetManager$50(NetManager manager, n request, OnGetBatchTaskByUserIdListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        TaskList tasklist = null;
        // A null response is not treated as an error: the listener still gets success, with a null
        // TaskList.
        if(val$req.getResponse() != null)
        {
            try
            {
                tasklist = TaskList.deserialize(val$req.getResponse().a());
            }
            catch(JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4097, exception.getMessage());
                exception.printStackTrace();
                // Returning here stops the success callback below from also firing.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, tasklist, 0, null);
    }
}
