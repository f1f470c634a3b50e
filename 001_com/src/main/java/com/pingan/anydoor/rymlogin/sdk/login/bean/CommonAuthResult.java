/*
 * Holds the fields of a common authentication answer and can build itself from raw JSON. The
 * fields are a verification uuid, an assertion and its signature in plain and des3 forms, an
 * image, a result token and an auth service flag. parseJson maps the JSON onto a new instance
 * through JsonUtil. It then fills the assertion field by hand from the JSON key "assert", because
 * the field here is named asserts. The getters and setters are plain and do no checks.
 */
package com.pingan.anydoor.rymlogin.sdk.login.bean;

import com.pingan.anydoor.library.http.converter.JsonUtil;

import org.json.JSONObject;

public class CommonAuthResult {

    private String vcodeuuid;
    /**
     * Filled from the JSON key "assert", not "asserts", and printed by toString under the label
     * assert.
     */
    private String asserts;
    private String assertSign;
    private String des3Assert;
    private String des3AssertSign;
    private String image;
    private String resultToken;
    private String isAuthService;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVcodeuuid() {
        return vcodeuuid;
    }

    public void setVcodeuuid(String vcodeuuid) {
        this.vcodeuuid = vcodeuuid;
    }

    public String getAsserts() {
        return asserts;
    }

    public void setAsserts(String asserts) {
        this.asserts = asserts;
    }

    public String getAssertSign() {
        return assertSign;
    }

    public void setAssertSign(String assertSign) {
        this.assertSign = assertSign;
    }

    public String getDes3Assert() {
        return des3Assert;
    }

    public void setDes3Assert(String des3Assert) {
        this.des3Assert = des3Assert;
    }

    public String getDes3AssertSign() {
        return des3AssertSign;
    }

    public void setDes3AssertSign(String des3AssertSign) {
        this.des3AssertSign = des3AssertSign;
    }

    public String getResultToken() {
        return resultToken;
    }

    public void setResultToken(String resultToken) {
        this.resultToken = resultToken;
    }

    public String getIsAuthService() {
        return isAuthService;
    }

    public void setIsAuthService(String isAuthService) {
        this.isAuthService = isAuthService;
    }

    @Override
    public String toString() {
        return "CommonAuthResult{" +
                "vcodeuuid='" + vcodeuuid + '\'' +
                ", assert='" + asserts + '\'' +
                ", assertSign='" + assertSign + '\'' +
                ", des3Assert='" + des3Assert + '\'' +
                ", des3AssertSign='" + des3AssertSign + '\'' +
                ", resultToken='" + resultToken + '\'' +
                ", isAuthService='" + isAuthService + '\'' +
                '}';
    }

    /**
     * On success it returns a new instance and leaves this object unchanged. If the mapper returns
     * null, it returns null and skips the manual assert step.
     */
    public CommonAuthResult parseJson(String jsonRaw) {
        try {
            JSONObject json = JsonUtil.getJson(jsonRaw);
            //这里读取不出assert字段，因为assert是个关键字，因此自己直接另外读取
            CommonAuthResult result = (CommonAuthResult) JsonUtil.jsonToObjectByClass(json, CommonAuthResult.class);
            if (null != result) {
                try {
                    // optString gives an empty string when the key is missing, so asserts becomes
                    // "" rather than null on that path.
                    result.asserts = json.optString("assert");
                } catch (Exception e) {
                    //忽略
                }
            }
            return result;
        } catch (Exception e) {
            // Any exception, for example from malformed jsonRaw, falls back to returning the
            // receiver itself, unchanged.
            return this;
        }
    }
}
