/*
 * Describes one plugin entry as a flat set of mostly string fields and builds such entries from
 * server JSON. getPluginInfoListByJson walks a JSON array, passes each element's text to
 * getPluginInfoByJson and keeps only the entries that parse. getPluginInfoByJson copies each key
 * it finds into the field of the same name, so absent keys leave fields null, 0 or false.
 * Flag-like values such as needLogin, isHide or h5Cacheable stay as the raw strings from the JSON.
 * clone gives a shallow copy, so lists and objects held in fields are shared with the source.
 */
package com.pingan.anydoor.sdk.module.plugin.model;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public fields and the accessors reach the same state, so a write through either one is seen by
 * both.
 */
public class PluginInfo implements Serializable, Cloneable{

	public String ideaId;
	/**
	 * This is the key that PluginData.getPluginInfoById matches without regard to case, and the
	 * only field the one-argument constructor sets.
	 */
	public String pluginUid;
	public String name;
	public String type;
	public String category;
	/**
	 * Only the exact text "2" counts as two columns in isCategoryContent; any other value,
	 * including null, means one column.
	 */
	public String colSpan;
	public String company;
	public String version;
	public String title;
	public String detail;
	public String url;
	public String icon;
	public String iconColor;
	public String h5BaseUrl;
	public String h5Cacheable;
	public String updatedDate;
	public String loc;
	/**
	 * Filled only from a non-empty bgImgs JSON array, each element stored as its toString text; a
	 * missing or empty array leaves this null rather than an empty list.
	 */
	public List<String> bgImgs;
	public String iconImg;
	/**
	 * getMessage/setMessage and getHasMessage/setHasMessage both read and write this one field.
	 */
	public String hasMessage;
	public String h5Time;
	public String md5Sign;
	public String needLogin;
	public String userSystem;
	/**
	 * getUrl4BadNetwork and getUrl4BadNetWork, with their matching setters, differ only in letter
	 * case and all use this same field.
	 */
	public String url4BadNetWork;
	public String titleColor;
	public String detailColor;
	public String shape;
	/**
	 * Read with getInt, so the JSON value must be a number or numeric string; anything else
	 * throws, and getPluginInfoByJson then drops the whole entry and returns null.
	 */
	public int screenLoc;
	public String messageUrl;
	public String iconType;
	public String iconTimeSpan;      //icon更换间隔时间
	public String iconStartTime;	 //icon更换开始时间
	public String iconEndTime;		 //icon更换结束时间	
	public String iconVersion; //版本号
	public String displayScenarios;//显示场景
	public String isHide;//是否收起
	public String modle;//模块
	/**
	 * Both setIsNewPlugin and setIsNewPlugins write this field; the JSON parser uses
	 * setIsNewPlugin.
	 */
	public String isNewPlugin;//是否新插件
	public String pluginVersion;//版本号
	public String navigationVersion;
	public String isJumpingApp;
	public String jumpingLink;
	public String jumpAppPackageAndroid;
	public String jumpAppVersionAndroid;
	public String dataFrom;//数据来源
	/**
	 * getPluginInfoByJson never reads this, so after parsing it stays false unless set through
	 * setCenter or the field.
	 */
	public boolean isCenter;
	public String navigationUrl;
	public String navigationImg;
	public String isShowIcon;
	/**
	 * switchSingleLoc, switchMutLoc and isSwitch are not read from JSON; after parsing they hold
	 * 0, 0 and false until assigned directly.
	 */
	public int switchSingleLoc;//单个数据坐标
	public int switchMutLoc;//多个icon切换动画数据源坐标
	public boolean isSwitch = false; //是否是动画切换数据
	/**
	 * Within this class openType is only printed by toString; getPluginInfoByJson never sets it.
	 */
	public String openType;
	public String isProxy;
	public String scrollSwitch;
	/**
	 * Private unlike the other fields, left out of toString and not filled from JSON; only
	 * setCategoryType writes it.
	 */
	private String categoryType;
	/**
	 * colSpan值为2时，展现为一行两列
	 * @return
	 */
	public boolean isCategoryContent(){
		
		// The constant is the receiver of equals, so a null colSpan returns false instead of
		// throwing.
		return "2".equals(getColSpan());
	}
	/**
	 * 得到排布类型
	 * @return
	 */
	public int getCategoryCount(){
		// Example: colSpan "2" gives 2, while "1", "02" or null give 1, because the match is on
		// exact text.
		return isCategoryContent()?2:1;
		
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
	

	public String getIdeaId() {
		return ideaId;
	}
	public void setIdeaId(String ideaId) {
		this.ideaId = ideaId;
	}
	public String getPluginVersion() {
		return pluginVersion;
	}
	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}
	public String getIsNewPlugin() {
		return isNewPlugin;
	}
	public void setIsNewPlugins(String isNewPlugin) {
		this.isNewPlugin = isNewPlugin;
	}
	public String getDisplayScenarios() {
		return displayScenarios;
	}
	public void setDisplayScenarios(String displayScenarios) {
		this.displayScenarios = displayScenarios;
	}
	public String getIconVersion() {
		return iconVersion;
	}
	public void setIconVersion(String iconVersion) {
		this.iconVersion = iconVersion;
	}
	public String getIconEndTime() {
		return iconEndTime;
	}
	public void setIconEndTime(String iconEndTime) {
		this.iconEndTime = iconEndTime;
	}
	public String getIconStartTime() {
		return iconStartTime;
	}
	public void setIconStartTime(String iconStartTime) {
		this.iconStartTime = iconStartTime;
	}
	public String getIconTimeSpan() {
		return iconTimeSpan;
	}
	public void setIconTimeSpan(String iconTimeSpan) {
		this.iconTimeSpan = iconTimeSpan;
	}
	public String getIconType() {
		return iconType;
	}
	public void setIconType(String iconType) {
		this.iconType = iconType;
	}
	public void setMessageUrl(String messageUrl) {
		this.messageUrl = messageUrl;
	}
	public String getMessageUrl(){
		return messageUrl;
	}
	/**
	 *  坐标字段
	 * @return
	 */
	public int getScreenLoc(){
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
		return url4BadNetWork;
	}
	public void setUrl4BadNetwork(String url4BadNetWork) {
		this.url4BadNetWork = url4BadNetWork;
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

	public String getMessage() {
		return hasMessage;
	}

	public void setMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}

