/*
 * Tracks one open activity at a time and queues each closed one with start and end times in
 * microseconds. openActivity reuses the current record: it overwrites the name, id and start time
 * and clears the reported flag. A close moves the record into the concurrent queue and clears the
 * slot, so the next open starts a fresh record. The queue is read and drained through
 * getActivities.
 */
package com.welvilio.userdata;

import com.welvilio.core.AgentConfig;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ActivityStore extends StoreBase {
    private ActivityRecord currentActivity = null;
    private Logger2 logger = LoggerFactory.getLogger();
    private Queue<ActivityRecord> activities = new ConcurrentLinkedQueue<>();

    private ActivityStore() {
    }

    ActivityStore(byte b) {
        this();
    }

    final boolean openActivity(String id, String name) {
        if (name == null || name.length() <= 0) {
            return false;
        }
        // Opening while another activity is open overwrites that record, so the earlier activity
        // is never queued.
        if (this.currentActivity == null) {
            this.currentActivity = new ActivityRecord(this);
        }
        this.currentActivity.startTimeUs = AgentConfig.currentTimeUs();
        this.currentActivity.activityName = name;
        this.currentActivity.activityId = id;
        this.currentActivity.reported = false;
        return true;
    }

    final boolean closeActivity(String name) {
        if (name != null && name.length() > 0) {
            if (this.currentActivity == null) {
                return false;
            }
            // Only a name equal to the open activity's name closes it. A mismatch is logged as a
            // warning, and the activity stays open.
            if (name.equals(this.currentActivity.activityName)) {
                this.currentActivity.endTimeUs = AgentConfig.currentTimeUs();
                boolean r = this.activities.offer(this.currentActivity);
                this.currentActivity = null;
                return r;
            }
            this.logger.warn(name + " != " + this.currentActivity.activityName);
            return false;
        }
        return false;
    }

    /**
     * Closes whatever activity is open, with no name check. Returns false when none is open.
     */
    final boolean closeCurrentActivity() {
        if (this.currentActivity == null) {
            return false;
        }
        this.currentActivity.endTimeUs = AgentConfig.currentTimeUs();
        boolean r = this.activities.offer(this.currentActivity);
        this.currentActivity = null;
        return r;
    }

    final Queue<ActivityRecord> getActivities() {
        return this.activities;
    }
}
