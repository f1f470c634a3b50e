/*
 * Carries two integer codes, bizType and intent, set through the public two-argument constructor.
 */
package com.ixrovo.speech.AltemexSpeech;

public class CPajkExt {
    public int bizType = 0; //业务类型
    public int intent = 10; //标准化意图

    private CPajkExt(){}
    public CPajkExt(int bizType,int intent){
        this.bizType = bizType;
        this.intent = intent;
    }

}
