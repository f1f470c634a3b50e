/*
 * Validates share requests sent from an H5 page and hands them as a Bundle to a single registered
 * native listener. shareMessage has getShareMsgBundle parse the JSON into static fields and check
 * them per message type with isH5DataRight. It then either passes the Bundle to the listener or
 * answers the page with a failure code chosen from those same fields. checkShare only reports
 * whether any share resource data is loaded. The listener and the parsed fields are static, so
 * every page shares them and they persist between calls, and regH5ShareDataListener must run
 * before shareMessage can succeed.
 */
package com.pingan.anydoor.hybird.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.extramodule.share.PAAnydoorShare;
import com.pingan.anydoor.sdk.extramodule.share.listener.IShareH5DataListener;

import org.json.JSONObject;

/**
 * 分享功能
 */
public class ADH5IfShare {

    private static final String TAG = "ADH5IfShare";

    private static final int MAX_TEXT_CHARS_COUNT = 140; // 文本消息的最大字符数
    private static final int MAX_URL_TITLE_CHARS_COUNT = 128; // 标题最大字符数
    private static final int MAX_URL_DESCRIPTION_CHARS_COUNT = 512; //描述最大字符数

    /**
     * Titles and descriptions are checked against both a character count and a UTF-8 byte count,
     * and both limits must hold.
     */
    private static final int MAX_URL_TITLE_BYTES_COUNT = 512; // 标题最大字节数
    private static final int MAX_URL_DESCRIPTION_BYTES_COUNT = 1024; //描述最大字节数
    private static final int MAX_URL_BYTES_COUNT = 255; //Url的最大字节数

    /**
     * Only one listener is held; a new registration replaces the old one.
     */
    private static IShareH5DataListener mH5ShareListener; // share的H5回调

    /**
     * These fields are filled by each parse in getShareMsgBundle and read again by shareMessage to
     * pick an error code, so when a call supplies no JSON they keep the values from the previous
     * call.
     */
    private static String title; // 跳转类型, 标题
    private static String description; // 跳转类型, 内容
    private static String url; // 跳转类型, URL
    private static String imageUrl; // 图片分享的原图
    private static String thumbImage; // 普通消息和链接消息分享时, 展示的小图
    private static String messageType; // 分享类型, 默认是链接分享

    /**
     * 查看是否分享
     */
    public static void checkShare(HFJsCallbackParam param, String jsonString) {
        if (param == null) {
            return;
        }

        // Code 1001 signals that data is available and 1002 that it is not; a null collection and
        // an empty one both count as no data.
        if (null != PAAnydoorShare.getInstance().getShareResData() && PAAnydoorShare.getInstance().getShareResData().size() > 0) {
            ADH5IfManager.postEventJson(param, 1001, "{\"result\":true}");
        } else {
            ADH5IfManager.postEventJson(param, 1002, "{\"result\":false}");
        }
    }

    /**
     * 分享消息
     */
    public static void shareMessage(HFJsCallbackParam param, String jsonString) {
        if (param == null) {
            return;
        }

        Logger.i(TAG, "jsonString = " + jsonString);

        // Without a listener nothing is parsed and the page gets error code 1006.
        if (mH5ShareListener != null) {
            final Bundle shData = getShareMsgBundle(param, jsonString);
            if (null != shData) {
                // The Bundle carries the page's success and failure callback names, so on success
                // the listener, not this class, answers the page.
                mH5ShareListener.onUpdate(shData);
            } else {
                // 通知H5, 分享数据存在问题
                if (!isValidUrl(url)) {
                    ADH5IfManager.postEventJson(param, 1002, "1001");

                } else if (!isValidUrlTitle(title)) {
                    ADH5IfManager.postEventJson(param, 1002, "1002");

                } else if (!isValidText(description)) {
                    ADH5IfManager.postEventJson(param, 1002, "1003");

                } else if (TextUtils.isEmpty(imageUrl)) {
                    ADH5IfManager.postEventJson(param, 1002, "1004");

                } else {
                    ADH5IfManager.postEventJson(param, 1002, "1007");
                }
            }
        } else {
            // 未注册分享监听, 通知H5分享失败
            ADH5IfManager.postEventJson(param, 1002, "1006");
        }
    }

