/*
 * Parses a question's text and layout kind from JSON after the base parse, mapping the numeric
 * layout to LayoutType.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class QuestionBody extends ContentBody<QuestionBody> {
    public String questionText;
    public LayoutType layout;

    @Override
    public QuestionBody parse(final String decodeJson) {
        super.parse(decodeJson);

        // Empty input or malformed JSON leaves questionText and layout as they were, which is null
        // on a new instance.
        if (!TextUtils.isEmpty(decodeJson)) {
            try {
                JSONObject jsonObject = new JSONObject(decodeJson);
                if (jsonObject != null) {
                    questionText = jsonObject.optString("questionText");
                    // A missing layout reads as 0, which maps to TEXT.
                    int layoutId = jsonObject.optInt("layout");
                    layout = LayoutType.of(layoutId);
                }
            } catch (JSONException e) {
            }
        }

        return this;
    }

    @SuppressWarnings("UnusedDeclaration")
    public enum LayoutType {
        NONE(-1, "错误"),
        TEXT(0, "文本"),
        PICTURE(1, "图片"),
        VIDEO(2, "视频"),
        AUDIO(3, "音频"),
        TIP(4, "信息素信息");

        private int mId;
        private String mType;

        private LayoutType(int id, String type) {
            this.mId = id;
            this.mType = type;
        }

        public int getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }

        /**
         * Unknown ids fall back to TEXT rather than NONE: 3 gives AUDIO, 9 gives TEXT, and only an
         * explicit -1 yields NONE.
         */
        public static LayoutType of(final int type) {
            for (LayoutType lutyType : LayoutType.values()) {
                if (lutyType.getId() == type) {
                    return lutyType;
                }
            }

            return LayoutType.TEXT;
        }
    }
}
