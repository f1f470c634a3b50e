/*
 * Looks up a tab code's title by scanning the Contants.categoryNameMap rows in order: the first
 * matching row wins, an unknown code yields an empty string, and a null code throws.
 */
package com.pingan.papd.search.dataanalysis;

import com.pingan.papd.search.configue.Contants;

public class CovertTabCodeToDes {

    // 从定义的map里面得到具体的子tab的标题
    public static String convert(String code) {
        for (int index = 0; index < Contants.categoryNameMap.length; index++) {
            if (code.equals(Contants.categoryNameMap[index][0])) {
                return Contants.categoryNameMap[index][1];
            }
        }
        return "";
    }
}
