/*
 * Groups the string codes that stored task rows are compared against; two of the four nested
 * interfaces have no members.
 */
package com.pingan.papd.ui.activities.healthdaily.cache;

public class HdConstant {

	public static interface ITaskType {
	}

	public static interface ITaskDisplayType {
	}

	/* 任务状态 */
	public static interface ITaskStatus {
		/** 开始提醒 **/
		String TASK_BIND = "BIND";
	}

	public static interface ITaskPeriodType {
		/** 无提醒 */
		String NO_REMIND = "NO_REMIND";
	}

}
