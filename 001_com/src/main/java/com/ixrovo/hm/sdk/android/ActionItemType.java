package com.ixrovo.hm.sdk.android;

/**
 * @description 用户操作项的类型。这个与系统的角色无关。是基于用户对于系统中某一个项目的操作定义。
 *              集中管理这一类的信息项，如有变动，只要维护该类即可。
 * */
public class ActionItemType {

	// 推荐操作
	public final static String RECOMMEND = "RECOMMEND";
	// 表帖相关的操作
	public final static String POSTS_OPERTAION = "POSTS_OPERTAION";

}
