/*
 * Turns a string of spoken Chinese digits into a digit string. It reads each character's pinyin
 * without tones, looks it up in a small table, and keeps ASCII digits as they are.
 */
package com.ixrovo.speech.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class JkPinYinUtil {
    private static Map<String, String> m_mapNumberPinYintable = null;

    /**
     * Builds the pinyin-to-digit table on first use and returns the same map afterwards; both yi
     * and yao map to 1.
     */
    private static Map<String, String> GetNumberPinYinMap() {
        if (m_mapNumberPinYintable == null) {
            synchronized (JkPinYinUtil.class) {
                m_mapNumberPinYintable = new HashMap<String, String>();
                m_mapNumberPinYintable.put("ling", "0");
                m_mapNumberPinYintable.put("yi", "1");
                m_mapNumberPinYintable.put("er", "2");
                m_mapNumberPinYintable.put("san", "3");
                m_mapNumberPinYintable.put("si", "4");
                m_mapNumberPinYintable.put("wu", "5");
                m_mapNumberPinYintable.put("liu", "6");
                m_mapNumberPinYintable.put("qi", "7");

                m_mapNumberPinYintable.put("ba", "8");
                m_mapNumberPinYintable.put("jiu", "9");
                m_mapNumberPinYintable.put("yao", "1"); // 一 的另一个读音
            }
        }
        return m_mapNumberPinYintable;
    }

    // 将汉字数字转换为数字
    public static String ConvertChinese2NumberStr(String chinese) {
        String tempStr = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        char[] strChar = chinese.toCharArray();
        Map<String, String> map = GetNumberPinYinMap();

        for (int i = 0; i < strChar.length; i++) {
            // ASCII characters other than 0-9, such as letters and spaces, and the character 0x80
            // itself are skipped silently, so "1a 2" becomes "12".
            if (strChar[i] >= 0x30 && strChar[i] <= 0x39) { // 如果是数字
                tempStr += strChar[i];
            } else if (strChar[i] > 0x80) { // 默认是汉字
                try {
                    // Only the first reading counts; a character with no reading (a null array)
                    // and any thrown exception both cause that character to be skipped.
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(strChar[i], format);
                    if (pinyinArray != null && pinyinArray.length > 0) {
                        String pinyin = pinyinArray[0];
                        if (map.containsKey(pinyin)) {
                            pinyin = map.get(pinyin);
                            tempStr += pinyin;
                        } else if (!TextUtils.isEmpty(pinyin)) { // 转换出错 则直接返回空
                            tempStr = "";
                            return tempStr;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tempStr;
    }
}
