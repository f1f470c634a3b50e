/*
 * Holds the data for one share action, such as titles, content, image and page links, a thumbnail
 * and a share type code, and supplies JSON conversion, thumbnail encoding and a label map. Only
 * appTit, appContent, appPage, appUrl, appendAction, shareType and source pass through deserialize
 * and serialize; the share* fields, thumb and thumbUrl are set only through setters or direct
 * access. getKeyMap reads source, shareTitle and shareType to build labelled entries, and
 * getString creates an object with exactly those three fields filled.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation is required by the welvilio instrumentation, which supplies
 * BitmapFactoryInstrumentation used in getBitmap.
 */
@Instrumented
public class ShareObject implements Serializable {
    private static final long serialVersionUID = -1366345022692577404L;
    /**
     * 分享内容
     */
    public String shareTitle;
    /**
     * 分享信息
     */
    public String shareContent;
    /**
     * 分享图片Url
     */
    public String shareImageUrl;
    /**
     * 分享图片本地地址
     */
    public String shareImageLocal;
    /**
     * 网页链接
     */
    public String shareWebPage;
    /**
     * scheme
     */
    public String shareAction;
    /**
     * 分享缩略图
     */
    public byte[] thumb;
    /**
     * 缩略图Url
     */
    public String thumbUrl;
    /**
     * 标题
     */
    public String appTit;
    /**
     * 内容
     */
    public String appContent;
    /**
     * 图片
     */
    public String appPage;
    /**
     * 分享网页链接
     */
    public String appUrl;
    public String appendAction;
    /**
     * 分享类型
     */
    public int shareType;
    /**
     * 页面数据来源,用于统计
     */
    public String source;


    /**
     * 微信好友
     */
    public static final int WEIXIN_BTN = 1;
    /**
     * 朋友圈
     */
    public static final int FRIEND_BTN = 2;
    /**
     * 微博
     */
    public static final int WEIBO_BTN = 3;
    /**
     * 短信
     */
    public static final int SMS_BTN = 4;

    /**
     * GROUP_BTN and HEALTH_CIRCLE_BTN are matched in getKeyMap; HEALTH_CIRCLE_BTN is 0, the same
     * value as an unset shareType.
     */
    public static final int GROUP_BTN = 5;

    public static final int HEALTH_CIRCLE_BTN = 0;

    public static final String STEP_SHARE = "core";

    /**
     * Plain accessors for the share* fields; none of these fields take part in JSON conversion.
     */
    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareImageLocal() {
        return shareImageLocal;
    }

    public void setShareImageLocal(String shareImageLocal) {
        this.shareImageLocal = shareImageLocal;
    }

    public String getShareWebPage() {
        return shareWebPage;
    }

    public void setShareWebPage(String shareWebPage) {
        this.shareWebPage = shareWebPage;
    }

    public String getShareAction() {
        return shareAction;
    }

    public void setShareAction(String shareAction) {
        this.shareAction = shareAction;
    }

    /**
     * Decodes the stored bytes again on each call; a null array gives null.
     */
    public Bitmap getThumb() {
        return getBitmap(thumb);
    }

