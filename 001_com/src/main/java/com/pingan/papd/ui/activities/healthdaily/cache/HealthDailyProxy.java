/*
 * Reads and writes HealthDaily rows through the database that DBManager.getOrCreateDb returns,
 * fetched again in each method. It uses xUtils selectors for lookups and raw SQL strings for bulk
 * updates and deletes. Saving a list replaces any row with the same task, group and day, then
 * inserts each row under the next free id. The reminder queries work on ex_need_notify and
 * ex_remind_time: findNextNotify picks the soonest pending reminder, while the completion and
 * clearing methods set ex_need_notify to 0 so those rows drop out. Every method passes database
 * errors on to its caller.
 */
package com.pingan.papd.ui.activities.healthdaily.cache;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DBManager;
import com.pingan.papd.ui.activities.healthdaily.cache.HdConstant.ITaskStatus;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyTable.IDailyColumn;

import java.util.List;

/**
 * {@link HealthDaily} dao level class<br>
 * use class {@link DBManager}
 * */
public class HealthDailyProxy {

	/**
	 * Returns the first row with this task id on any day, or null.
	 */
	public static HealthDaily findByTaskId(Context context, long taskId) throws Exception {
		HealthDaily daily = null;
		daily = DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.where(IDailyColumn.TASK_ID, "=", taskId)
		);
		return daily;
	}

	/**
	 * @param today maybe from{@link HdTaskUtils#getDay(long)}
	 * @return list of healthDaily order by EX_LONG(the time combined value) from the earliest
	 * @throws Exception
	 */
	public static List<HealthDaily> findByToday(Context context, long today) throws Exception {
		List<HealthDaily> dailyList = null;

		dailyList = DBManager.getOrCreateDb(context).findAll(Selector.from(HealthDaily.class)
				.where(IDailyColumn.TODAY, "=", today)
				.orderBy(IDailyColumn.EX_LONG));
		return dailyList;
	}

	/** The tasks kept for the day that starts at dayStart, in their order. */
	public static List<HealthDaily> queryDailies(Context context, long dayStart) throws Exception {
		return findByToday(context, dayStart);
	}

	/**
	 * Whether any task of the plan (group) is kept locally.
	 */
	public static boolean isGroupExist(Context context, long groupId) throws Exception {
		HealthDaily daily = DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.where(IDailyColumn.GROUP_ID, "=", groupId)
		);
		return daily != null;
	}

	/**
	 * True only when one row matches task, group and day together; saveOrUpdateTaskList treats
	 * this triple as one task entry.
	 */
	public static boolean existsByTaskGroupDay(Context context, long taskId, long groupId, long today) throws Exception {
		HealthDaily daily = null;

		daily = DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.where(IDailyColumn.TASK_ID, "=", taskId)
				.and(IDailyColumn.GROUP_ID, "=", groupId)
				.and(IDailyColumn.TODAY, "=", today)
		);

		return daily != null;
	}

	/**
	 * insert a whole task list
	 * */
	public static void insertTaskList(Context context, List<HealthDaily> list) throws Exception {
		PajkLogger.log("HealthDailyProxy", "insertTaskList new !!!");
		// check if exists
		saveOrUpdateTaskList(context, list);
	}

	/**
	 * A null or empty list does nothing. For each row, any row with the same task, group and day
	 * is deleted first. The row then gets getMaxId plus one and is saved, so a replaced entry gets
	 * a new id instead of keeping its old one. Example: with largest id 7 and two rows, they are
	 * saved as 8 and 9, because the maximum is read again after each save. The id field of each
	 * passed object is overwritten.
	 */
	public static void saveOrUpdateTaskList(Context context, List<HealthDaily> list) throws Exception {
		if (list == null || list.size() == 0) {
			return;
		}

		for (HealthDaily daily : list) {
			if (existsByTaskGroupDay(context, daily.taskId, daily.groupId, daily.today)) {
				// exists, replace
				deleteByTaskGroupDay(context, daily.taskId, daily.groupId, daily.today);
			}
			daily.id = getMaxId(context) + 1;
			DBManager.getOrCreateDb(context).saveOrUpdate(daily);
		}
	}

	/**
	 * Matches only rows that still need a reminder, whose exRemindTime is now or later, and whose
	 * task status is BIND. The ascending sort makes the first match the soonest upcoming reminder.
	 */
	public static HealthDaily findNextNotify(Context context) throws Exception {
		long count = DBManager.getOrCreateDb(context).count(HealthDaily.class);
		if (count == 0) {
			PajkLogger.log("HealthDailyProxy", "table task is null");
			return null;
		}

		return DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.where(IDailyColumn.EX_NEED_NOTIFY, "=", 1)
				.and(IDailyColumn.EX_REMIND_TIME, ">=", System.currentTimeMillis())
				.and(IDailyColumn.TASK_STATUS, "=", ITaskStatus.TASK_BIND)
				.orderBy(IDailyColumn.EX_REMIND_TIME));
	}

	/**
	 * The reminder that lies furthest ahead: the row that still needs a reminder with the greatest
	 * reminder time. Returns null when the table is empty or nothing needs a reminder.
	 */
	public static HealthDaily findFurthestNotify(Context context) throws Exception {
		long count = DBManager.getOrCreateDb(context).count(HealthDaily.class);
		if (count == 0) {
			PajkLogger.log("HealthDailyProxy", "table task is null");
			return null;
		}

		return DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.where(IDailyColumn.EX_NEED_NOTIFY, "=", 1)
				.orderBy(IDailyColumn.EX_REMIND_TIME, true));
	}

	/**
	 * The true flag of orderBy sorts descending, as in getMaxId, so this returns a row with the
	 * largest today value. It returns null on an empty table.
	 */
	public static HealthDaily findEarliestTask(Context context) throws Exception {
		long count = DBManager.getOrCreateDb(context).count(HealthDaily.class);
		if (count == 0) {
			PajkLogger.log("HealthDailyProxy", "table no data!!!");
			return null;
		}
		return DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class)
				.orderBy(IDailyColumn.TODAY, true));
	}

	/**
	 * Largest id through a descending sort, or 0 for an empty table, so the first id handed out is
	 * 1.
	 */
	public static long getMaxId(Context context) throws Exception {
		HealthDaily daily = DBManager.getOrCreateDb(context).findFirst(
				Selector.from(HealthDaily.class)
						.orderBy(IDailyColumn.ID, true));

		return daily == null ?  0 : daily.id;
	}

	/**
	 * Clears the reminder flag on the other rows of the same group and day, excluding the given
	 * row by id, whose exRemindTime is below the value HdTaskUtils.getDay gives for the current
	 * time. clearNotifyAfter runs the same update for values at or above it, so together they
	 * cover every other row of that group and day.
	 */
	public static void clearNotifyBefore(Context context, HealthDaily daily) throws Exception {
		String sql = "update " + HealthDailyTable.HEALTH_DAILY + " set " + IDailyColumn.EX_NEED_NOTIFY + " = 0" + " where " + IDailyColumn.GROUP_ID + " = " + daily.groupId
				+ " and " + IDailyColumn.TODAY + " = " + daily.today + " and " + IDailyColumn.EX_REMIND_TIME + " < "+ HdTaskUtils.getDay(System.currentTimeMillis()) + " and " + IDailyColumn.ID + " <>" + daily.id;
		DBManager.getOrCreateDb(context).execNonQuery(sql);
	}

	public static void clearNotifyAfter(Context context, HealthDaily daily) throws Exception {
		String sql = "update " + HealthDailyTable.HEALTH_DAILY + " set " + IDailyColumn.EX_NEED_NOTIFY + " = 0" + " where " + IDailyColumn.GROUP_ID + " = " + daily.groupId
				+ " and " + IDailyColumn.TODAY + " = " + daily.today + " and " + IDailyColumn.EX_REMIND_TIME + " >= "+ HdTaskUtils.getDay(System.currentTimeMillis()) + " and " + IDailyColumn.ID + " <>" + daily.id;
		DBManager.getOrCreateDb(context).execNonQuery(sql);
	}

	public static void saveDaily(Context context, HealthDaily daily) throws Exception {
		DBManager.getOrCreateDb(context).saveOrUpdate(daily);
	}

	/**
	 * Marks the task COMPLETE and stops its reminder only in its row for HdTaskUtils.getToday().
	 * completeFutureTasks uses >=, so it also closes the rows for later days.
	 */
	public static void completeTask(Context context, long taskId) throws Exception {
		String sql = "update " + HealthDailyTable.HEALTH_DAILY + " set " + IDailyColumn.TASK_STATUS + " = 'COMPLETE' , "
				+ IDailyColumn.EX_NEED_NOTIFY + " = 0 where " + IDailyColumn.TASK_ID + " = " + taskId + " and " + IDailyColumn.TODAY + " = " + HdTaskUtils.getToday();
		DBManager.getOrCreateDb(context).execNonQuery(sql);
	}

	public static void completeFutureTasks(Context context, long taskId) throws Exception {
		String sql = "update " + HealthDailyTable.HEALTH_DAILY + " set " + IDailyColumn.TASK_STATUS + " = 'COMPLETE' , "
				+ IDailyColumn.EX_NEED_NOTIFY + " = 0 where " + IDailyColumn.TASK_ID + " = " + taskId + " and " + IDailyColumn.TODAY + " >= " + HdTaskUtils.getToday();
		DBManager.getOrCreateDb(context).execNonQuery(sql);
	}

	/**
	 * Deletes the group's rows for today and later days; rows of earlier days stay.
	 */
	public static void deleteByGroupFromToday(Context context, long groupId) throws DbException {
		DBManager.getOrCreateDb(context).execNonQuery("delete from " + HealthDailyTable.HEALTH_DAILY + " where " + IDailyColumn.GROUP_ID + " = " + groupId
				+ " and " + IDailyColumn.TODAY + " >=" + HdTaskUtils.getToday());
	}

	public static void deleteByTaskGroupDay(Context context, long taskId, long groupId, long today) throws DbException {
		DBManager.getOrCreateDb(context).execNonQuery("delete from " + HealthDailyTable.HEALTH_DAILY + " where " + IDailyColumn.TASK_ID + " =" + taskId + " and "
				+ IDailyColumn.GROUP_ID + " = " + groupId + " and " + IDailyColumn.TODAY + " =" + today);
	}

	/**
	 * Removes this task's rows stored with group id 0; its rows under any other group remain.
	 */
	public static void deleteUngroupedTask(Context context, long taskId) throws DbException {
		DBManager.getOrCreateDb(context).execNonQuery("delete from " + HealthDailyTable.HEALTH_DAILY + " where " + IDailyColumn.TASK_ID + " =" + taskId
				+ " and " + IDailyColumn.GROUP_ID + " = 0");
	}

	/**
	 * Gives the same answer as isGroupExist but loads every matching row to get it. An empty table
	 * returns false before any query runs.
	 */
	public static boolean hasGroupTasks(Context context, long groupId) throws Exception {
		long count = DBManager.getOrCreateDb(context).count(HealthDaily.class);
		if (count == 0) {
			return false;
		}

		List<HealthDaily> list = DBManager.getOrCreateDb(context).findAll(Selector.from(HealthDaily.class)
				.where(IDailyColumn.GROUP_ID, "=", groupId)
				);
		return list != null && list.size() > 0;
	}

}
