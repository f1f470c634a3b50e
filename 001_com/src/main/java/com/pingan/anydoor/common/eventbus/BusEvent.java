/*
 * Carries one event-bus message: an integer type code taken from the constants below, plus up to
 * three payloads (an arbitrary object, a string and an int). A sender builds an event with one of
 * the three constructors and posts it. A receiver switches on getType() and reads the payload
 * fields that its type defines, as EventBusHandler does for the pull-result event. There are no
 * setters, so an event cannot change after it is built.
 */
package com.pingan.anydoor.common.eventbus;

/**
 * 事件队列
 */
public class BusEvent {
	
	/**
	 * Starts at 0, which matches none of the type constants, but every constructor overwrites it
	 * with its type argument.
	 */
	private int mType = 0;          //事件类型
	/**
	 * Its meaning depends on the type, and receivers cast it; for the pull-result event it is cast
	 * to Map<String, String>.
	 */
	private Object mParam;          //参数
	/**
	 * Only the constructor that takes a String sets this, so events built any other way return
	 * null from getStrParam().
	 */
	private String mStrParam;       //字符串型参数
	/**
	 * Only the constructor that takes an int sets this; events built without it report 0 from
	 * getIntParam().
	 */
	private int mIntParam;			//int类型参数
	
	/**1. 清除CombizData信息*/
	public static final int EVENT_CLEAR_COMBIZ = 1;
	/**2. 关闭H5所在的Activity*/
	public static final int EVENT_CLOSE_WEBVIEW = 2;
	/**5. 插件数据更新事件*/
	public static final int EVENT_PLUGIN_DATA_UPDATED = 5;
	/**6. CombizData更新事件*/
	public static final int EVENT_COMBIZ_DATA_UPDATED = 6;
	/**7. 公告数据更新事件*/
	public static final int EVENT_HOMEMSG_DATA_UPDATED = 7;
	/**9. 插件显示层更新结束事件消息*/
	public static final int EVENT_PLUGIN_DATA_UPDATED_FINISH = 9;
	/**12. 显示中心消息的状态*/
	public static final int SHOW_CENTER_MSG = 12;
	/**15. 个人中心数据更新事件*/
	public static final int EVENT_PCENTER_UPDATE = 15;
	/**16. 插件切换动画结束事件消息*/
	public static final int EVENT_PLUGIN_ANIM_FINISH = 16;
	
	/**18. 切换开关事件消息*/
	public static final int EVENT_CONTROL_SWITCHBUTTON = 18;
	/**19. 改单行滑动事件消息*/
	public static final int EVENT_SINGLE_LINE_SCROLLED_TO_LEFT = 19;
	/**20. 设置个人中心URL的事件消息*/
	public static final int EVENT_PCENTER_URL = 20;
	/**23.个人中心可见性控制事件*/
	public static final int EVENT_CONTROL_PCENTER_VIEW = 23;
	/**25.界面更新的事件消息*/
	public static final int EVENT_PLUGININFO = 25;
	/**26.土丝提示的事件消息*/
	public static final int EVENT_TOAST = 26;
	/**27.改变整体背景色的事件消息*/
	public static final int EVENT_SHADE_COLOR = 27;
	/**28.打开消息中心的事件消息*/
	public static final int EVENT_MSGCENTER_SWITCHER = 28;
	/**29.加载url消息*/
	public static final int WEBVIEW_LOADURL = 29;
	/**30. 开关按钮可见性变化*/
	public static final int SWITCH_BUTTON_VISIBLE_CHANGE = 30;
	/**31.InfoBar可见性改变的事件消息*/
	public static final int EVENT_CONTROL_IMFOBAR = 31;
	/**32.推动效果的广播事件*/
	public static final int EVENT_SNAP_TO_LEFT = 32;
	
