package com.ixrovo.usercenter.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultImageUtils {

    /**
     * The image urls of a question as a list, empty entries left out.
     */
    public static List<String> toImageList(String[] urls) {
        List<String> list = new ArrayList<String>();
        if (urls == null) {
            return list;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                list.add(url);
            }
        }
        return list;
    }
}
