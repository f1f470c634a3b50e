/*
 * Stores layout settings for the anydoor view: top and bottom padding, a position string, and
 * flags for visibility, single-line mode and full-screen shade. The getters and setters do no
 * validation, and unset fields keep the Java defaults (0, null, false).
 */
package com.pingan.anydoor.common.model;

/**
 * AnydoorView的各种配置项
 */
public class AnyDoorViewConfig {
	/**
	 * Padding values are stored as given, with no unit conversion or range check, so negative
	 * numbers are kept too.
	 */
	private int mTopPadding;					//顶边距
	private int mBottomPadding;					//Anydoor底边距
	/**
	 * Kept as free text; this class does not restrict which position values are accepted.
	 */
	private String mPosition;					//anydoor位置
	private boolean isVisible;					//anydoor是否可见
	private boolean isSingleLine;				//anydoor是否为单行
	private boolean isFullScreenShade; 			//anydoor阴影全屏
	
	/** 获取anydoor位置 */
	public String getmPosition() {
		return mPosition;
	}
	
	/** 设置anydoor位置 */
	public void setmPosition(String position) {
		this.mPosition = position;
	}
	
	/** 获取顶部横线距顶部的距离 */
	public int getmTopPadding() {
		return mTopPadding;
	}
	
	/** 设置顶部横线距顶部的距离 */
	public void setmTopPadding(int topPadding) {
		this.mTopPadding = topPadding;
	}
	
	/** 获取anydoor底边距 */
	public int getmBottomPadding() {
		return mBottomPadding;
	}
	
	/** 设置anydoor底边距 */
	public void setmBottomPadding(int bottomPadding) {
		this.mBottomPadding = bottomPadding;
	}
	
	/** anydoor是否可见 */
	public boolean isVisible() {
		return isVisible;
	}
	
	/** 设置anydoor可见性 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
	/** anydoor是否为单行 */
	public boolean isSingleLine() {
		return isSingleLine;
	}
	
	/** 设置anydoor是否为单行 */
	public void setSingleLine(boolean isSingleLine) {
		this.isSingleLine = isSingleLine;
	}
	
	/** anydoor阴影是否全屏 */
	public boolean isFullScreenShade() {
		return isFullScreenShade;
	}
	
	/** 设置anydoor阴影是否全屏 */
	public void setFullScreenShade(boolean isFullScreenShade) {
		this.isFullScreenShade = isFullScreenShade;
	}
}
