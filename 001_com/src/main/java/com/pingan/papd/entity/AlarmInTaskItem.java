/*
 * Bundles a TaskInfo with an AlarmItem in one serializable holder, whose getters and setters read
 * and replace the two references.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;

import java.io.Serializable;

public class AlarmInTaskItem implements Serializable {
	
	private static final long serialVersionUID = 8360742936695825450L;
	private TaskInfo mTaskInfo;
	private AlarmItem mAlarmItem;

	/**
	 * Returns null until setmTaskInfo has been called; nothing here creates a default.
	 */
	public TaskInfo getmTaskInfo() {
		return mTaskInfo;
	}

	public void setmTaskInfo(TaskInfo mTaskInfo) {
		this.mTaskInfo = mTaskInfo;
	}

	public AlarmItem getmAlarmItem() {
		return mAlarmItem;
	}

	public void setmAlarmItem(AlarmItem mAlarmItem) {
		this.mAlarmItem = mAlarmItem;
	}
}
