/*
 * Carries one plugin entry's fields, mostly as strings under the keys named in PluginConstant.
 * Callers can reach them through public fields or through getter and setter pairs that read and
 * write the same fields. Flags such as needLogin, h5Cacheable and colSpan stay as raw text, so
 * callers compare strings; the only boolean or int fields are isCenter, crossBean and screenLoc.
 * subPluginInfos lets an entry hold nested entries, which forms a tree. clone gives a shallow
 * copy, so the copy and the original share the same subPluginInfos list.
 */
package com.pingan.anydoor.module.plugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plugin数据类,用于解析json返回结果.
 *
 *
 */
public class PluginInfo implements Serializable, Cloneable {

	private final String TAG = "PluginInfo";

	// “别名”
	public String alias;
	
	// “类型” 插件类型
	public String type;

	// “名称” 插件名称
	public String name;
	
	// 插件版本号
	public String version;
	
	// 是否需要登录
	public String needLogin;
	
	/**
	 * Kept as the received text and never parsed as a date here.
	 */
	public String updatedDate;
	// uid
	public String pluginUid;
	// 显示场景
	public String displayScenarios ;
	// 默认屏的页面
	public int screenLoc;
	// 用户体系
	public String userSystem;

	// 插件的一级分类
	public String category;

	// Loc
	public String Loc;

	// category是否占2列
	public String colSpan;

	// 更新时间
	public String h5Time;

	// h5的md5Sign
	public String md5Sign;

	// 是否有未读消息
	public String hasMessage;

	// 背景图片
	public String bgImgs;
	
	// 图标名
	public String icon;
	
	// 图标图片
	public String iconImg;
	
	//图标和扫一扫图标的颜色
	public String iconColor;

	// “二级文字” 插件功能介绍
	public String detail;

	// 二级文字颜色
	public String detailColor;

	// “一级文字” 插件功能名称的简称
	public String title;

	// 一级文字颜色
	public String titleColor;

	// “URL” 插件功能入口url
	public String url;
	
	// h5离线包url
	public String h5BaseUrl;
	
	// h5离线包是否缓存
	public String h5Cacheable;
	// 是否center icon
	public boolean isCenter;

	/**
	 * PluginConstant names RoundedCorner and Circular as the values for this field.
	 */
	public String shape;

	/**
	 * Child entries of a plugin set; this stays null until setSubPluginInfos is called, and clone
	 * copies only the reference.
	 */
	public List<PluginInfo> subPluginInfos;

	public String pluginSet;

	/**
	 * Private, unlike most fields, so it is reached only through setCrossBean and isCrossBean; it
	 * is false by default.
	 */
	private boolean crossBean;

	public String company;
	
	/**
	 * An instance constant compared with colSpan; only the exact text "2" marks a two-column
	 * entry.
	 */
	public final String CATEGORY_CONTENT = "2";

	public String url4BadNetWork;
	
	public PluginInfo() {
	}

	/**
	 * Object.clone copies each field. Strings are immutable, so sharing them does no harm, but the
	 * copy shares the subPluginInfos list with the original. If CloneNotSupportedException were
	 * thrown, the method would return null.
	 */
	@Override
	public PluginInfo clone() {
		PluginInfo o = null;
		try {
			o = (PluginInfo) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String getDisplayScenarios() {
		return displayScenarios;
	}

	public void setDisplayScenarios(String displayScenarios) {
		this.displayScenarios = displayScenarios;
	}

	public int getScreenLoc() {
		return screenLoc;
	}

	public void setScreenLoc(int screenLoc) {
		this.screenLoc = screenLoc;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getDetailColor() {
		return detailColor;
	}

	public void setDetailColor(String detailColor) {
		this.detailColor = detailColor;
	}

	public String getUrl4BadNetwork() {
		return this.url4BadNetWork;
	}

	public void setUrl4BadNetwork(String url4BadNetWork) {
		this.url4BadNetWork = url4BadNetWork;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public List<PluginInfo> getSubPluginInfos() {
		return this.subPluginInfos;
	}

	public void setSubPluginInfos(List<PluginInfo> infos) {
		this.subPluginInfos = infos;
	}
	
	public String getPluginSet() {
		return pluginSet;
	}

	public void setPluginSet(String pluginSet) {
		this.pluginSet = pluginSet;
	}

	public String getUserSystem() {
		return userSystem;
	}

	public void setUserSystem(String userSystem) {
		this.userSystem = userSystem;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public String getH5Time() {
		return h5Time;
	}

	public void setH5Time(String h5Time) {
		this.h5Time = h5Time;
	}

	public String getMd5Sign() {
		return md5Sign;
	}

	public void setMd5Sign(String md5Sign) {
		this.md5Sign = md5Sign;
	}

	/**
	 * This pair and getHasMessage/setHasMessage both read and write the same hasMessage field.
	 */
	public String getMessage() {
		return hasMessage;
	}

	public void setMessage(String message) {
		this.hasMessage = message;
	}

	public String getBgImgs() {
		return bgImgs;
	}

	public void setBgImgs(String bgImgs) {
		this.bgImgs = bgImgs;
	}

	public String getIconImg() {
		return iconImg;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getColSpan() {
		return colSpan;
	}

	public void setColSpan(String colSpan) {
		this.colSpan = colSpan;
	}
	
	/**
	 * Reads the capitalized field Loc.
	 */
	public String getLoc() {
		return Loc;
	}

	public void setLoc(String loc) {
		Loc = loc;
	}


	//uid
	public String getPluginUid() {
		return pluginUid;
	}

	public void setPluginUid(String pluginUid) {
		this.pluginUid = pluginUid;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Calling equals on the constant means a null colSpan gives false instead of throwing. Only
	 * "2" gives true; for example, "1" and " 2" both give false.
	 */
	public boolean isCategoryContent(){
		String s = getColSpan();
		return (CATEGORY_CONTENT.equals(s));
	}
	
	/**
	 * Number of columns the entry spans: 2 when colSpan is "2", otherwise 1. For example, a null
	 * colSpan gives 1.
	 */
	public int getCategoryCount(){
		if(isCategoryContent()){
			return 2;
		}
		return 1;
	}
	
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconColor() {
		return iconColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	public String getH5BaseUrl() {
		return h5BaseUrl;
	}

	public void setH5BaseUrl(String h5BaseUrl) {
		this.h5BaseUrl = h5BaseUrl;
	}

	public String getH5Cacheable() {
		return h5Cacheable;
	}

	public void setH5Cacheable(String h5Cacheable) {
		this.h5Cacheable = h5Cacheable;
	}
	
	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setCrossBean(final boolean isCross){
		crossBean = isCross;
	}
	
	public boolean isCrossBean(){
		return crossBean;
	}

	/**
	 * This is the same field that getMessage returns.
	 */
	public String getHasMessage() {
		return hasMessage;
	}


	public void setHasMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}

}