	/**36.插件的加载完成消息*/
	public static final int EVENT_ON_FINISHED = 36;
	/**37. 给WebView设置Error事件*/
	public static final int EVENT_ON_RECEIVE_ERROR = 37;
	/**38.WebView设置SslError(Https证书Error)事件*/
	public static final int EVENT_ON_RECEIVE_SSL_ERROR = 38;
	/**40. 关闭按钮更新事件*/
	public static final int EVENT_CLOSEBUTTON_POSITION_UPDATED = 40;
	/**41. 消息中心阅读完成事件*/
	public static final int EVENT_MSG_CENTER_IS_READED = 41;
	/**42. 拉消息结果事件*/
	public static final int EVENT_MSG_CENTER_PULL_RESULT = 42;
	/**46.app箭头反转动画结束事件*/
	public static final int APP_IMG_ANIM_END_ACTION = 46;
	/**47. 插件更新方法结束事件*/
	public static final int APP_UPDATE_FINISH = 47;
	/**48.个人中心短消息被点击事件*/
	public static final int EVENT_PCENTER_MESSAGE_CLICKED = 48;
	/**49 向宿主发送（阴影区域被点击事件）*/
	public static final int EVENT_SHADE_LAYOUT_CLICKED = 49;
	/**50.SENSOR_EVENT_LISTENER_CHANGED*/
	public static final int SENSOR_EVENT_LISTENER_CHANGED = 50 ;
	/**51.控制showStateView的显示事件消息*/
	public static final int CHANGE_SHOW_STATE = 51;
	/**53.app更新完数据后，通知pagger*/
	public static final int EVENT_APPDATA_CHANGE = 53 ;
	/**54.app更新完数据后，通知pagger进一步更新view*/
	public static final int EVENT_APPVIEW_CHANGE = 54 ;
	/**56. 微聊箭头晃动*/
	public static final int EVENT_RED_SHAKE = 56;
	/**57. app插件停用启用通知事件 **/
	public static final int EVENT_APP_ITEM_STUFF_CONTROL = 57;
	/**58. app插件下载中事件 **/
	public static final int EVENT_APP_DOWNLOAD_RUNNING = 58 ;
	/**59. app插件下载成功事件 **/
	public static final int EVENT_APP_DOWNLOAD_SUCCESS = 59 ;
	/**60. app插件下载失败事件*/
	public static final int EVENT_APP_DOWNLOAD_FAILED = 60 ;
	/**61. 点击指示器开始旋转*/
	public static final int EVENT_START_ROTATE_REVERSE = 61 ;
	/**62. 关闭第三方小程序事件*/
	public static final int EVENT_CLOSE_VOICE_PLUGIN = 62 ;
	/**63. 重置消息中心事件*/
	public static final int EVENT_RESET_MESSAGE = 63 ;
	/**64. 刷新消息中心事件*/
	public static final int EVENT_MSG_INIT = 64 ;
	/**65. 从app界面切换到pcentre改变消息中心背景色事件*/
	public static final int EVENT_PCENTER_ALPHACHANGE = 65 ;
	/**66.清除ILoan信息*/
	public static final int EVENT_CLEAR_ILOAN = 66;
	/**67.发生Toast事件*/
	public static final int EVENT_APP_TOAST = 67;
	
	/**事件编号的最大值*/
	public static final int EVENT_MAX_ID = 100;
	
	/**
	 * 构造方法
	 * @param type	事件类型
	 * @param param	参数
	 */
	public BusEvent(int type, Object param) {
	    // The type is stored without a check, so a code outside 1..EVENT_MAX_ID is kept as given;
	    // the string and int payloads keep their defaults, null and 0.
	    mType = type;
	    mParam = param;
	}
	
	/**
	 * 构造方法
	 * @param type	事件类型
	 * @param param	对象参数
	 * @param param1 字符串参数
	 */
	public BusEvent(int type, Object param, String param1) {
	    // Leaves mIntParam at 0; use this form when the receiver reads getStrParam().
	    mType = type;
	    mParam = param;
	    mStrParam = param1 ;
	}
	
	/**
	 * 构造方法
	 * @param type	事件类型
	 * @param param	对象参数
	 * @param param2 int参数
	 */
	public BusEvent(int type, Object param, int param2) {
	    // Leaves mStrParam null; use this form when the receiver reads getIntParam().
	    mType = type;
	    mParam = param;
	    mIntParam = param2 ;
	}
	
	/** 获取数据类型 */
	public int getType() {
	    // Receivers switch on this value to decide which payload fields to read.
	    return mType;
	}
	
	/** 获取参数 */
	public Object getParam() {
	    // Returned as Object, so the receiver's cast must match what the sender passed for that
	    // type, or a ClassCastException follows.
	    return mParam;
	}
	/** 获取附加的字符串参数 */
	public String getStrParam(){
		return mStrParam ;
	}
	/** 获取附加的int参数 */
	public int getIntParam(){
		return mIntParam ;
	}
}
