package com.pingan.anydoor.anydoorui.module.pluginswitch.model;

/**
 * Answer of the plugin switch request.
 */
public class PluginSwitchMsg {
    private String code;
    private String msg;
    private SwitchMsgBody body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SwitchMsgBody getBody() {
        return body;
    }

    public void setBody(SwitchMsgBody body) {
        this.body = body;
    }
}