	public List<String> getBgImgs() {
		return bgImgs;
	}

	public void setBgImgs(List<String> bgImgs) {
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

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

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
	 * Every other field keeps its Java default: null for strings and lists, 0 for ints, false for
	 * booleans.
	 */
	public PluginInfo(){
		isSwitch = false;
	}
	
	@Override
	public PluginInfo clone(){
		PluginInfo o = null;
		try{
			// Object.clone throws CloneNotSupportedException only for classes that do not
			// implement Cloneable, so here it returns the copy; bgImgs and jsCallbackParam end up
			// shared between copy and source.
			o = (PluginInfo)super.clone();
		}catch(CloneNotSupportedException e){
		}
		return o;
	}

	/**
	 * Sets only pluginUid; every other field keeps its default value.
	 */
	public PluginInfo(String pluginUid) {
		this.pluginUid = pluginUid;
		
	}
	
	public String getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}

	public void setModle(String modle) {
		this.modle = modle;
	}
	
	public String getModle() {
		return modle;
	}
	
	public String getIsHide() {
		return isHide;
	}
	
	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public String getScrollSwitch() {
		return scrollSwitch;
	}

	public void setScrollSwitch(String scrollSwitch) {
		this.scrollSwitch = scrollSwitch;
	}
	
	public String getNavigationVersion() {
		return navigationVersion;
	}

	public void setNavigationVersion(String navigationVersion) {
		this.navigationVersion = navigationVersion;
	}

	public String getJumpingLink() {
		return jumpingLink;
	}

	public void setJumpingLink(String jumpingLink) {
		this.jumpingLink = jumpingLink;
	}

	public String getIsJumpingApp() {
		return isJumpingApp;
	}

	public void setIsJumpingApp(String isJumpingApp) {
		this.isJumpingApp = isJumpingApp;
	}

    public void setIsNewPlugin(String isNewPlugin) {
		this.isNewPlugin = isNewPlugin;
	}

