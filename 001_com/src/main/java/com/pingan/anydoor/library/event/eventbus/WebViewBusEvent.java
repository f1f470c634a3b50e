/*
 * Web-view bus event: like PluginBusEvent, it is a concrete BusEvent that only delegates to the
 * base class, with its own table of type codes for web-view actions and callbacks. The codes are
 * distinct within this class but overlap with PluginBusEvent's (2, 20 and 31 appear in both, for
 * example), so a type value is meaningful only together with the event class. It also carries one
 * mutable string, webview, that no constructor sets.
 */
package com.pingan.anydoor.library.event.eventbus;

/**
 * 三方事件通知
 */
public class WebViewBusEvent extends BusEvent {
	/**
	 * Key-carrying form; getIntParam then returns 0.
	 */
	public WebViewBusEvent(int type, Object param, String key) {
		super(type, param, key);
	}

	/**
	 * Index-carrying form; getStrParam then returns null.
	 */
	public WebViewBusEvent(int type, Object param, int index) {
		super(type, param, index);
	}

	public WebViewBusEvent(int type, Object param) {
		super(type, param);

	}
	/**
	 * These overrides only delegate to BusEvent and add no behaviour.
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

	// 关闭当前页面
	public static final int EVENT_CLOSE_WEBVIEW = 2;


	//======================java调用js的事件统一============================

	//点击返回
	public static final int Event_TAKE_OVER_BACK_MENU = 100;

	/**
	 * 27 to 31 form a contiguous block of page-load callbacks, from start and finish through plain
	 * and SSL errors.
	 */
	public static final int EVENT_ON_START = 27;
	public static final int EVENT_ON_FINISHED = 28;
	public static final int EVENT_ON_RECEIVE_ERROR = 29;
	public static final int EVENT_ON_RECEIVE_SSL_ERROR = 30;
	//设置新的closebutton位置
	public static final int EVENT_CLOSEBUTTON_POSITION_UPDATED = 31;
	//显示语音界面
	public static final int EVENT_SHOW_VOICE_VIEW = 53;
	//关闭语音插件
	public static final int EVENT_CLOSE_VOICE_PLUGIN= 49;
	public static final int EVENT_GET_H5_TALKINGDATA= 82;
	public static final int EVENT_TOAST= 20;
	/** 裁剪 */
	public static final int EVENT_PAANYDOOR_CROP_LOADING_START = 80;

	/** 裁剪 */
	public static final int EVENT_PAANYDOOR_CROP_LOADING_END = 81;

	/** WEBVIEW加载URL */
	public static final int WEBVIEW_LOADURL = 23;



	public static final int EVENT_WEBVIEW_RETRY = 16;
	public static final int EVENT_WEBVIEW_SETTING = 17;
	public static final int EVENT_WEBVIEW_GOBACK_FORWARD = 50;
	/** 隐藏语音界面语音界面 */
	public static final int EVENT_HIDE_RECORD_VIEW = 120;
	/** 显示语音界面 */
	public static final int EVENT_SHOW_RECORD_VIEW = 110;


	/** 删除商户缓存 */
	public static final int EVENT_CLEAR_COMBIZ = 0x01;
	/** 打开webview是否显示导航栏 **/
	public static final int EVENT_WEBVIEW_NAVI_IS_SHOW = 55;
	public static final int EVENT_PAANYDOOR_SCREEN_BRIGHTNESS = 85;
	public static final int EVENT_PAANYDOOR_SET_SCREEN_BRIGHTNESS = 86;
	public static final int EVENT_PAANYDOOR_SET_GOBACK_POSITION = 87;
	/** 移除webview popwindow* */
	public static final int EVENT_REMOVE_WEBVIEW_POPWINDOW = 92;
	/** 设置 webview 标题*/
	public static final int EVENT_SET_WEBVIEW_TITLE_TEXT = 94;
	public static final int EVENT_WEBVIEW_ON_KEY_DOWN = 93;
	/** 分享 */
	public static final int EVENT_SET_WEBVIEW_CONTENT = 95;
	public static final int EVENT_SET_WEBVIEW_FIRST_IMG = 96;
	/** 设置导航栏信息 */
	public static final int EVENT_SET_NAVIGATIONBARINFO = 97;
	/** 扫一扫*/
	public static final int EVENT_SCAN_QRCODE = 98;



	/** 声音变化 */
	public static final int	EVENT_VOL_CHANGE =	150;
	/** webview 获取通讯录  */
	public static final int	EVENT_GET_CONTACTS =	151;
	/** 启动 插件 */
	public static final int	EVENT_OPEN_PLUGIN =	152;
	/** 刷新广告	 */
	public static final int	EVENT_REFRESN_AD =	153;
	/** 全屏显示 */
	public static final int	EVENT_FULL_WINDOW_NO_TITLE =	154;
	/** 获取登录信息管理	 */
	public static final int	EVENT_GET_LOGININFO_MANAGE =	155;
	/** loading View come from SDK */
	public static final int	EVENT_LOADING_CONTROL =	156;
	/**
	 * 105 to 107 lie between the 100 back-menu code and the 110 and 120 record-view codes.
	 */
	public static final int EVENT_SET_WEB_SHARE_DATA = 107;
	//设置webtitle参数
	public static final int	EVENT_SET_WEBTITLE_SELF =	105;
	public static final int	EVENT_SET_WEBTITLE_URL =	106;
	/**
	 * Set only through setmWebview, so it stays null for any event built by a constructor alone;
	 * being mutable, it makes this the one field of the event that can change after it is sent.
	 */
	private String webview;

	public String getmWebview() {
		return webview;
	}

	public void setmWebview(String mWebview) {
		this.webview = mWebview;
	}
}
