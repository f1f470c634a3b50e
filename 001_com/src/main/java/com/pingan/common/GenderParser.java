package com.pingan.common;

/**
 * The gender of an archive ("MALE", "FEMALE") and the text shown for it ("男", "女").
 */
public class GenderParser {

    public static final String MALE = "MALE";
    public static final String FEMALE = "FEMALE";
    public static final String MALE_TEXT = "男";
    public static final String FEMALE_TEXT = "女";

    /** The archive's gender for the shown text; null for any other text. */
    public static String parse(String text) {
        if (MALE_TEXT.equals(text)) {
            return MALE;
        }
        if (FEMALE_TEXT.equals(text)) {
            return FEMALE;
        }
        return null;
    }

    /** The text shown for the archive's gender; null for an unset one. */
    public static String toText(String gender) {
        if (MALE.equals(gender)) {
            return MALE_TEXT;
        }
        if (FEMALE.equals(gender)) {
            return FEMALE_TEXT;
        }
        return null;
    }
}
