/*
 * Integer business-type codes, one of which the random-text request sends as bizType; UnKown is
 * -1.
 */
package com.ixrovo.speech.VPR;

public class VprBizType {
    public static final int UnKown = -1;
    public static final int Registe = 1;
    public static final int Login = 2;
    public static final int Verify = 3;
    public static final int Reset = 4;
    public static final int LivingDetect = 5;
}
