package com.ixrovo.hm.sdk.android;

/**
 * @Title: 任务类型 <br/>
 *         <strong>CUSTOM:自建计划</strong> <br/>
 *         <strong>SCENARIO:模版计划</strong> <br/>
 *         <strong>SHELL:模版创建的计划</strong> <br/>
 */
public class TaskType {
	/**
	 * Type codes are numeric strings, not ints; compare with equals, since "10" is not the int 10.
	 */
	public static final String CUSTOM = "10";
	public static final String SCENARIO = "20";
	public static final String SHELL = "30";
}
