/*
 * Process-wide singleton holding the display state shared by the plugin bar and the blue bar:
 * heights, current screen, visibility flags, timing fields and the plugin lists. The view config
 * must be set before the height setters are used, because they add its bottom padding. The lists
 * are owned by the singleton: the list setters copy elements into the existing instances, so
 * references taken earlier from the getters see the new contents. clearData empties the
 * collections for reuse, and the nested classes hold screen positions and H5 event names.
 */
package com.pingan.anydoor.sdk.module.plugin;

import android.view.View;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewConfig {
	/**
	 * Stays null until setAnyDoorViewConfig is called; both height setters dereference it.
	 */
	private AnyDoorViewConfig mAnyDoorViewConfig;
	
	private float anydoorBuleViewHeight;
	private float anydoorMainViewHeight;

	public void setAnydoorMainViewHeight(float height) {
		// Stored height includes the bottom padding; for example, 100 with padding 20 stores 120.
		this.anydoorMainViewHeight = height + getAnyDoorViewConfig().getmBottomPadding();
		Logger.d("robin-------->", "anydoorMainViewHeight="+anydoorMainViewHeight);
	}
	public float getAnydoorMainViewHeight() {
		return anydoorMainViewHeight;
	}
	
	public void setAnydoorBuleViewHeight(float height) {
		// The same padding is added here, so both stored heights are measured the same way.
		this.anydoorBuleViewHeight = height + getAnyDoorViewConfig().getmBottomPadding();
   		Logger.d("robin-------->", "anydoorBuleViewHeight="+anydoorBuleViewHeight);
	}
	public float getAnydoorBuleViewHeight() {
		return anydoorBuleViewHeight;
	}


	//通用设备参数
	public float density; //屏幕密度

	//h5设备管理参数
	public static class SCREEN{
		/**
		 * Values for mCurrentScreen, which defaults to the centre position.
		 */
		public static final int SCREEN_LEFT = 1;
		public static final int SCREEN_CENTER = 2;
		public static final int SCREEN_RIGHT = 3;
	}

	/*H5一些特定字段*/
	public static class  NATIVEFOUNCTION{
		/**
		 * Event name strings exchanged with the H5 side; the trailing comments describe the
		 * events.
		 */
		public static final String NF_ACT_EXPERTSONLINEMESSAGECOUNT			 			  = "ExpertsOnlineMessageCount"; //abc未读数目改变
		public static final String NF_ACT_LOGIN_CHANGED 													  = "SSOTicketChanged"; //当前登录用户改变
		public static final String NF_ACT_PUSH_MESSAGE 															= "pushMsg";//推送
		public static final String NF_ACT_ANYDOOR_VIEW_SHOW 											  = "AnydoorViewShow";// 插件栏显示
		public static final String NF_ACT_PLUGIN_CLOSED                             		  = "PluginClosed"; //插件关闭
		public static final String NF_ACT_MAINBLUE_CHANGED												  = "BlueMainChanged"; //蓝条状态改变 blueBarInMain hint none
		public static final String NF_ACT_HOMECHANGED 														  = "AppHomeChanged"; //host中首页切换
		public static final String NF_ACT_HOST_CUR_PAGE_CHANGED 										= "HostCurrentPageChanged";//host页面改变（原生）
	}


	//重要普遍的状态
	public static final String TOP = "top";
	public long mCreateTime;
	public long mCreateH5Time;
	public long mCreateH5FinishTime;
	public long mInitTime;
	public long mInitAnydoorTime;
	public long mWebviewLoadH5Time;
	public long mInitFinishTime;

	public int isShakeViewVisibility; /*记录当前是否显示摇一摇背景*/
	/*插件栏是否单行显示*/
	private boolean mSingleLine = false;
	public int isReleaseH5;
	private int mCurrentScreen = SCREEN.SCREEN_CENTER;
	private boolean isShowBluerBar = false;
	private boolean pluginVisible = true;
	private int infoBarVisible = View.INVISIBLE;
	private boolean isDefaultShowBlueBar = false;
	private ArrayList<PluginInfo> pluginInfos = new ArrayList<PluginInfo>();
	private ArrayList<PluginInfo> pluginSwitchInfos = new ArrayList<PluginInfo>();
	private HashMap<Integer, ArrayList<PluginInfo>> switchPInfoMap = new HashMap<Integer, ArrayList<PluginInfo>>();


	/*记录当前h5设配是否被切换（第一次创建时为true）*/
	public boolean isH5View = true; //默认进来为true;
	public long mWebviewFocusLoadH5Time = 0;//记录每次创建bigScreen的时间

	//放入静态类，SingletonHolder,创建对象单例模式，为了防止线程不同步出现多个对象
	private static class SingletonHolder{
		/**
		 * The holder class is initialized on the first getInstance call, and JVM class
		 * initialization creates exactly one instance even under concurrent calls.
		 */
		private static ViewConfig INSTANCE = new ViewConfig();
	}
	//防止重复单例
	private ViewConfig(){

	}
	//创建对象单例
	public static ViewConfig getInstance(){
		return SingletonHolder.INSTANCE;
	}


	public boolean getSingleLine(){
		return mSingleLine;
	}
	public ArrayList<PluginInfo> getPluginInfos() {
		return pluginInfos;
	}

	/**
	 * The list is cleared first, then filled from the argument, so later edits to the caller's
	 * list do not reach this one. A null argument throws NullPointerException after the list has
	 * already been emptied.
	 */
	public void setPluginInfos(ArrayList<PluginInfo> pluginInfos) {
		this.pluginInfos.clear();
		for(PluginInfo pf : pluginInfos){
			this.pluginInfos.add(pf);
		}
	}

	public ArrayList<PluginInfo> getPluginSwitchInfos() {
		return pluginSwitchInfos;
	}

	/**
	 * The list is cleared and refilled the same way as in setPluginInfos.
	 */
	public void setPluginSwitchInfos(ArrayList<PluginInfo> pluginSwitchInfos) {
		this.pluginSwitchInfos.clear();
		for(PluginInfo psf : pluginSwitchInfos){
			this.pluginSwitchInfos.add(psf);
		}
	}

	public HashMap<Integer, ArrayList<PluginInfo>> getSwitchPInfoMap() {
		return switchPInfoMap;
	}

	public void setSwitchPInfoMap(HashMap<Integer, ArrayList<PluginInfo>> switchPInfoMap) {
		// The held map is emptied, then replaced by the caller's own map rather than a copy, so
		// the caller's later edits show through here.
		this.switchPInfoMap.clear();
		this.switchPInfoMap = switchPInfoMap;
	}

	public void setSingleLine(boolean singleline){
		mSingleLine = singleline;
	}

	//蓝条是否显示
	public boolean isShowBluerBar(){
		return isShowBluerBar;
	}
	public void setShowBluerBar(boolean show){
		isShowBluerBar = show;
	}
	//插件是否显示
	public boolean isPluginVisible(){
		return pluginVisible;
	}
	public void setPluginVisible(boolean pluginVisible){
		this.pluginVisible = pluginVisible;
	}


	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	/**
	 * Any int is accepted; nothing checks it against the SCREEN values.
	 */
	public void setmCurrentScreen(int mCurrentScreen) {
		this.mCurrentScreen = mCurrentScreen;
	}
	
	public void setAnyDoorViewConfig(AnyDoorViewConfig anyDoorViewConfig){
		this.mAnyDoorViewConfig = anyDoorViewConfig;
		// A null config is stored and returns early, leaving mSingleLine unchanged.
		if(mAnyDoorViewConfig == null){
			return;
		}
		PAAnydoorInternal instance = PAAnydoorInternal.getInstance();
		// Each non-null config reloads mSingleLine from preferences (default false), overriding
		// any earlier setSingleLine call.
		this.mSingleLine = PreferencesUtils.getBoolean(instance.getContext() , "plugin_type_is_single", false);
	}

	public AnyDoorViewConfig getAnyDoorViewConfig() {
		return mAnyDoorViewConfig;
	}

	/*一些重要数据清空，以供bigscreen重用*/
	public void clearData(){
		// Contents are cleared in place, so lists obtained earlier are now empty rather than
		// detached. Flags, heights and timing fields are kept.
		pluginInfos.clear();
		pluginSwitchInfos.clear();
		switchPInfoMap.clear();
	}

	/*设置蓝条可见性*/
	public void setInfoBarVisible(int infoBarVisible) {
		this.infoBarVisible = infoBarVisible;
	}
	/*获取当前蓝条是否可见*/
	public int getInfoBarVisible() {
		return this.infoBarVisible;
	}

	/**
	 * Kept separately from isShowBluerBar, so setting one does not change the other.
	 */
	public void setDefaultShowBlueBar(boolean isShow){
		this.isDefaultShowBlueBar = isShow;
	}

	/*获取当前蓝条显示否*/
	public boolean isShowDefaultBlueBar(){
		return this.isDefaultShowBlueBar;
	}

	
}