    /**
     * 分享数据组装, 返回给原生分享界面
     * messageType=1 文本消息，最多140个字符
     * messageType=2 图片分享，只设置图片
     * messageType=3 文本+图片，需要文字以及原图或小图
     * messageType=4 链接=标题+描述+链接
     */
    private static Bundle getShareMsgBundle(HFJsCallbackParam param, String jsonString) {

        // 1. 设置H5传递过来的数据
        if (null != jsonString && !jsonString.equals("")) {
            // A null or empty jsonString skips parsing, so the checks below run on the values left
            // by the previous call.
            try {
                final JSONObject jsonObj = new JSONObject(jsonString);
                // optString yields an empty string for a missing key, so an absent field fails the
                // emptiness checks instead of throwing; only messageType has a default, 4 (link).
                title = jsonObj.optString("title"); // 标题
                description = jsonObj.optString("content"); // 内容
                url = jsonObj.optString("url"); // 跳转类型, URL
                imageUrl = jsonObj.optString("imageUrl"); // 图片分享的原图
                messageType = jsonObj.optString("messageType", "4"); // 分享类型, 默认是链接分享
                thumbImage = jsonObj.optString("shareThumbImage"); // 普通消息和链接消息所展示的小图
            } catch (Exception e) {
                Logger.e(TAG, "Share data error!");
                // On a parse failure null is returned, and shareMessage then picks its code from
                // the previously stored fields.
                return null;
            }
        }

        // 2. 检查H5传递过来的数据
        if (!isH5DataRight(messageType, title, description, url, imageUrl, thumbImage)) {
            return null;
        }

        // 3. 设置数据
        final Bundle shData = new Bundle();
        // All six fields are copied whatever the type, so fields the type does not need may be
        // empty strings.
        shData.putString("messageType", messageType);
        shData.putString("title", title);
        shData.putString("content", description);
        shData.putString("url", url);
        shData.putString("imageUrl", imageUrl);
        shData.putString("shareThumbImage", thumbImage); // 普通消息和链接消息所展示的小图

        // The callback names let the native share screen report the outcome back to the page.
        shData.putString("successCallback", param.getSuccessCallback());
        shData.putString("errorCallback", param.getFailCallback());

        return shData;
    }

    /**
     * 检查传给SDK的数据是否正确
     */
    public static boolean isH5DataRight(String messageType, String title, String content, String url, String imageUrl, String thumbImage) {

        // Anything other than a valid message of type 1 to 4 yields false.
        boolean isRight = false;
        int msgType = 4;
        try {
            // A non-numeric or null messageType leaves msgType at 4, so "abc" is validated as a
            // link share; a number such as 5 matches no branch and returns false.
            msgType = Integer.parseInt(messageType);
        } catch (Exception e) {
            // empty.
        }
        // Type 4 (link) needs title, description and url; type 1 (text) needs content of up to 140
        // characters; type 2 (image) needs a non-empty imageUrl; type 3 needs text plus either the
        // full image or the thumbnail.
        if (msgType == 4) {
            if (isValidUrlTitle(title) && isValidUrlDescription(content) && isValidUrl(url)) {
                isRight = true;
            }
        } else if (msgType == 1) {
            if (isValidText(content)) {
                isRight = true;
            }
        } else if (msgType == 2) {
            if (isValidImageUrl(imageUrl)) {
                isRight = true;
            }
        } else if (msgType == 3) {
            if (isValidText(content) && (isValidImageUrl(imageUrl) || isValidImageUrl(thumbImage))) {
                isRight = true;
            }
        }

        return isRight;
    }

    private static boolean isValidText(String text) {
        Logger.d(TAG, "isValidText(), text = " + text);

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // length() counts UTF-16 units, so a character outside the Basic Multilingual Plane uses
        // two of the 140.
        if (text.length() > MAX_TEXT_CHARS_COUNT) {
            return false;
        }

        return true;
    }

    private static boolean isValidUrlDescription(String description) {
        if (description == null || description.equals("")) {
            return false;
        }

        final int length = description.length();
        int size = -1;

        try {
            // The byte count matters for multi-byte text: 400 Chinese characters give a length of
            // 400, within 512, but 1200 UTF-8 bytes, over 1024, so the description is rejected.
            size = description.getBytes("utf-8").length;
            Logger.i(TAG, "isValidDescription(), length = " + length + ", size = " + size);
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }

        if (length > MAX_URL_DESCRIPTION_CHARS_COUNT) {
            return false;
        }

        if (size > MAX_URL_DESCRIPTION_BYTES_COUNT) {
            return false;
        }

        return true;
    }

    private static boolean isValidUrlTitle(String title) {
        if (title == null || title.equals("")) {
            return false;
        }

        final int length = title.length();
        int size = -1;

        try {
            // Example: 100 Chinese characters give a length of 100 and 300 UTF-8 bytes, passing
            // both the 128-character and the 512-byte limit.
            size = title.getBytes("utf-8").length;
            Logger.d(TAG, "isValidTitle(), length = " + length + ", size = " + size);
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
        if (length > MAX_URL_TITLE_CHARS_COUNT) {
            return false;
        }
        if (size > MAX_URL_TITLE_BYTES_COUNT) {
            return false;
        }

        return true;
    }

    private static boolean isValidUrl(String url) {
        // Any non-empty string is accepted as a URL; its format is not examined.
        return (url != null && !url.equals(""));
    }

    private static boolean isValidImageUrl(String imgUrl) {
        return (imgUrl != null && !imgUrl.equals(""));
    }

    /**
     * 注册监听分享的H5操作
     */
    public static void regH5ShareDataListener(IShareH5DataListener listener) {
        // Replaces any previously registered listener.
        mH5ShareListener = listener;
    }

    /**
     * 反注册监听分享的H5操作
     */
    public static void unregH5ShareDataListener(IShareH5DataListener listener) {
        // The comparison is by identity, so an older listener unregistering after a newer one has
        // registered leaves the newer one in place.
        if (mH5ShareListener == listener) {
            Logger.d(TAG, "mH5ShareListener == listener");
            mH5ShareListener = null;
        } else {
            Logger.d(TAG, "mH5ShareListener != listener");
        }
    }

}
