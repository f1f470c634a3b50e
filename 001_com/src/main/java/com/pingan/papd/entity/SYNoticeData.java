/*
 * Pairs a notice text with a URL, both set by the constructor.
 */
package com.pingan.papd.entity;

public class SYNoticeData {
	public String url;
	public String notice;
	public SYNoticeData(String url, String notice){
		this.url = url;
		this.notice = notice;
	}
}