    /**
     * Stores the image as PNG bytes so the field stays Java-serializable, since Bitmap is
     * Parcelable rather than Serializable; passing null stores an empty array, not null.
     */
    public void setThumb(Bitmap bitmap) {
        thumb = getBytes(bitmap);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getAppTit() {
        return appTit;
    }

    public void setAppTit(String appTit) {
        this.appTit = appTit;
    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getAppPage() {
        return appPage;
    }

    public void setAppPage(String appPage) {
        this.appPage = appPage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppendAction() {
        return appendAction;
    }

    public void setAppendAction(String appendAction) {
        this.appendAction = appendAction;
    }

    /**
     * getType and setType read and write shareType, the code that getKeyMap switches on and
     * serialize always writes.
     */
    public int getType() {
        return shareType;
    }

    public void setType(int shareType) {
        this.shareType = shareType;
    }


    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ShareObject deserialize(String jsonString) throws JSONException {
        // Blank text returns null; malformed text throws JSONException from the parser.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonString));
    }

    /**
     * deserialize from json object
     *
     * @param jsonObject json object
     * @return entity
     * @throws JSONException exception
     */
    public static ShareObject deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null ||
                jsonObject == JSONObject.NULL ||
                jsonObject.length() <= 0) {
            return null;
        }

        ShareObject shareObject = new ShareObject();

        // Each string key is copied only when present and non-null; shareTitle, shareContent and
        // the other share* fields are never read from JSON.
        if (!jsonObject.isNull("appTit")) {
            shareObject.appTit = jsonObject.optString("appTit", null);
        }
        if (!jsonObject.isNull("appContent")) {
            shareObject.appContent = jsonObject.optString("appContent", null);
        }
        if (!jsonObject.isNull("appPage")) {
            shareObject.appPage = jsonObject.optString("appPage", null);
        }
        if (!jsonObject.isNull("appUrl")) {
            shareObject.appUrl = jsonObject.optString("appUrl", null);
        }
        if (!jsonObject.isNull("appendAction")) {
            shareObject.appendAction = jsonObject.optString("appendAction", null);
        }
        // A missing key or JSON null keeps shareType at 0, and a value that cannot be read as a
        // number also gives 0 through the default, which getKeyMap labels as HEALTH_CIRCLE_BTN.
        if (!jsonObject.isNull("shareType")) {
            shareObject.shareType = jsonObject.optInt("shareType", 0);
        }
        if (!jsonObject.isNull("source")) {
            shareObject.source = jsonObject.optString("source", null);
        }

        return shareObject;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Null strings are omitted, so the written keys match what a later parse would set.
        if (appTit != null) {
            jsonObject.put("appTit", appTit);
        }
        if (appContent != null) {
            jsonObject.put("appContent", appContent);
        }
        if (appPage != null) {
            jsonObject.put("appPage", appPage);
        }
        if (appUrl != null) {
            jsonObject.put("appUrl", appUrl);
        }
        if (appendAction != null) {
            jsonObject.put("appendAction", appendAction);
        }
        if (source != null) {
            jsonObject.put("source", source);
        }
        // shareType is always written, so an object with nothing set still serializes as
        // {"shareType":0}.
        jsonObject.put("shareType", shareType);

        return jsonObject;
    }

    /**
     * Any exception from decoding is swallowed and turned into null, so a caller cannot tell an
     * undecodable image from a missing one.
     */
    public static Bitmap getBitmap(byte[] pBuffer) {
        if (pBuffer == null) {
            return null;
        }
        try {
            return BitmapFactoryInstrumentation.decodeByteArray(pBuffer, 0, pBuffer.length);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality argument of 0 does not degrade the image. Exceptions from
     * compress are swallowed, and the stream then returns whatever was written, possibly nothing.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        } catch (Exception e) {
            // ignore
        }
        return baos.toByteArray();
    }

    /**
     * shareItem must not be null. shareType picks the site label, so 3 gives "微博" and 0 gives
     * "健康圈", while any value outside 0 to 5 adds no site entry.
     */
    public static Map<String, Object> getKeyMap(ShareObject shareItem) {
        Map<String, Object> keyMap = new HashMap<String, Object>();
        // TextUtils.isEmpty treats both null and "" as empty, so neither adds a key.
        if (!TextUtils.isEmpty(shareItem.source)) {
            keyMap.put("页面", shareItem.source);
        }
        if (!TextUtils.isEmpty(shareItem.shareTitle)) {
            keyMap.put("内容", shareItem.shareTitle);
        }
        switch (shareItem.shareType) {
            case WEIXIN_BTN:
                keyMap.put("分享站点", "微信好友");
                break;
            case FRIEND_BTN:
                keyMap.put("分享站点", "朋友圈");
                break;
            case WEIBO_BTN:
                keyMap.put("分享站点", "微博");
                break;
            case SMS_BTN:
                keyMap.put("分享站点", "短信");
                break;
            case GROUP_BTN:
                keyMap.put("分享站点", "群");
                break;
            case HEALTH_CIRCLE_BTN:
                keyMap.put("分享站点", "健康圈");
                break;
            default:
                break;
        }
        return keyMap;
    }

    /**
     * Builds a new ShareObject with only source, shareTitle and shareType set, the three fields
     * getKeyMap reads; every other field stays null or 0.
     */
    public static ShareObject getString(String source, String shareTitle, int shareType) {
        ShareObject object = new ShareObject();
        object.source = source;
        object.shareTitle = shareTitle;
        object.shareType = shareType;
        return object;

    }

    /**
     * Exposes the serialVersionUID constant used for Java serialization of this class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
