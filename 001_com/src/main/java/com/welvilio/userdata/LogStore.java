/*
 * Queues tagged log lines with a microsecond timestamp in a concurrent queue. A null tag or text
 * is rejected.
 */
package com.welvilio.userdata;

import com.welvilio.core.AgentConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class LogStore extends StoreBase {
    private Queue<LogRecord> logs = new ConcurrentLinkedQueue<>();

    private LogStore() {
    }

    LogStore(byte b) {
        this();
    }

    final boolean offerLog(String tag, String log) {
        if (tag == null || log == null) {
            return false;
        }
        return this.logs.add(new LogRecord(this, AgentConfig.currentTimeUs(), tag, log));
    }

    final Queue<LogRecord> getLogs() {
        return this.logs;
    }
}
