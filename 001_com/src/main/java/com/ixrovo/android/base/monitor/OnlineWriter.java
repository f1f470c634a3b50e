/*
 * Buffers APM log records in memory and sends them in batches, each batch wrapped in a
 * JKAppLogRunnable and run through the agent's execute, or on a new thread if execute throws. A
 * batch goes out when the buffer reaches the configured max size, when the caller forces it, or on
 * flushAll once a dtk is set. The first send or flush also reloads failed online and offline logs
 * once.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

class OnlineWriter {
    private static final String TAG = "OnlineWriter";
    private final JKApmAgentImpl mJkApmAgent;
    /**
     * Swapped for a fresh list whenever a batch is sent, so a list handed to a runnable is never
     * appended to again.
     */
    private ArrayList<ApmLogData> mOnlineArray = new ArrayList<>();
    /**
     * Set on the first send or flush, so failed logs are reloaded only once per writer.
     */
    private boolean retryLastError = false;

    public OnlineWriter(JKApmAgentImpl jkApmAgent) {
        mJkApmAgent = jkApmAgent;
    }

    public void writeApmData(ApmLogData data, boolean force) {
        ArrayList<ApmLogData> list = mOnlineArray;
        if(list == null) {
            list = new ArrayList<ApmLogData>();
            mOnlineArray = list;
        }

        int maxBuffer = mJkApmAgent.getConfig().getMaxBuffer();
        // The record is added before the size check, so with a max buffer of 50 the 50th call
        // sends all 50; a max of 0 or less sends on every call.
        list.add(data);

        if (list.size() >= maxBuffer || force) {
            ArrayList<ApmLogData> sendList = list;
            mOnlineArray = new ArrayList<>();
            JKAppLogRunnable logRunnable = new JKAppLogRunnable(mJkApmAgent, sendList);

            try {
                mJkApmAgent.execute(logRunnable);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                new Thread(logRunnable).start();
            }

            // 首次发送时，重新加载之前发送失败的日志
            if(!retryLastError) {
                retryLastError = true;
                mJkApmAgent.reloadFailedOnlineLogs();
                mJkApmAgent.reloadFailedOfflineLogs();
            }
        }
    }

    /**
     * An empty dtk returns before the reload step too, so the one-time reload waits for a later
     * call. With a dtk set, the reload runs even when nothing is buffered.
     */
    public void flushAll() {
        // dtk未设置，不flush
        String dtk = mJkApmAgent.getDtk();
        if (TextUtils.isEmpty(dtk)) {
            return;
        }
        ArrayList<ApmLogData> list = mOnlineArray;

        if (list != null && list.size() > 0) {
            ArrayList<ApmLogData> sendList = list;
            mOnlineArray = new ArrayList<>();
            JKAppLogRunnable logRunnable = new JKAppLogRunnable(mJkApmAgent, sendList);

            try {
                mJkApmAgent.execute(logRunnable);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                new Thread(logRunnable).start();
            }
        }

        // 首次发送时，重新加载之前发送失败的日志
        if(!retryLastError) {
            retryLastError = true;
            mJkApmAgent.reloadFailedOnlineLogs();
            mJkApmAgent.reloadFailedOfflineLogs();
        }
    }
}
