/*
 * Parses a card message body: base fields, then the card's content string and a card kind mapped
 * from the integer cardType.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBody extends ContentBody<CardBody> {

    public String content;
    public CardType cardType;

    public enum CardType {
        // 1---商品卡片；2--课程卡片；3--视频卡片
        TEM_CARD(1, "商品卡片", 5), COURSE_CARD(2, "课程卡片", 6), VIDEO_CARD(3, "视频卡片", 7);

        private int mId;
        private String mType;
        private int mExt;

        private CardType(int id, String type, int ext) {
            this.mId = id;
            this.mType = type;
            this.mExt = ext;
        }

        public int getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }

        /**
         * Ids other than 1, 2 and 3 fall back to COURSE_CARD rather than to an error constant.
         * This includes the 0 that optInt returns for a missing key.
         */
        public static CardType of(int id) {
            for (CardType type : CardType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return COURSE_CARD;
        }
    }

    @Override
    public CardBody parse(final String contentJson) {
        super.parse(contentJson);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    // content is kept as the raw string value, so a nested JSON object arrives as
                    // its JSON text.
                    this.content = json.optString("content");
                    this.cardType = CardType.of(json.optInt("cardType"));
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

}