	public String getUrl4BadNetWork() {
		return url4BadNetWork;
	}

	public void setUrl4BadNetWork(String url4BadNetWork) {
		this.url4BadNetWork = url4BadNetWork;
	}

	public boolean isCenter() {
		return isCenter;
	}

	public void setCenter(boolean isCenter) {
		this.isCenter = isCenter;
	}

	/**
	 * Not parsed from JSON and not printed by toString; clone copies only the reference.
	 */
	public HFJsCallbackParam jsCallbackParam;
	/** What the opening page asked to get back (backParam) and to post to the plugin (postParam). */
	public String sourceCode;
	/**
	 * Like sourceCode, this is neither parsed from JSON nor printed by toString.
	 */
	public String postParams;

	public String getJumpAppPackageAndroid() {
		return jumpAppPackageAndroid;
	}

	public void setJumpAppPackageAndroid(String jumpAppPackageAndroid) {
		this.jumpAppPackageAndroid = jumpAppPackageAndroid;
	}

	public String getJumpAppVersionAndroid() {
		return jumpAppVersionAndroid;
	}

	public void setJumpAppVersionAndroid(String jumpAppVersionAndroid) {
		this.jumpAppVersionAndroid = jumpAppVersionAndroid;
	}	

	public void setIsProxy(String isProxy){
		this.isProxy = isProxy;
	}
	
