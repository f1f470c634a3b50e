package com.pingan.anydoor.anydoorui.module.bulemsgleft.model;

import java.util.List;

/**
 * Answer of the left-screen blue-bar message request.
 */
public class LeftBlueOperationContent {
    private String code;
    private String msg;
    private List<LeftBlueOperationBody> body;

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

    public List<LeftBlueOperationBody> getBody() {
        return body;
    }

    public void setBody(List<LeftBlueOperationBody> body) {
        this.body = body;
    }
}
