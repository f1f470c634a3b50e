/*
 * Plain holder for one row of a message list: icon URL, title, detail text, time text, new-message
 * count and type, and an id. It is Serializable so rows can be passed or stored, but the attached
 * SlideViews is excluded from serialization.
 */
package com.pingan.papd.im.model;

import com.pingan.shopmall.ui.view.SlideViews;

import java.io.Serializable;

public class ListMessageItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized rows readable after compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String iconUrl;
	private String title;
	private String msgDetai;
	private String lastime;
	private int newMsg;
	/**
	 * transient: the view is not serialized, so it is null after deserialization and must be set
	 * again.
	 */
	private transient SlideViews slideView;
	private int newMsgType;
	private long id;

	public SlideViews getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideViews slideview) {
		this.slideView = slideview;
	}

	public String getLastime() {
		return lastime;
	}

	public void setLastime(String tiem) {
		this.lastime = tiem;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String icon) {
		this.iconUrl = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsgDetai() {
		return msgDetai;
	}

	public void setMsgDetai(String msgDetai) {
		this.msgDetai = msgDetai;
	}

	public int getNewMsg() {
		return newMsg;
	}

	public void setNewMsg(int newMsg) {
		this.newMsg = newMsg;
	}

	public int getNewMsgType() {
		return newMsgType;
	}

	public void setNewMsgType(int newMsgType) {
		this.newMsgType = newMsgType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
