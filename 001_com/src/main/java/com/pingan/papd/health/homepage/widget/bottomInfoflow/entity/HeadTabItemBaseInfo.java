/*
 * Describes one header tab by its code, name and optional link URL, with a flag that marks the tab
 * which opens more tabs. Two tabs count as equal when their code and name match, so the link and
 * the flag play no part in comparisons.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

public class HeadTabItemBaseInfo {
	public String code;
	public String name;
	public String linkUrl;
	
	private boolean isMoreTab = false;

    public void setMoreTab(boolean isMore) {
        isMoreTab = isMore;
    }

    public boolean isMoreTab() {
        return isMoreTab;
    }
	
	public HeadTabItemBaseInfo(String code, String name, String linkUrl) {
		this.code = code;
		this.name = name;
		this.linkUrl = linkUrl;
	}
	/**
	 * Leaves linkUrl null, and toString then leaves it out.
	 */
	public HeadTabItemBaseInfo(String code, String name) {
		this(code, name, null);
	}
	
	public String getNaneAndCode() {
		return name + code;
	} 
	
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder("HeadTabItemBaseInfo Tab {");
		strBuilder.append("code:").append(code);
		strBuilder.append(" name:").append(name);
		strBuilder.append(linkUrl != null ? "linkUrl:" + linkUrl : "");
		return strBuilder.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(null == obj) return false;
		if(!(obj instanceof HeadTabItemBaseInfo)) return false;
		HeadTabItemBaseInfo tabItemBaseInfo = (HeadTabItemBaseInfo) obj;
		// Calls equals on this object's code and name directly, so both must be non-null on the
		// receiver.
		return this.code.equals(tabItemBaseInfo.code) && this.name.equals(tabItemBaseInfo.name);
	}
}
