package com.ixrovo.modulebasic.user.common;

import android.content.Context;

import com.ixrovo.baselib.R;

/**
 * The profile's gender codes ("MALE", "FEMALE") and the names the screens show for them.
 */
public enum Gender {
    MALE(R.string.user_gender_male),
    FEMALE(R.string.user_gender_female);

    private final int nameRes;

    Gender(int nameRes) {
        this.nameRes = nameRes;
    }

    /** The shown name of a code; an unknown or empty code shows as empty. */
    public static String getDisplayName(Context context, String code) {
        for (Gender gender : values()) {
            if (gender.name().equals(code)) {
                return context.getString(gender.nameRes);
            }
        }
        return "";
    }

    /** The code of a shown name, or of a code itself; empty for anything else. */
    public static String getCode(Context context, String displayName) {
        for (Gender gender : values()) {
            if (gender.name().equals(displayName) || context.getString(gender.nameRes).equals(displayName)) {
                return gender.name();
            }
        }
        return "";
    }
}
