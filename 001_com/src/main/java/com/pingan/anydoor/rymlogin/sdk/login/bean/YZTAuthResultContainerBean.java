package com.pingan.anydoor.rymlogin.sdk.login.bean;

/**
 * Answer of an account-login request: code, message, the data JSON and the signed assertion.
 */
public class YZTAuthResultContainerBean {
    private String returnCode;
    private String returnMsg;
    private String data;
    private String asserts;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAsserts() {
        return asserts;
    }

    public void setAsserts(String asserts) {
        this.asserts = asserts;
    }
}
