/*
 * Parses how an answer to a robot question is collected. It reads the display form (options, text
 * input or a roller), the data type and format, range bounds, unit and default value. For option
 * answers it also reads whether several may be picked and the option list. Each element of the
 * options array is reparsed through Options.parse from its own JSON text.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerBody extends ContentBody<AnswerBody> {

    public int dataType;
    public String dataFormat;
    public ShowType showType;// 展示形式: 0, 选项类型  1: 文本输入框， 2: 滚轮
    /**
     * Range bounds and the default are kept as the raw strings from the JSON; no numeric check is
     * made here.
     */
    public String minRange;
    public String maxRange;
    public String unit;
    public String defaultValue;

    // 选项类
    public boolean multiple;
    public List<Options> options;

    public enum DateType {
        ERROR(-1, "error"),
        INT(1, "string"), STRING(2, "int"), DATE(3, "date");

        private int mId;
        private String mType;

        private DateType(int id, String type) {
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
         * Ids other than 1, 2 and 3 resolve to ERROR.
         */
        public static DateType of(int id) {
            for (DateType type : DateType.values()) {
                if (type.getId() == id) {
                    return type;
                }

            }
            return ERROR;
        }
    }

    public enum ShowType {
        ERROR(-1, "error"),
        OPTION(0, "选项"), INPUT(1, "输入框"), ROLL(2, "滚轮");

        private int mId;
        private String mType;

        private ShowType(int id, String type) {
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
         * Ids other than 0, 1 and 2 resolve to ERROR. A missing showType key reads as 0 through
         * optInt and so gives OPTION, not ERROR.
         */
        public static ShowType of(int id) {
            for (ShowType type : ShowType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return ERROR;
        }
    }

    @Override
    public AnswerBody parse(final String contentJson) {
        super.parse(contentJson);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.showType = ShowType.of(json.optInt("showType"));
                    this.dataType = json.optInt("dataType");
                    this.dataFormat = json.optString("dataFormat");
                    this.minRange = json.optString("minRange");
                    this.maxRange = json.optString("maxRange");
                    this.defaultValue = json.optString("defaultValue");
                    this.unit = json.optString("unit");
                    this.multiple = json.optBoolean("multiple");
                    JSONArray optionsArr = json.optJSONArray("options");
                    // options stays null unless the array exists and has at least one element, so
                    // callers see null rather than an empty list. The list can still end up empty
                    // when every element is a non-object, since those are skipped.
                    if (optionsArr != null && optionsArr.length() > 0) {
                        this.options = new ArrayList<>();
                        for (int i = 0; i < optionsArr.length(); i++) {
                            JSONObject optionObj = optionsArr.optJSONObject(i);
                            if (optionObj != null) {
                                this.options.add(new Options().parse(optionObj.toString()));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

}
