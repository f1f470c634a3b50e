/*
 * Holds the integer prompt-type codes, of which the text request sends RandNumber, and the reply
 * model it parses, whose fields start as success true, code 0 and empty strings.
 */
package com.ixrovo.speech.VPR;

public class VprRandText {
    public static class Type {
        public static final int RandNumber = 1; // 随机数字
        public static final int ConstNumber = 2; // 默认数字
        public static final int RandText = 3; // 随机文本
        public static final int ConstText = 4; // 默认文本
    }

    public static class ModelVprRandTextResp {
        public boolean success = true;
        public int errorCode = 0;
        public String errMsg = "";
        public String cid = "";
        public String text = "";
        public int bizType = 0;
    }
}
