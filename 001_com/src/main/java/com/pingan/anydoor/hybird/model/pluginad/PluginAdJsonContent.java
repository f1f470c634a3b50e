package com.pingan.anydoor.hybird.model.pluginad;

/**
 * Answer of the plugin advert request.
 */
public class PluginAdJsonContent {
    private String code;
    private String msg;
    private PluginAdBody body;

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

    public PluginAdBody getBody() {
        return body;
    }

    public void setBody(PluginAdBody body) {
        this.body = body;
    }
}
