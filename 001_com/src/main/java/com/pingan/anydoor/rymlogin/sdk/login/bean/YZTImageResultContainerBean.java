package com.pingan.anydoor.rymlogin.sdk.login.bean;

/**
 * Answer of a verification-code request: code, message, the code data and the signed assertion.
 */
public class YZTImageResultContainerBean {
    private String returnCode;
    private String returnMsg;
    private ImageVCodeResult data;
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

    public ImageVCodeResult getData() {
        return data;
    }

    public void setData(ImageVCodeResult data) {
        this.data = data;
    }

    public String getAsserts() {
        return asserts;
    }

    public void setAsserts(String asserts) {
        this.asserts = asserts;
    }
}
