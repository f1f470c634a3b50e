package com.pingan.schemerouter.scheme;

import android.webkit.WebView;

/**
 * js 调过来的 sheme 对象
 * 
 *  
 *
 */
public class SchemeData {
	/**
	 *  协议（模块名称）
	 */
	public String scheme;
	/**
	 * 请求参数
	 */
	public String params;
	/**
	 * 请求动作
	 */
	public String action;

	//与该scheme相关联的对象
	public Object target;
	
	//从哪个webview过来的
	public WebView webView;
	
	//额外的增加
	public String extra; 

	/**
	 * 
	 * 默认构造函数，为所有参数设置默认值
	 * 
	 * 若需要用到某些参数，设置上即可
	 * 
	 */
	public SchemeData () {
		scheme = "";
		action = "";
		params = "";
		target = "";
		webView = null;
		extra = "";
		
	}
	
}
