package com.ixrovo.androidtools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

    /**
     * A list that can be changed, holding the array's items.
     */
    public static List<String> toList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(array));
    }
}
