/*
 * Compares dotted version strings segment by segment as integers, with getValue reading each
 * segment's value and end position.
 */
package com.pingan.anydoor.sdk.common.utils;

public class StringUtil {

    /**
     * 比较版本字符串
     *
     * @param versionNew 新版本
     * @param versionOld 旧版本
     * @return int v1>v2 返回1 v1=v2 返回0 v1<v2 返回-1
     */
    public static int compare(String versionNew, String versionOld) {
        // Any null or empty argument gives -1, even when both are empty.
        if (versionNew == null || versionNew.length() == 0 || versionOld == null || versionOld.length() == 0) {
            return -1;
        }
        int p1 = 0, p2 = 0;
        while (p1 < versionNew.length() && p2 < versionOld.length()) {
            int[] segment1 = getValue(versionNew, p1);
            int[] segment2 = getValue(versionOld, p2);
            // Each pointer moves past the dot; after a string's last segment it lands at length +
            // 1, which the check below uses.
            p1 = segment1[1] + 1;
            p2 = segment2[1] + 1;
            if (segment1[0] < segment2[0]) {
                return -1;
            } else if (segment1[0] > segment2[0]) {
                return 1;
            }
        }
        // Extra segments decide the result even when they are zero: "1.2.0" against "1.2" gives 1,
        // and "1.2" against "1.2.0" gives -1.
        if (p1 == versionNew.length() + 1 && p2 == versionOld.length() + 1) {
            return 0;
        }
        if (p1 < versionNew.length()) {
            return 1;
        }
        return -1;
    }

    /**
     * 读取版本字符串从pos开始到下一个'.'之间的数字
     *
     * @param s   需要比较的版本号
     * @param pos 开始的index
     * @return int[0] 该段的数值（无法解析时为0），int[1] 该段结束的位置
     */
    public static int[] getValue(String s, int pos) {
        int[] number = new int[2];
        StringBuilder sb = new StringBuilder();
        while (pos < s.length() && s.charAt(pos) != '.') {
            sb.append(s.charAt(pos));
            pos++;
        }
        try {
            // An empty segment, as in "1..2", a non-number, or a value beyond int range fails to
            // parse and counts as 0.
            number[0] = Integer.parseInt(sb.toString());
        } catch (Exception e) {
            number[0] = 0;
        }
        number[1] = pos;
        return number;
    }

}
