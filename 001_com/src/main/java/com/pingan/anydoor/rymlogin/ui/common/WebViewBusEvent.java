/*
 * Bus event for WebView state changes, with the four constants 27 to 30 as its type codes. The
 * overridden getters only delegate to BusEvent, and one extra string field can be set after
 * construction.
 */
package com.pingan.anydoor.rymlogin.ui.common;

/**
 * @brief WebView Bus事件定义
 */
public class WebViewBusEvent extends BusEvent {

    public static final int EVENT_ON_START = 27;
    public static final int EVENT_ON_FINISHED = 28;
    public static final int EVENT_ON_RECEIVE_ERROR = 29;
    public static final int EVENT_ON_RECEIVE_SSL_ERROR = 30;


    /**
     * No constructor sets this, so it stays null until setmWebview is called.
     */
    private String mWebview;

    // WebViewBusEvent constructer
    public WebViewBusEvent(int type, Object param) {
        super(type, param);
    }

    public WebViewBusEvent(int type, Object param, String strParam) {
        super(type,param,strParam);
    }

    public WebViewBusEvent(int type, Object param,int intParam) {
        super(type, param,intParam);
    }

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

    public String getmWebview() {
        return mWebview;
    }

    public void setmWebview(String webview) {
        this.mWebview = webview;
    }
}
