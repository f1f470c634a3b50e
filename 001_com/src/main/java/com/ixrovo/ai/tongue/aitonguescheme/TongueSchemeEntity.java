/*
 * Plain data holder for the options of a tongue scheme request.
 */
package com.ixrovo.ai.tongue.aitonguescheme;

public class TongueSchemeEntity {
    public  String function;
    public  String type;
    public boolean isFront;
    public boolean isShowFps;
}
