/*
 * Builds a 16-character random string of ASCII digits and letters from SecureRandom; each position
 * is equally likely to be a digit or a letter.
 */
package com.pingan.anydoor.sdk.common.utils;

import java.security.SecureRandom;

public class RandomUtil {

    public static String getStringRandom() {
        String val = "";
        SecureRandom random = new SecureRandom();
        //长度为几就循环几次
        for (int i = 0; i < 16; i++) {
            // 产生随机数
            int num = random.nextInt(2) % 2;
            //输出字母还是数字
            String charOrNum = (num == 0) ? "char" : "num";
            //字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 产生随机数
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                //取得大写字母还是小写字母
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                // Each digit appears with chance 1/20 per position, and each letter only 1/104.
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }
}
