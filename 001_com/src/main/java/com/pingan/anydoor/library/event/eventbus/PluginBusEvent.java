/*
 * Plugin-side bus event: a concrete BusEvent whose constructors and getters pass straight through
 * to the base class, plus a table of int codes for its type field. A sender picks one constant as
 * the type and attaches an optional object and either a string key or an int index. A receiver
 * reads getType and compares it with these constants. The codes are distinct within this class but
 * reuse numbers from WebViewBusEvent, so a code identifies an event only together with its class.
 */
package com.pingan.anydoor.library.event.eventbus;

/**
 * 三方事件通知
 */
public class PluginBusEvent extends BusEvent {
	/**
	 * Key-carrying form; getIntParam then returns 0.
	 */
	public PluginBusEvent(int type, Object param, String key) {
		super(type, param, key);
	}

	/**
	 * Index-carrying form; getStrParam then returns null, and an index of 0 cannot be told apart
	 * from a missing index.
	 */
	public PluginBusEvent(int type, Object param, int index) {
		super(type, param, index);
	}

	/**
	 * Neither extra is set, so the string is null and the int is 0.
	 */
	public PluginBusEvent(int type, Object param) {
		super(type, param);

	}
	/**
	 * These four overrides only delegate to BusEvent and add no behaviour; results would be the
	 * same without them.
	 */
	@Override
	public int getType() {
		return super.getType();
	}

	@Override
	public Object getParam() {
		return super.getParam();
	}

	@Override
	public String getStrParam() {
		return super.getStrParam();
	}

	@Override
	public int getIntParam() {
		return super.getIntParam();
	}


	/**
	 * This is 38 here, while WebViewBusEvent.EVENT_OPEN_PLUGIN is 152, so the two constants with
	 * the same name cannot stand in for each other.
	 */
	public static final int EVENT_OPEN_PLUGIN = 38;
	
		// 删除商户缓存
	public static final int EVENT_CLEAR_COMBIZ = 0x01;
	/**
	 * Codes are not listed in numeric order; before adding one, check the whole list, since 33, 34
	 * and 49 are the only numbers from 1 to 66 not yet taken in this class.
	 */
	public static final int APP_UPDATE_FINISH = 13;	
	public static final int EVENT_CHANGE_SCREEN = 63;	
	public static final int EVENT_CENTER_SCREEN_SHOW = 64;	
	public static final int EVENT_SEND_PUSH_TO_H5 = 65;	
	/**
	 * 66 is the highest code currently used in this class.
	 */
	public static final int EVENT_UPDATE_SWITCH_INFO_SUCCESS = 66;
	/**
	 * 下载插件成功
	 */
	public static final int EVENT_DOWNLOAD_PLUGIN_SUCCESS = 54;

	/**
	 * 下载插件失败
	 */
	public static final int EVENT_DOWNLOAD_PLUGIN_FAID = 55;
	/**
	 * 未更新插件 直接到h5
	 */
	public static final int EVENT_NO_UPDATE_PLUGIN = 57;
	
	/**
	 * 请求失败
	 */
	public static final int EVENT_REQUEST_FAIL = 58;
	
	/**
	 * 解压失败
	 */
	public static final int EVENT_UNZIP_PLUGIN_FAILD = 56;
	/**
	 * 根据商户变化进行的标题样式的变更
	 */
	public static final int EVENT_UPDATE_BANNER_FINISHED = 62;
	
	//点击插件的消息监听回调
	public static final int SHOW_CENTER_MSG = 0x06;

	/**
	 * The hex literals such as 0x01 and 0x03 are plain ints like the rest, so 0x03 compares equal
	 * to 3.
	 */
	public static final int EVENT_PAANYDOOR_ON_ACTIVITY_RESUME = 19;
	
	// 删除商户完成（可以刷新UI，删除对应数据信息）
	public static final int EVENT_COMBIZ_DATA_UPDATED  = 0x03;

	// 首页消息数据更新通知
	public static final int EVENT_HOMEMSG_DATA_UPDATED  = 0x04;
	
	/**
	 * 5 sits next to EVENT_PLUGIN_DATA_UPDATED (2) and EVENT_HOMEMSG_DATA_UPDATED (0x04), so the
	 * low numbers are all in use.
	 */
	public static final int EVENT_PLUGIN_DATA_UPDATED_FINISH = 5;
	
    //单一商户插件数据请求完成
	public static final int EVENT_PLUGIN_DATA_UPDATED = 2;
	
	public static final int EVENT_PCENTER_UPDATE = 7;
	
