/*
 * Parses a comma-separated list of colors into color ints, returning null instead of a partial
 * list for empty input, any entry without a 0x or # prefix, or any value that Color.parseColor
 * rejects.
 */
package com.pingan.papd.health.homepage;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;

public class HealthUtil {

    /**
     * 解析用逗号分割的颜色值字符串
     */
    public static ArrayList<Integer> parseColorList(String str) {
        ArrayList<Integer> colorList = null;
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // Lower-casing lets an upper-case 0X prefix match the 0x check below.
            String trim = str.trim().toLowerCase();
            String[] colorStrs = trim.split(",");
            // A string made only of commas, such as ",,,", splits into an empty array and yields
            // null.
            if (colorStrs.length <= 0) {
                return null;
            }

            colorList = new ArrayList<Integer>();
            for (String colorStr : colorStrs) {
                String tmp = colorStr.trim();
                if (tmp.startsWith("0x")) {
                    // For example, " 0xFF0000" is trimmed, lower-cased and parsed as "#ff0000".
                    colorList.add(Color.parseColor("#" + tmp.substring("0x".length())));
                } else if (tmp.startsWith("#")) {
                    colorList.add(Color.parseColor(tmp));
                } else {
                    // One bad entry rejects the whole list: "#ff0000,red" returns null, even
                    // though the first entry is valid.
                    return null;
                }
            }
            return colorList;
        } catch (Exception e) {
            // Color.parseColor throws for unknown color strings; that failure is turned into null.
            return null;
        }
    }

}
