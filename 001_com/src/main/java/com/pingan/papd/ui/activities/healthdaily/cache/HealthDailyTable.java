/*
 * Names the health_daily table and its columns. The same constants fill the @Table and @Column
 * annotations on HealthDaily and the selectors and raw SQL in HealthDailyProxy. Changing a value
 * therefore renames the column for both the mapping and the queries at once. The ex-prefixed
 * columns are filled by transferTaskToDaily, either copied from task fields of other names or
 * computed there.
 */
package com.pingan.papd.ui.activities.healthdaily.cache;

public class HealthDailyTable {

	public static final String HEALTH_DAILY = "health_daily";

	/**
	 * 日常表接口
	 * */
	public static interface IDailyColumn {

		/**
		 * Primary key. HealthDaily marks it NoAutoIncrement, so HealthDailyProxy assigns the
		 * largest stored id plus one.
		 */
		public static final String ID = "id";

		/** 任务id */
		public static final String TASK_ID = "task_id";

		/** 任务名称 */
		public static final String TASK_NAME = "task_name";

		/** 任务概要 */
		public static final String TASK_SUMMARY = "task_summary";

		/** 任务描述 */
		public static final String TASK_DESCRIPTION = "task_description";

		// ***********************************
		// * 分组
		// ************************************
		/** 分组id */
		public static final String GROUP_ID = "group_id";

		/** 分组title */
		public static final String GROUP_TITLE = "group_title";

		/** 指标的id/域id */
		public static final String DOMAIN_ID = "domain_id";

		// ***********************************
		// * 任务
		// ************************************
		/** 任务状态 */
		public static final String TASK_STATUS = "task_status";

		/** 任务type */
		public static final String TASK_TYPE = "task_type";
		/** e.g.EVENT, TIME */
		public static final String DISPLAY_TYPE = "display_type";

		/**
		 * Read together with DISPLAY_TYPE when transferTaskToDaily computes EX_LONG, the sort key
		 * for one day's rows.
		 */
		public static final String DISPLAY_TIME = "display_time";

		/** 任务类型，e.g，每日，条件 */
		public static final String CONDITION_TYPE = "condition_type";

		/** 任务类型 , e.g.一次性、每日 */
		public static final String PERIOD_TYPE = "period_type";
		
		/** 版本控制 */
		public static final String VERSION = "version";

		// ***********************************
		// * 提醒
		// ************************************
		/** 提醒标题 */
		public static final String REMIND_TITLE = "remind_title";

		/** 提醒内容 */
		public static final String REMIND_CONTENT = "remind_content";

		/** 提醒时间 */
		public static final String REMIND_TIME = "remind_time";

		/** 提前提醒时间 */
		public static final String REMIND_AHEAD = "remind_ahead";

		/** 提醒类型 e.g.一次性，周期性，无提醒 */
		public static final String REMIND_TYPE = "remind_type";

		/** 状态 */
		public static final String STATUS = "status";

		/** 创建时间 */
		public static final String GMT_CREATED = "gmt_created";

		/** 执行任务 */
		public static final String RESOURCE = "resource";

		/**
		 * Copied in both directions between HealthTask and HealthDaily; HealthDailyProxy never
		 * filters on it.
		 */
		public static final String HITS = "hits";
		
		/** 特征字段 */
		public static final String FEATURE = "feature";
		
		/** 完成时间 */
		public static final String COMPLETE_TIME = "complete_time";
		
		/** 是否提醒 */
		public static final String IS_ALERT_NOTIFY = "is_alert_notify";
		
		/** 系统通知 */
		public static final String IS_SYS_NOTIFY = "is_sys_notify";
		
		/** 当前周期*/
		public static final String CURRENT_PERIOD = "current_period";
		/** 图片地址*/
		public static final String PHOTO_URL = "photo_url";

		// ***********************************
		// * 用户
		// ************************************
		/** 用户id */
		public static final String USER_ID = "user_id";

		// ***********************************
		// * helper ex
		// ************************************

		/** 解决集合查询闹钟冲突排序, 转换 long 类型 */
		public static final String EX_REMIND_TIME = "ex_remind_time";

		/** 任务是否需要提醒 1 提醒, 0 不提醒 */
		public static final String EX_NEED_NOTIFY = "ex_need_notify";

		/** 任务所属日期 */
		public static final String EX_DATE = "ex_date";

		/**
		 * Written as 0 for each row that transferTaskToDaily builds.
		 */
		public static final String EX_DLG_TASK_STATUS = "ex_dlg_task_status";

		/** 时间比较 */
		public static final String EX_LONG = "ex_long";

		/** 任务更新时间 */
		public static final String EX_UPDATE_DATE = "ex_update_date";

		/**
		 * 所属天（表中所属天），<br>
		 * 在表中存储当天的时间戳
		 * */
		public static final String TODAY = "today";

		/**解决数据库字段配置扩展，type=string*/
		public static final String EX_VALUE1 = "ex_value1";
		
		/**解决数据库字段配置扩展，type=boolean,value有值则以 1 和 0 存储*/
		public static final String EX_BOOL = "ex_bool";
		
		/**解决数据库字段配置扩展，type=string*/
		public static final String EX_VALUE = "ex_value";

	}
}