	//首页动画播放完毕。
	public static final int EVENT_PLUGIN_ANIM_FINISH = 8;
	
	//首页第一行数据播放滚动结束
	public static final int EVENT_SINGLE_LINE_SCROLLED_TO_LEFT = 9;
	
	//首页 更换遮罩颜色
	public static final int EVENT_SHADE_COLOR = 10;
	
	//首页中部栏目吸附在左边事件  
	public static final int EVENT_SNAP_TO_LEFT = 11;
	
	//消息中心未读消息变更事件
	public static final int EVENT_MSG_CENTER_UNDISPLAYED_MSG_UPDATE = 12;
	
    // 红点事件通知UI（摇一摇）
	public static final int EVENT_RED_SHAKE = 14;
	
	// 回调三方的安装的事件状态
	public static final int EVENT_APP_DOWNLOAD_RUNNING = 15;
	
	// 回调三方的安装的事件状态成功
	public static final int EVENT_APP_DOWNLOAD_SUCCESS = 16;
	
	// 回调三方的安装的事件状态失败
	public static final int EVENT_APP_DOWNLOAD_FAILED = 17;

	// 回调三方的 消息同步数据初始化
	public static final int EVENT_MSG_INIT = 18;

	/**
	 * 20 and 21 form a pair for the same animation, one to check it and one to cancel it.
	 */
	public static final int EVENT_CHECK_NEW_PLUGIN_ANIMA = 20;
	
	public static final int EVENT_CANCEL_NEW_PLUGIN_ANIMA = 21;
	
	public static final int EVENT_PUSH_CACHE = 22;
	public static final int EVENT_PAANYDOOR_BANNER_HIDE = 23;
	
	/**插件显示模式的切换。 高中低*/
	public static final int EVENT_PLUGIN_DISPLAY_MODE_SWITCH = 24;
	//安装插件回调接口事件
	public static final int EVENT_INSTALL_APP = 40;
	//打开插件回调接口事件
	public static final int EVENT_OPEN_APP = 39;
	
	public static final int EVENT_PLUGIN_RIGHT_CFG = 32;

	public static final int EVENT_HOST_APP_ENTER_HOME_VIEW = 25;

	public static final int EVENT_PAANYDOOR_BANNER_SHOW = 26;

	//红点事件通知
	public static final int  EVENT_PLUGIN_REDDOT_DISPLAY_SHOW = 27;
	public static final int EVENT_PLUGIN_SWITCH = 28;
	
	public static final int EVENT_PLUGIN_SWITCH_ADD = 29;
		
	//添加
	public static final int EVENT_SHAKE_VIEW_ADD = 30;

	// 释放native anydoor
	public static final int EVENT_RELEASE_NATIVE_ANYDOOR =  44;

	// 释放h5 anydoor
	public static final int EVENT_RELEASE_H5_ANYDOOR =  45;

	/**
	 * 46 and 47 are paired switches between native and H5, next to the release codes 44 and 45.
	 */
	public static final int EVENT_CHANGE_TO_NATIVE =  46;

	public static final int EVENT_CHANGE_TO_H5 =  47;

	public static final int LOAD_VPN_URL =  48;
 
	public static final int     EVENT_SHOW_MAIN_VIEW =  37;

	//收到消息监听创建
	public static final int		EVENT_H5JS_RECEIVER =42;
	//收到消息监听创建
	public static final int		EVENT_H5JS_RECEIVER_PARAM =43;
	
	public static final int     EVENT_ALL_H5 =36;

	//回调消息数据完成
	public static final int     EVENT_HOMEMSG_DATA_INIT =35;

	//回调首页左边栏anydoor拉取数据
	public static final int     EVENT_LEFTMSG_DATA_UPDATED =31;

	//首页隐藏安装摇一摇控件通知
	public static final int     EVENT_HIDE_SHAKE_VIEW =41;

	//插件开关控制接口
	public static final int     EVENT_PLUGINSWITCH_STATE =53;
	
	/**
	 * 52 lies in the 50 to 61 block, which is taken without gaps.
	 */
	public static final int     LOAD_LOCAL_PREFERENCE =52;
	//本地读取不出来native
	public static final int     LOAD_CHANGE_NATVIE=59;
	
	public static final int     RECIVE_ERROR =51;

	public static final int     EVENT_ZJZX_REDDOT =50;

	//通知hidewebview
	public static final int     EVENT_HIDE_LOCALWEBVIEW =61;

	//在原生中显示webview
	public static final int     EVENT_SHOW_WEBVIEW =60;

}