	public String getIsProxy(){
		return isProxy;
	}
	
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}	

	public String getCategoryType(){
		return categoryType;
	}

	@Override
	public String toString() {
		// Prints every public field except jsCallbackParam, sourceCode and postParams, and leaves
		// out the private categoryType; text fields are wrapped in single quotes, so a null one
		// appears as 'null', and bgImgs prints through List.toString.
		return "PluginInfo{" +
				"ideaId='" + ideaId + '\'' +
				", pluginUid='" + pluginUid + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", category='" + category + '\'' +
				", colSpan='" + colSpan + '\'' +
				", company='" + company + '\'' +
				", version='" + version + '\'' +
				", title='" + title + '\'' +
				", detail='" + detail + '\'' +
				", url='" + url + '\'' +
				", icon='" + icon + '\'' +
				", iconColor='" + iconColor + '\'' +
				", h5BaseUrl='" + h5BaseUrl + '\'' +
				", h5Cacheable='" + h5Cacheable + '\'' +
				", updatedDate='" + updatedDate + '\'' +
				", loc='" + loc + '\'' +
				", bgImgs=" + bgImgs +
				", iconImg='" + iconImg + '\'' +
				", hasMessage='" + hasMessage + '\'' +
				", h5Time='" + h5Time + '\'' +
				", md5Sign='" + md5Sign + '\'' +
				", needLogin='" + needLogin + '\'' +
				", userSystem='" + userSystem + '\'' +
				", url4BadNetWork='" + url4BadNetWork + '\'' +
				", titleColor='" + titleColor + '\'' +
				", detailColor='" + detailColor + '\'' +
				", shape='" + shape + '\'' +
				", screenLoc=" + screenLoc +
				", messageUrl='" + messageUrl + '\'' +
				", iconType='" + iconType + '\'' +
				", iconTimeSpan='" + iconTimeSpan + '\'' +
				", iconStartTime='" + iconStartTime + '\'' +
				", iconEndTime='" + iconEndTime + '\'' +
				", iconVersion='" + iconVersion + '\'' +
				", displayScenarios='" + displayScenarios + '\'' +
				", isHide='" + isHide + '\'' +
				", modle='" + modle + '\'' +
				", isNewPlugin='" + isNewPlugin + '\'' +
				", pluginVersion='" + pluginVersion + '\'' +
				", navigationVersion='" + navigationVersion + '\'' +
				", isJumpingApp='" + isJumpingApp + '\'' +
				", jumpingLink='" + jumpingLink + '\'' +
				", jumpAppPackageAndroid='" + jumpAppPackageAndroid + '\'' +
				", jumpAppVersionAndroid='" + jumpAppVersionAndroid + '\'' +
				", scrollSwitch='" + scrollSwitch + '\'' +
				", dataFrom='" + dataFrom + '\'' +
				", navigationUrl='" + navigationUrl + '\'' +
				", navigationImg='" + navigationImg + '\'' +
				", isShowIcon='" + isShowIcon + '\'' +
				", switchSingleLoc=" + switchSingleLoc +
				", switchMutLoc=" + switchMutLoc +
				", isSwitch=" + isSwitch +
				", openType='" + openType + '\'' +
				", isProxy='" + isProxy + '\'' +
				", isCenter=" + isCenter +
				'}';
	}

	/**
	 * Returns a list only for a non-empty array; an empty array, text that is not a JSON array, or
	 * an exception while reading an element all give null. Elements that getPluginInfoByJson
	 * rejects are dropped, so the list can be shorter than the array, or empty if every element
	 * fails.
	 */
	public static List<PluginInfo> getPluginInfoListByJson(String json) {
		try {
			JSONArray data = new JSONArray(json);
			if(data.length() > 0) {
				List<PluginInfo> infolist = new ArrayList<PluginInfo>();
				for(int i = 0;i < data.length(); i ++){
					// Each element is taken as text and then parsed again as a standalone JSON
					// object by getPluginInfoByJson.
					String infoString = data.getString(i);

					PluginInfo info = PluginInfo.getPluginInfoByJson(infoString);

					// Example: an array of three objects where the second has screenLoc "abc"
					// yields a two-entry list holding the first and third, in array order.
					if(info!=null)
					{
						infolist.add(info);
					}
				}
				// infolist is a new ArrayList created on each call, so callers can change it
				// without touching any other state here.
				return infolist;
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		return null;
	}

	public static PluginInfo getPluginInfoByJson(String json) {

		try {
			// The entry is created before parsing, but any exception, whether from bad JSON or a
			// value getInt or getJSONArray cannot read, discards it and the method returns null
			// after logging.
			PluginInfo info = new PluginInfo();
			JSONObject obj = new JSONObject(json);
			// Each has() check means a missing key leaves that field at the constructor default;
			// the keys are independent, so their order in the JSON does not matter.
			if(obj.has("pluginUid")) {
				info.setPluginUid(obj.getString("pluginUid"));
			}
			if(obj.has("name")) {
				info.setName(obj.getString("name"));
			}
			if(obj.has("type")) {
				info.setType(obj.getString("type"));
			}
			if(obj.has("category")){
				info.setCategory(obj.getString("category"));
			}
			
			if(obj.has("colSpan")){
				info.setColSpan(obj.getString("colSpan"));
			}
			if(obj.has("company")){
				info.setCompany(obj.getString("company"));
			}
			if(obj.has("version")){
				info.setVersion(obj.getString("version"));
			}
			if(obj.has("title")){
				info.setTitle(obj.getString("title"));
			}
			if(obj.has("detail")){
				info.setDetail(obj.getString("detail"));
			}
			if(obj.has("url")){
				info.setUrl(obj.getString("url"));
			}
			if(obj.has("icon")){
				info.setIcon(obj.getString("icon"));
			}
			if(obj.has("iconColor")){
				info.setIconColor(obj.getString("iconColor"));
			}
			if(obj.has("h5BaseUrl")){
				info.setH5BaseUrl(obj.getString("h5BaseUrl"));
			}
			if(obj.has("h5Cacheable")){
				info.setH5Cacheable(obj.getString("h5Cacheable"));
			}
			if(obj.has("updatedDate")){
				info.setUpdatedDate(obj.getString("updatedDate"));
			}
			if(obj.has("loc")){
				info.setLoc(obj.getString("loc"));
			}
			// getJSONArray throws when bgImgs is not an array, which makes the whole entry null;
			// an empty array is skipped, so bgImgs stays null.
			if(obj.has("bgImgs")){
				JSONArray array = obj.getJSONArray("bgImgs");
				if(array != null && array.length() > 0){
					List<String> imgs = new ArrayList<String>();
					for(int i = 0;i < array.length(); i ++){
						// Numbers and nested objects are kept as their text form, so the list
						// always holds strings.
						imgs.add(array.get(i).toString());
					}
					info.setBgImgs(imgs);
				}
			}
			if(obj.has("iconImg")){
				info.setIconImg(obj.getString("iconImg"));
			}
			if(obj.has("hasMessage")){
				info.setHasMessage(obj.getString("hasMessage"));
			}
			if(obj.has("h5Time")){
				info.setH5Time(obj.getString("h5Time"));
			}
			if(obj.has("md5Sign")){
				info.setMd5Sign(obj.getString("md5Sign"));
			}
			if(obj.has("needLogin")){
				info.setNeedLogin(obj.getString("needLogin"));
			}
			if(obj.has("userSystem")){
				info.setUserSystem(obj.getString("userSystem"));
			}
			if(obj.has("url4BadNetWork")){
				info.setUrl4BadNetWork(obj.getString("url4BadNetWork"));
			}
			if(obj.has("titleColor")){
				info.setTitleColor(obj.getString("titleColor"));
			}
			if(obj.has("detailColor")){
				info.setDetailColor(obj.getString("detailColor"));
			}
			if(obj.has("shape")){
				info.setShape(obj.getString("shape"));
			}
			if(obj.has("screenLoc")){
				info.setScreenLoc(obj.getInt("screenLoc"));
			}
			if(obj.has("messageUrl")){
				info.setMessageUrl(obj.getString("messageUrl"));
			}
			if(obj.has("iconType")){
				info.setIconType(obj.getString("iconType"));
			}
			if(obj.has("iconTimeSpan")){
				info.setIconTimeSpan(obj.getString("iconTimeSpan"));
			}
			if(obj.has("iconStartTime")){
				info.setIconStartTime(obj.getString("iconStartTime"));
			}
			if(obj.has("iconEndTime")){
				info.setIconEndTime(obj.getString("iconEndTime"));
			}
			if(obj.has("iconVersion")){
				info.setIconVersion(obj.getString("iconVersion"));
			}
			if(obj.has("displayScenarios")){
				info.setDisplayScenarios(obj.getString("displayScenarios"));
			}
			if(obj.has("isHide")){
				info.setIsHide(obj.getString("isHide"));
			}
			if(obj.has("modle")){
				info.setModle(obj.getString("modle"));
			}
			if(obj.has("isNewPlugin")){
				info.setIsNewPlugin(obj.getString("isNewPlugin"));
			}
			if(obj.has("pluginVersion")){
				info.setPluginVersion(obj.getString("pluginVersion"));
			}
			if(obj.has("ideaId")){
				info.setIdeaId(obj.getString("ideaId"));
			}
			if(obj.has("navigationVersion")){
				info.setNavigationVersion(obj.getString("navigationVersion"));
			}
			if(obj.has("isJumpingApp")){
				info.setIsJumpingApp(obj.getString("isJumpingApp"));
			}
			if(obj.has("jumpingLink")){
				info.setJumpingLink(obj.getString("jumpingLink"));
			}
			if(obj.has("jumpAppPackageAndroid")){
				info.setJumpAppPackageAndroid(obj.getString("jumpAppPackageAndroid"));
			}
			if(obj.has("jumpAppVersionAndroid")){
				info.setJumpAppVersionAndroid(obj.getString("jumpAppVersionAndroid"));
			}
			// These direct field writes have the same effect as the setters used for the earlier
			// keys.
			if(obj.has("dataFrom")){
				info.dataFrom=obj.getString("dataFrom");
			}
			if(obj.has("navigationUrl")){
				info.navigationUrl=obj.getString("navigationUrl");
			}
			if(obj.has("navigationImg")){
				info.navigationImg=obj.getString("navigationImg");
			}
			if(obj.has("isShowIcon")){
				info.isShowIcon=obj.getString("isShowIcon");
			}
			if(obj.has("scrollSwitch")){
				info.scrollSwitch=obj.getString("scrollSwitch");
			}
			if(obj.has("isProxy")){
				info.isProxy=obj.getString("isProxy");
			}
			// Returned even when no known key is present, so "{}" gives an entry with every field
			// at its default; only a parse or read failure gives null.
			return info;
		} catch (Exception e) {
			Logger.e(e);
		}
		return null;
	}

	
	
}
