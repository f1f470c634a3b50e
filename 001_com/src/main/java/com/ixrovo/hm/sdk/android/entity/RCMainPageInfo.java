/*
 * Converts a main-page entry, ten optional strings and a required int serialNo, to and from
 * org.json objects. deserialize reads each string key only when it is present and not JSON null,
 * then reads serialNo strictly; serialize writes the non-null strings and always writes serialNo.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RCMainPageInfo implements Serializable {

    private static final long serialVersionUID = 7444600323305888774L;
    public String title;
    public String code;
    public String summary;
    public String imgUrl;
    public String operationContent;
    public String styleCode;
    public String boothContent;
    public String subImgUrl;
    public int serialNo;
    public String gray;
    public String grayMark;

    public static RCMainPageInfo deserialize (String value) throws JSONException {
        // Null or empty text returns null; malformed text throws JSONException.
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RCMainPageInfo deserialize(JSONObject jsonObject) throws JSONException {
        // An empty object returns null before serialNo is checked, so {} does not throw.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RCMainPageInfo obj = new RCMainPageInfo();
        if (!jsonObject.isNull("title")) {
            obj.title = jsonObject.optString("title", null);
        }
        if (!jsonObject.isNull("code")) {
            // optString with a null fallback turns a non-string value into its text, so "code": 5
            // is read as "5".
            obj.code = jsonObject.optString("code", null);
        }
        if (!jsonObject.isNull("styleCode")) {
            obj.styleCode = jsonObject.optString("styleCode", null);
        }
        if (!jsonObject.isNull("summary")) {
            obj.summary = jsonObject.optString("summary", null);
        }
        if (!jsonObject.isNull("boothContent")) {
            obj.boothContent = jsonObject.optString("boothContent", null);
        }
        if (!jsonObject.isNull("imgUrl")) {
            obj.imgUrl = jsonObject.optString("imgUrl", null);
        }
        if (!jsonObject.isNull("subImgUrl")) {
            obj.subImgUrl = jsonObject.optString("subImgUrl", null);
        }
        if (!jsonObject.isNull("operationContent")) {
            obj.operationContent = jsonObject.optString("operationContent", null);
        }
        if (!jsonObject.isNull("gray")) {
            obj.gray = jsonObject.optString("gray", null);
        }
        if (!jsonObject.isNull("grayMark")) {
            obj.grayMark = jsonObject.optString("grayMark", null);
        }
        // Unlike the optional keys, serialNo uses getInt, which throws JSONException when the key
        // is missing or not numeric, so one bad value fails the whole object; a string such as "7"
        // is still coerced to 7.
        obj.serialNo = jsonObject.getInt("serialNo");

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (title != null) {
            jsonObject.put("title", title);
        }
        if (code != null) {
            jsonObject.put("code", code);
        }
        if (summary != null) {
            jsonObject.put("summary", summary);
        }
        if (imgUrl != null) {
            jsonObject.put("imgUrl", imgUrl);
        }
        if (operationContent != null) {
            jsonObject.put("operationContent", operationContent);
        }
        if (styleCode != null) {
            jsonObject.put("styleCode", styleCode);
        }
        if (boothContent != null) {
            jsonObject.put("boothContent", boothContent);
        }
        if (subImgUrl != null) {
            jsonObject.put("subImgUrl", subImgUrl);
        }
        if (gray != null) {
            jsonObject.put("gray", gray);
        }
        if (grayMark != null) {
            jsonObject.put("grayMark", grayMark);
        }
        // serialNo is always written, so output from this method always satisfies the getInt read
        // in deserialize.
        jsonObject.put("serialNo", serialNo);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Only the first five string fields are printed; serialNo, styleCode, boothContent,
        // subImgUrl, gray and grayMark are left out.
        return "RCMainPageInfo{" +
                "title='" + title + '\'' +
                ", code='" + code + '\'' +
                ", summary='" + summary + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", operationContent='" + operationContent + '\'' +
                '}';
    }
}
