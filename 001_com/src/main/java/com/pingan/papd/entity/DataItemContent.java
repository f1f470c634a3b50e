package com.pingan.papd.entity;

import java.io.Serializable;

/**
 * 推送消息的内容
 *
 */
public class DataItemContent implements Serializable {

	private static final long serialVersionUID = 1L;
	public long id;
	public String title;
	public String content;
	public String notificationTitle;
	public String notificationSummary;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
