package com.pingan.anydoor.anydoorui.module.configure;

/**
 * Answer of the AnyDoor on/off request.
 */
public class AnyDoorSwitch {
    private String code;
    private String msg;
    private AnyDoorSwitchBody body;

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

    public AnyDoorSwitchBody getBody() {
        return body;
    }

    public void setBody(AnyDoorSwitchBody body) {
        this.body = body;
    }
}
