/*
 * Parses an animation message body. The base fields come from ContentBody.parse; then the name,
 * text and duration are read, along with a slide style and a layout kind that their of lookups map
 * from integer ids. The nested nextOperation JSON is reparsed into an OperationBody held on this
 * body. A malformed string leaves the fields unset.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimationBody extends ContentBody<AnimationBody> {

    public String animationName;
    public String content;
    public AnimationStyleType styleType;
    public long duration;
    public OperationBody nextOperation;
    public AnimationLayoutType layoutType;

    public enum AnimationLayoutType {
        NONE(0, "unknown"),
        PIC(1, "图片"),
        VIDEO(2, "视频"),
        AUDIO(3, "音频");

        private int mId;
        private String mType;

        private AnimationLayoutType(int id, String type) {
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
         * Ids other than 0 to 3 resolve to NONE. A missing key, which optInt reads as 0, and an
         * unknown id therefore both give NONE.
         */
        public static AnimationLayoutType of(int id) {
            for (AnimationLayoutType type : AnimationLayoutType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return NONE;
        }
    }

    public enum AnimationStyleType {
        SLIDE_UP(0, "自上面下"), SLIDE_DOWN(1, "自下而上"), SLIDE_LEFT(2, "自右向左"), SLIDE_RIGHT(3, "自左向右");

        private int mId;
        private String mType;

        private AnimationStyleType(int id, String type) {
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
         * Unlike the other lookups, an unknown id falls back to SLIDE_DOWN (id 1). A missing key
         * reads as 0 through optInt and gives SLIDE_UP.
         */
        public static AnimationStyleType of(int id) {
            for (AnimationStyleType type : AnimationStyleType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return SLIDE_DOWN;
        }
    }

    @Override
    public AnimationBody parse(final String contentJson) {
        super.parse(contentJson);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.animationName = json.optString("animationName");
                    this.content = json.optString("content");
                    this.styleType = AnimationStyleType.of(json.optInt("styleType"));
                    this.duration = json.optLong("duration");
                    String nextOperationJson = json.optString("nextOperation");
                    // An OperationBody is built even when the key is absent: optString then gives
                    // an empty string, which that parse skips, leaving its fields at their
                    // defaults.
                    if (nextOperationJson != null) {
                        nextOperation = new OperationBody();
                        nextOperation.parse(nextOperationJson);
                    }
                    this.layoutType = AnimationLayoutType.of(json.optInt("layoutType"));
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

}
