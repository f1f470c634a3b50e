/*
 * Describes one extension button item by its extension type, right type and service id, all plain
 * ints whose meanings are listed on the fields.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 扩展按钮
 */
public class ExtendedContent {

	/**
	 * 0 服务	1-4 ，运动干预/血糖管家/电子助手/血压管家
	 */
	public int extType;

	/**
	 * 权益类型
	 */
	public int rightType;

	/**
	 * My_Server(id) 转为Server_PIC（我的服务界面）
	 * Server(id) 转为Server_User_PIC（服务使用界面）
	 */
	public int serveId;

	@Override
	public String toString() {
		return "ExtendedContent{" +
				"extType=" + extType +
				", rightType=" + rightType +
				", serveId=" + serveId +
				'}';
	}
}
