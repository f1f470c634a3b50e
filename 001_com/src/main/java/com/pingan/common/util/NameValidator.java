package com.pingan.common.util;

import java.util.regex.Pattern;

/**
 * Checks a person's name as typed: 2 to 20 letters, Chinese characters or the dot/space between
 * parts of a name; no digits or other signs.
 */
public class NameValidator {

    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z·• ]{0,18}[\\u4e00-\\u9fa5A-Za-z]$");

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}
