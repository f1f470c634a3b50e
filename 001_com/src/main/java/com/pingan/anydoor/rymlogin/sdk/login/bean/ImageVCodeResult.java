/*
 * Carries the answer to an image verification code request: a token, a flag on whether to show the
 * code, its uuid, and the image in two string forms. All five fields are plain strings with
 * getters and setters that do no checks.
 */
package com.pingan.anydoor.rymlogin.sdk.login.bean;

public class ImageVCodeResult {

    private String token;
    /**
     * Typed as a String, so nothing here parses it into a boolean.
     */
    private String isShowVcode;
    private String vcodeuuid;
    private String image;
    private String base64str;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsShowVcode() {
        return isShowVcode;
    }

    public void setIsShowVcode(String isShowVcode) {
        this.isShowVcode = isShowVcode;
    }

    public String getVcodeuuid() {
        return vcodeuuid;
    }

    public void setVcodeuuid(String vcodeuuid) {
        this.vcodeuuid = vcodeuuid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBase64str() {
        return base64str;
    }

    public void setBase64str(String base64str) {
        this.base64str = base64str;
    }
}
