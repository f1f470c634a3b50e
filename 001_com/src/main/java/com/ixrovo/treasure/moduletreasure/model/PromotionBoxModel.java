/*
 * Parses JSON into two serializable data holders: a box with its type, share and action fields and
 * a list of gifts, and each gift with its counts, price and links. The box parser calls the gift
 * parser on each array element. Both return null for null, empty or JSON-null input, leave string
 * fields null when a key is missing or null, and default long fields to 0.
 */
package com.ixrovo.treasure.moduletreasure.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionBoxModel {

    public static final String CODE = "code";
    private static String BOXID = "boxId";

    /**
     * 宝箱
     */
    public static class Promotion_Box implements Serializable {
        /**
         * Changing this value makes earlier serialized boxes unreadable.
         */
        private static final long serialVersionUID = 3807426164724022205L;

        public long boxId;
        public String boxType;
        public List<Promotion_BoxGift> boxGiftList;
        public String shareType;
        public String storeAddress;
        public String actionText; //自定义文案
        public String actionUrl; //自定义跳转链接

        /**
         * Null or empty text gives null; text that is not a JSON object throws JSONException.
         */
        public static Promotion_Box deserialize(String jsonStr) throws JSONException {
            if (jsonStr != null && !jsonStr.isEmpty()) {
                return deserialize(new JSONObject(jsonStr));
            }
            return null;
        }

        public static Promotion_Box deserialize(JSONObject obj) throws JSONException {
            // obj.length() is the key count, so {} also gives null.
            if (null == obj || JSONObject.NULL == obj || obj.length() <= 0) {
                return null;
            }
            Promotion_Box data = new Promotion_Box();
            data.boxId = obj.optLong(BOXID);

            // isNull is true both for a missing key and for JSON null, so either case leaves the
            // field null.
            if (!obj.isNull("boxType")) {
                data.boxType = obj.optString("boxType", null);
            }
            // A missing or null list leaves boxGiftList null rather than empty.
            if (!obj.isNull("boxGiftList")) {
                JSONArray jayObj = obj.optJSONArray("boxGiftList");
                data.boxGiftList = new ArrayList<Promotion_BoxGift>();
                for (int i = 0; i < jayObj.length(); ++i) {
                    // Gifts that parse to null are skipped: for
                    // {"boxId":5,"boxGiftList":[{"giftName":"A"},{}]} the box gets id 5 and one
                    // gift, since the empty object gives null.
                    Promotion_BoxGift value = Promotion_BoxGift.deserialize((JSONObject) jayObj.get(i));
                    if (null != value)
                        data.boxGiftList.add(value);
                }
            }
            if (!obj.isNull("shareType")) {
                data.shareType = obj.optString("shareType", null);
            }
            if (!obj.isNull("storeAddress")) {
                data.storeAddress = obj.optString("storeAddress", null);
            }
            if (!obj.isNull("actionText")) {
                data.actionText = obj.optString("actionText", null);
            }
            if (!obj.isNull("actionUrl")) {
                data.actionUrl = obj.optString("actionUrl", null);
            }
            return data;
        }
    }

    public static class Promotion_BoxGift implements Serializable {
        private static final long serialVersionUID = -8547777713506663961L;

        public String giftImg;
        public long giftNumber;
        public long needNumber;
        public double gold;
        public String giftName;
        public String giftType;
        public long hasNumber;
        public String couponSubtitle;
        public long price;
        public String redirectUrl;

        public static Promotion_BoxGift deserialize(String jsonStr) throws JSONException {
            if (jsonStr != null && !jsonStr.isEmpty()) {
                return deserialize(new JSONObject(jsonStr));
            }
            return null;
        }

        public static Promotion_BoxGift deserialize(JSONObject obj) {
            if (null == obj || JSONObject.NULL == obj || obj.length() <= 0) {
                return null;
            }
            Promotion_BoxGift data = new Promotion_BoxGift();
            if (!obj.isNull("giftType")) {
                data.giftType = obj.optString("giftType", null);
            }
            if (!obj.isNull("giftImg")) {
                data.giftImg = obj.optString("giftImg", null);
            }
            if (!obj.isNull("giftName")) {
                data.giftName = obj.optString("giftName", null);
            }
            // optLong returns 0 when the key is missing.
            data.giftNumber = obj.optLong("giftNumber");
            data.needNumber = obj.optLong("needNumber");
            data.hasNumber = obj.optLong("hasNumber");
            // optDouble returns NaN, not 0, when gold is missing or not numeric.
            data.gold = obj.optDouble("gold");
            if (!obj.isNull("couponSubtitle")) {
                data.couponSubtitle = obj.optString("couponSubtitle", null);
            }
            data.price = obj.optLong("price");
            if (!obj.isNull("redirectUrl")) {
                data.redirectUrl = obj.optString("redirectUrl", null);
            }
            return data;
        }
    }

}
